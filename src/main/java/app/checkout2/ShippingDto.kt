/*
 * Describes one shipping entry that can point to a parent entry through parentRef, with optional
 * discounted and original prices. Helpers test parent linkage, e-voucher type and the absence of a
 * parent. Equals, hashCode and toString are written by hand over all ten constructor fields.
 */
package app.checkout2

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.io.Serializable
import java.math.BigDecimal

class ShippingDto(
    val ref: String,
    val type: app.order.ShippingType? = null,
    val title: String,
    val iconType: IconType?,
    val subTitle: String,
    val discountPrice: PriceLegacy? = null,
    val originalPrice: PriceLegacy? = null,
    val parentRef: String? = null,
    val carrierCode: String? = null,
    val methodCode: String? = null,
) : Serializable {

    // Discount price if set, else the original price; zero only when there is no original price
    val effectivePrice: BigDecimal?
        get() = discountPrice?.amount ?: if (originalPrice != null) originalPrice.amount else BigDecimal.ZERO

    /**
     * True when this entry's parentRef equals the given entry's ref; since ref is non-null, an
     * entry without a parent never matches.
     */
    fun matchesParent(shippingDTO: ShippingDto): Boolean {
        return this.parentRef == shippingDTO.ref
    }

    fun isEVoucher(): Boolean {
        return this.type == app.order.ShippingType.EVOUCHER
    }

    /**
     * Root entries are those with a null parentRef.
     */
    fun hasNoParent(): Boolean {
        return this.parentRef == null
    }

    /**
     * Compares every constructor field, including both prices and parentRef; the computed
     * effectivePrice is not compared directly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShippingDto) return false

        if (ref != other.ref) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (iconType != other.iconType) return false
        if (subTitle != other.subTitle) return false
        if (discountPrice != other.discountPrice) return false
        if (originalPrice != other.originalPrice) return false
        if (parentRef != other.parentRef) return false
        if (carrierCode != other.carrierCode) return false
        if (methodCode != other.methodCode) return false

        return true
    }

    /**
     * Combines the same ten fields with the usual 31 multiplier, using 0 for null fields, so equal
     * entries hash alike.
     */
    override fun hashCode(): Int {
        var result = ref.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (iconType?.hashCode() ?: 0)
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + (discountPrice?.hashCode() ?: 0)
        result = 31 * result + (originalPrice?.hashCode() ?: 0)
        result = 31 * result + (parentRef?.hashCode() ?: 0)
        result = 31 * result + (carrierCode?.hashCode() ?: 0)
        result = 31 * result + (methodCode?.hashCode() ?: 0)
        return result
    }

    /**
     * The printed label reads ShippingDTO, differing in case from the class name.
     */
    override fun toString(): String {
        return "ShippingDTO(ref=$ref, type=$type, title=$title, iconType=$iconType, " +
                "subTitle=$subTitle, discountPrice=$discountPrice, originalPrice=$originalPrice, " +
                "parentRef=$parentRef, carrierCode=$carrierCode, methodCode=$methodCode)"
    }
}
