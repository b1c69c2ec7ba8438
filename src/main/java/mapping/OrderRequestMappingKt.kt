/*
 * Builds the order-creation payload from an order request. Money amounts become two-decimal
 * strings in the UK locale, each cart line goes through toOrderLine, and the shipping type becomes
 * an API method. Customer addresses are converted to the API address type, and the payload's
 * timestamp is taken when the mapping runs.
 */
package mapping

import app.order.OrderAddress
import app.order.OrderRequest
import app.order.OrderShipping
import app.order.ShippingType
import app.order.formatStreetLine
import com.norvino.beneficiary.api.model.Country
import com.norvino.beneficiary.api.model.OrderCreationCustomer
import com.norvino.beneficiary.api.model.OrderCreationCustomerAddress
import com.norvino.beneficiary.api.model.OrderCreationPromo
import com.norvino.beneficiary.api.model.OrderCreationRequestPayload
import com.norvino.beneficiary.api.model.OrderCreationShipping
import java.util.Locale

internal fun OrderShipping.toShipping(): OrderCreationShipping = OrderCreationShipping(
    method = toShippingMethod(),
    amount = amount?.let { String.format(Locale.UK, "%.2f", it) },
    code = code,
)

/**
 * Every shipping type other than PHYSICAL, including any added later, maps to EBOX.
 */
private fun OrderShipping.toShippingMethod(): OrderCreationShipping.Method = when {
    shippingType == ShippingType.PHYSICAL -> OrderCreationShipping.Method.PHYSICAL
    else -> OrderCreationShipping.Method.EBOX
}

/**
 * The sub-region is prefixed with the country code, so code "US" and province "CA" give "US-CA". A
 * null or empty province leaves it null.
 */
private fun OrderAddress.toCustomerAddress(): OrderCreationCustomerAddress = OrderCreationCustomerAddress(
    firstName = firstName,
    lastName = lastName,
    phoneNumber = phoneNumber,
    addressLine1 = formatStreetLine(),
    postalCode = postalCode,
    city = city,
    country = Country(country.code, country.name),
    title = title,
    addressLine2 = addressLine2,
    subRegion = province
        ?.takeIf { it.isNotEmpty() }
        ?.let { state -> "${country.code}-$state" },
)

/**
 * The full name joins the billing first and last names with one space. Delivery uses the shipping
 * address, or the billing address when none is set. The promo amount, when present, is sent via
 * toPlainString.
 */
internal fun OrderRequest.toOrderRequest(brand: String): OrderCreationRequestPayload {
    val cartPrice = String.format(Locale.UK, "%.2f", totalAmount)

    return OrderCreationRequestPayload(
        brand,
        country,
        language,
        cartPrice,
        org.threeten.bp.OffsetDateTime.now(),
        currencyCode,
        orderLines.map { it.toOrderLine() },
        shipping.toShipping(),
        OrderCreationCustomer(
            fullName = "${customer.billingAddress.firstName} ${customer.billingAddress.lastName}",
            isEmailSubscribed = customer.isSubscribedToNewsletter,
            address = (customer.shippingAddress ?: customer.billingAddress).toCustomerAddress(),
            billingAddress = customer.billingAddress.toCustomerAddress(),
            email = customer.email,
        ),
        promotion = promotion?.let { OrderCreationPromo(it.code, it.amount?.toPlainString()) },
        paymentMethodId = paymentMethodId,
    )
}
