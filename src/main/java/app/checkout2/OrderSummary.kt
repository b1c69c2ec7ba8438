/*
 * Holds the state of one checkout order and derives values from it. It pairs the promo code with
 * its price, reports whether any shipping choice exists, and produces an order total. That total
 * is either the one supplied by the caller or one computed locally from the product, promo and
 * shipping amounts, depending on the integration flag.
 */
package app.checkout2

import app.checkout.CustomerDetailsInfo
import app.order.PromoCodeInfo as PromoCodeInfo2
import app.product2.Product
import app.util.roundToCents
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal

data class OrderSummary(
    val product: Product,
    val shippingMethod: ShippingDto? = null,
    val shippingOption: ShippingDto? = null,
    val customerDetailsInfo: CustomerDetailsInfo? = null,
    val availableCountries: List<String> = emptyList(),
    val orderNumber: String? = null,
    val customerId: String? = null,
    val promoCode: String? = null,
    /**
     * The promotion price is denominated as a discount amount
     */
    val promoCodePrice: PriceLegacy? = null,
    val paymentMethod: String? = null,
    val paymentInfo: String? = null,
    val totalCost: PriceLegacy? = null
) {
    /**
     * Non-null only when both promoCode and promoCodePrice are set; if either is missing, the
     * result is null.
     */
    val promoDiscount: PromoCodeInfo2?
        get() = promoCode?.let { code -> promoCodePrice?.let { price -> PromoCodeInfo2(code, price) } }

    fun hasShipping(): Boolean {
        return shippingMethod != null || shippingOption != null
    }

    /**
     * When the flag is set, the given total is returned untouched. Otherwise it is ignored, and
     * the total is recomputed from this summary's own fields.
     */
    fun calculateTotal(isMagentoIntegrationEnabled: Boolean, total: PriceLegacy): PriceLegacy {
        return if (isMagentoIntegrationEnabled) total
        else {
            // if Magento integration is not enabled we provide the formula for calculating order total cost

            // Example:
            // shippingCost = 5.5
            // productPrice = 100
            // promoCode = 20
            // total = roundToCents(roundToCents(100) - roundToCents(20) + roundToCents(5.5))

            val shippingCost = shippingOption?.discountPrice?.amount
                ?: shippingOption?.originalPrice?.amount
                ?: BigDecimal.ZERO

            // A sale price wins over the list price. Shipping, computed just above, reads only
            // shippingOption: it prefers the discount price, then the original price, and falls
            // back to zero.
            val productPrice = product.salePrice?.amount ?: product.price.amount
            val promoCodeDiscount = promoCodePrice?.amount ?: BigDecimal.ZERO

            val total = productPrice
                .roundToCents()
                .subtract(promoCodeDiscount.roundToCents())
                .add(shippingCost.roundToCents())
                .roundToCents()

            // The currency follows the same sale-over-list choice as the product amount.
            val currencyCode = product.salePrice?.currencyCode ?: product.price.currencyCode
            PriceLegacy(total, currencyCode)
        }
    }

    /**
     * Null when totalCost is null; otherwise the currency is kept and only the amount passes
     * through roundToCents.
     */
    fun getTotalCostRounded(): PriceLegacy? = totalCost?.let { PriceLegacy(it.amount.roundToCents(), it.currencyCode) }
}
