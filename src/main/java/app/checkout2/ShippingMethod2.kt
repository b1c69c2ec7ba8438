/*
 * Groups shipping options under a title, subtitle and icon, with an ebox flag; its identity rests
 * on the heading fields only.
 */
package app.checkout2

import java.io.Serializable

class ShippingMethod2(
    val title: String,
    val subtitle: String,
    val iconType: IconType?,
    val items: List<ShippingOption2>,
    val isEbox: Boolean
) : Serializable {

    /**
     * Items and isEbox are ignored, so two methods with the same heading but different options are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ShippingMethod2) {
            title == other.title &&
                    iconType == other.iconType &&
                    subtitle == other.subtitle
        } else {
            // Any other type falls back to identity comparison, which is false here since other
            // cannot be this instance.
            super.equals(other)
        }
    }

    // Only the fields compared in equals take part in the hash
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (iconType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShippingMethod(" +
                "title=$title, " +
                "subtitle=$subtitle, " +
                "iconType=$iconType, " +
                "items=$items, " +
                "isEbox=$isEbox" +
                ")"
    }
}
