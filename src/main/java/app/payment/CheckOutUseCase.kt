/*
 * Turns a flat PaymentData into an OrderRequest and submits it through CartApi.createOrder,
 * returning the ResultState<OrderIntent> as received. execute calls buildPaymentSolution, which
 * calls buildCustomerInfo for the customer block; nothing is stored between calls.
 */
package app.payment

import app.checkout2.ShippingDto
import app.mappers.toOptionItem
import app.mappers.toPriceItem
import app.mappers.toSummary
import app.order.OrderAddress
import app.order.OrderCustomer
import app.order.OrderIntent
import app.order.OrderRequest
import app.order.PromoCodeInfo as PromoCodeInfo2
import app.product2.Product
import app.util.ResultState
import cart.service.CartApi
import java.math.BigDecimal

class CheckOutUseCase(private val checkOutRepository: CartApi) {
    suspend fun execute(
        param: PaymentData
    ): ResultState<OrderIntent> {

        // Errors are not handled here; whatever ResultState createOrder yields goes straight back
        // to the caller.
        return checkOutRepository.createOrder(orderRequest = buildPaymentSolution(param))
    }

    private fun buildPaymentSolution(param: PaymentData): OrderRequest {
        // orderLines always holds exactly one entry, built from the single product. promotion is
        // null when no promo code was given, and shipping combines the chosen method with the
        // optional option.
        return OrderRequest(
            country = param.country,
            language = param.language,
            totalAmount = param.totalAmount,
            currencyCode = param.currencyCode,
            orderLines = listOf(param.product.toSummary()),
            promotion = if (param.promoCodeInfo != null) param.promoCodeInfo.toPriceItem() else null,
            shipping = param.shippingMethod.toOptionItem(param.shippingOption),
            customer = buildCustomerInfo(param),
            paymentMethodId = param.paymentMethod
        )
    }

    /**
     * The shipping address may be null and billing is always set.
     */
    private fun buildCustomerInfo(param: PaymentData): OrderCustomer {
        return OrderCustomer(
            email = param.email,
            isSubscribedToNewsletter = param.newsletter,
            shippingAddress = param.shippingAddress,
            billingAddress = param.billingAddress,
        )
    }

    /**
     * Fields with defaults are optional, so callers can leave out promo code, shipping address and
     * payment method.
     */
    data class PaymentData(
        val country: String, val language: String, val totalAmount: BigDecimal,
        val currencyCode: String, val product: Product, val shippingMethod: ShippingDto,
        val shippingOption: ShippingDto?, val email: String,
        val newsletter: Boolean,
        val promoCodeInfo: PromoCodeInfo2? = null, val shippingAddress: OrderAddress? = null,
        val billingAddress: OrderAddress,
        val paymentMethod: String? = null,
        val paymentId: String? = null,
    )

}
