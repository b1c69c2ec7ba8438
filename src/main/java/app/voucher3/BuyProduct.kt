/*
 * Holds serializable display settings for a buy-product prompt: text, image URL, colour strings,
 * border and top-placement flags, and three margins. Every parameter has a default, so
 * kotlinx.serialization can decode input that omits any field, filling blank strings, false flags
 * and 16 for each margin. It is a plain class rather than a data class, so equals, hashCode and
 * toString are written by hand over all twelve properties and must be updated together when a
 * property changes.
 */
package app.voucher3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the serialized type name independently of this class's package.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.vouchers.model.BuyProduct")
class BuyProduct(
    val text: String = "",
    val buttonText: String = "",
    val imageUrl: String = "",
    val backgroundColor: String = "",
    val textColor: String = "",
    val buttonBackgroundColor: String = "",
    val buttonForegroundColor: String = "",
    val displayButtonBorder: Boolean = false,
    val showAtTop: Boolean = false,
    val marginLeft: Int = 16,
    val marginRight: Int = 16,
    val marginCenter: Int = 16
) {

    /**
     * Compares every property in declaration order, returning false at the first mismatch; any
     * other type is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyProduct) return false

        if (text != other.text) return false
        if (buttonText != other.buttonText) return false
        if (imageUrl != other.imageUrl) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (buttonBackgroundColor != other.buttonBackgroundColor) return false
        if (buttonForegroundColor != other.buttonForegroundColor) return false
        if (displayButtonBorder != other.displayButtonBorder) return false
        if (showAtTop != other.showAtTop) return false
        if (marginLeft != other.marginLeft) return false
        if (marginRight != other.marginRight) return false
        if (marginCenter != other.marginCenter) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 chaining over the same properties equals checks, keeping equal
     * objects' hashes equal.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + buttonBackgroundColor.hashCode()
        result = 31 * result + buttonForegroundColor.hashCode()
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (if (displayButtonBorder) 1 else 0)
        result = 31 * result + (if (showAtTop) 1 else 0)
        result = 31 * result + marginLeft
        result = 31 * result + marginRight
        result = 31 * result + marginCenter
        return result
    }

    override fun toString(): String {
        return "BuyProduct(" +
                "text=$text, " +
                "buttonText=$buttonText, " +
                "imageUrl=$imageUrl, " +
                "backgroundColor=$backgroundColor, " +
                "textColor=$textColor, " +
                "buttonBackgroundColor=$buttonBackgroundColor, " +
                "buttonForegroundColor=$buttonForegroundColor, " +
                "displayButtonBorder=$displayButtonBorder, " +
                "showAtTop=$showAtTop, " +
                "marginLeft=$marginLeft, " +
                "marginRight=$marginRight, " +
                "marginCenter=$marginCenter" +
                ")"
    }
}
