/*
 * Turns a cart line into the order-creation line and the promo-validation line sent to the API,
 * with prices as two-decimal strings.
 */
package mapping

import app.order.CartLine
import com.norvino.beneficiary.api.model.OrderCreationOrderLine
import com.norvino.beneficiary.api.model.OrderCreationOrderLineProduct
import com.norvino.beneficiary.api.model.PromoCodeValidationOrderLine
import java.util.Locale

internal fun CartLine.toOrderLine(): OrderCreationOrderLine {
    // Locale.UK fixes the decimal separator as a dot whatever the device locale, so 12.5 becomes
    // "12.50".
    val price = String.format(Locale.UK, "%.2f", product.price.amount)
    val discount = product.salePrice?.let { String.format(Locale.UK, "%.2f", it.amount) }
    val orderLineProduct = OrderCreationOrderLineProduct(
        id = product.id,
        price = price,
        salePrice = discount,
    )
    return OrderCreationOrderLine(orderLineProduct)
}

internal fun CartLine.toPromoValidationLine() = PromoCodeValidationOrderLine(product.id)
