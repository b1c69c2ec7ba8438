/*
 * Holds one selectable shipping option with its price, delivery text, active state and discount
 * figures. Value equality, hashing and a readable string are hand-written over all nine fields.
 */
package app.checkout2

import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.io.Serializable
import java.math.BigDecimal

class ShippingOption2(
    val shippingName: String,
    val logisticsPlatform: String,
    val code: String,
    val price: PriceLegacy,
    val deliveryInfo: String,
    val active: Boolean,
    val discountPercentage: BigDecimal,
    val isDiscounted: Boolean,
    val discountOrderAmount: BigDecimal
) : Serializable {

    /**
     * Compares field by field over all nine fields; any single difference makes the options
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShippingOption2) return false

        if (shippingName != other.shippingName) return false
        if (logisticsPlatform != other.logisticsPlatform) return false
        if (code != other.code) return false
        if (price != other.price) return false
        if (deliveryInfo != other.deliveryInfo) return false
        if (active != other.active) return false
        // BigDecimal equality includes scale, so a discountPercentage of 10.0 differs from 10.00
        // here.
        if (discountPercentage != other.discountPercentage) return false
        if (isDiscounted != other.isDiscounted) return false
        if (discountOrderAmount != other.discountOrderAmount) return false

        return true
    }

    /**
     * Mirrors equals over the same fields with a 31 multiplier, mapping booleans to 1 or 0.
     */
    override fun hashCode(): Int {
        var result = shippingName.hashCode()
        result = 31 * result + logisticsPlatform.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + deliveryInfo.hashCode()
        result = 31 * result + (if (active) 1 else 0)
        // BigDecimal hashes are scale-sensitive too, which keeps 10.0 and 10.00 consistent with
        // equals.
        result = 31 * result + discountPercentage.hashCode()
        result = 31 * result + (if (isDiscounted) 1 else 0)
        result = 31 * result + discountOrderAmount.hashCode()
        return result
    }

    /**
     * The label drops the 2 suffix, printing ShippingOption.
     */
    override fun toString(): String {
        return "ShippingOption(" +
                "shippingName=$shippingName, " +
                "logisticsPlatform=$logisticsPlatform, " +
                "code=$code, " +
                "price=$price, " +
                "deliveryInfo=$deliveryInfo, " +
                "active=$active, " +
                "discountPercentage=$discountPercentage, " +
                "isDiscounted=$isDiscounted, " +
                "discountOrderAmount=$discountOrderAmount" +
                ")"
    }
}
