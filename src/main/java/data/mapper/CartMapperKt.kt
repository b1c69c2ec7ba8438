package data.mapper

import app.cart.CreateCartUseCase
import app.cart.information.CartInformationData
import app.cart.information.CartItem
import app.cart.information.CartProduct
import app.cart.information.CartPromotion
import app.cart.information.CartShipping
import app.cart2.Cart
import app.cart2.CartShippingData
import app.checkout2.ShippingOption2
import app.order.OrderAddress
import app.order.formatStreetLine
import app.order2.OrderCreation
import app.order2.OrderCreationPaymentIntent
import app.place.Price2
import app.product2.Product
import com.norvino.beneficiary.api.model.CartCreationItems
import com.norvino.beneficiary.api.model.CartCreationProductItem
import com.norvino.beneficiary.api.model.CartCreationRequestPayload
import com.norvino.beneficiary.api.model.CartCreationResponse
import com.norvino.beneficiary.api.model.CartCreationResponseItem
import com.norvino.beneficiary.api.model.CartInformationResponse
import com.norvino.beneficiary.api.model.CartInformationResponseItem
import com.norvino.beneficiary.api.model.CartInformationResponseItemProduct
import com.norvino.beneficiary.api.model.CartInformationResponsePromotion
import com.norvino.beneficiary.api.model.CartInformationResponseShipping
import com.norvino.beneficiary.api.model.CartOrderCreationPayment
import com.norvino.beneficiary.api.model.CartUpdateResponse
import com.norvino.beneficiary.api.model.Country
import com.norvino.beneficiary.api.model.OrderCreationCustomerAddress
import com.norvino.beneficiary.api.model.OrderCreationResponse
import com.norvino.beneficiary.api.model.SetShippingMethodsResponse
import com.norvino.beneficiary.api.model.ShippingMethodsListItem
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal

/**
 * Billing is mandatory: it maps to a non-null address, and the street lines are merged by
 * formatStreetLine.
 */
fun toOrderBillingAddress(billingInfo: OrderAddress): OrderCreationCustomerAddress =
    OrderCreationCustomerAddress(
        firstName = billingInfo.firstName,
        lastName = billingInfo.lastName,
        title = billingInfo.title,
        street = billingInfo.formatStreetLine(),
        addressLine2 = billingInfo.addressLine2,
        city = billingInfo.city,
        country = Country(billingInfo.country.code, name = billingInfo.country.name),
        postcode = billingInfo.postalCode,
        phone = billingInfo.phoneNumber,
        province = billingInfo.province
    )

/**
 * An unknown or null method maps to null instead of throwing. It matches on each enum's value, so
 * a method matches only when the two strings are exactly equal.
 */
fun toPaymentMethod(method: String?): CartOrderCreationPayment.Method? =
    CartOrderCreationPayment.Method.values()
        .firstOrNull {
            method == it.value
        }

/**
 * An absent shipping address maps to null, so the order falls back to whatever the API does
 * without one.
 */
fun toOrderShippingAddress(shippingAddress: OrderAddress?): OrderCreationCustomerAddress? =
    shippingAddress?.let {
        OrderCreationCustomerAddress(
            firstName = it.firstName,
            lastName = it.lastName,
            title = it.title,
            street = it.formatStreetLine(),
            addressLine2 = it.addressLine2,
            city = it.city,
            country = Country(it.country.code, name = it.country.name),
            postcode = it.postalCode,
            phone = it.phoneNumber,
            province = it.province
        )
    }

/**
 * items must not be empty, or items[0] throws. Each item is matched to a local product by its id
 * as a string; if none matches, it gets a default price and no images.
 */
fun CartCreationResponse.toCartCreation(products: List<Product>): Cart =
    Cart(
        id = id,
        itemId = this.items[0].id,
        products = this.items.map { item ->
            item.toCreationProduct(products.firstOrNull { it.id == item.id.toString() })
        })

/**
 * Prices are sent as decimal strings. A missing sale price is sent as null instead of an empty
 * string.
 */
fun Product.toCartCreationItems(): CartCreationItems =
    CartCreationItems(
        CartCreationProductItem(
            productId = id,
            priceIncludingTaxes = price.amount.toString(),
            salesPriceIncludingTaxes = salePrice?.amount?.toString()
        )
    )

fun List<ShippingMethodsListItem>.toShippingMethods(): List<ShippingOption2> =
    map { it.toShippingMethod() }

/**
 * The numbers here are turned into strings, while toShippingUpdate passes total and fee through as
 * they are.
 */
fun CartUpdateResponse.toCartUpdate(): CartShippingData {
    return CartShippingData(
        currencyCode = currencyCode,
        total = total.toString(),
        fee = shipping.fee.toString()
    )
}

fun SetShippingMethodsResponse.toShippingUpdate(): CartShippingData {
    return CartShippingData(
        currencyCode = this.currencyCode,
        total = this.total,
        fee = this.shipping.fee
    )
}

/**
 * BigDecimal throws on a malformed total, subtotal or totalWithDiscount string. All three amounts
 * use the cart's currency code.
 */
fun CartInformationResponse.toCartInformation(): CartInformationData {
    return CartInformationData(
        total = PriceLegacy(amount = BigDecimal(this.total), unit = this.currencyCode),
        subTotal = PriceLegacy(amount = BigDecimal(this.subtotal), unit = this.currencyCode),
        totalWithDiscount = PriceLegacy(amount = BigDecimal(this.totalWithDiscount), unit = this.currencyCode),
        items = this.items.map { it.toCartItem() },
        promotion = this.promotion?.toCartPromotion(this.currencyCode),
        shipping = this.shipping?.toCartShipping(),
        currencyCode = this.currencyCode
    )
}

private fun CartInformationResponseItem.toCartItem(): CartItem {
    return CartItem(
        id = this.id,
        product = this.product.toCartProduct()
    )
}

/**
 * The response's format field is used as the currency code.
 */
private fun CartInformationResponseItemProduct.toCartProduct(): CartProduct {
    return CartProduct(
        id = this.id,
        price = this.price,
        currencyCode = this.format,
        promoValue = this.salesPrice
    )
}

/**
 * The promotion has no currency of its own, so it takes the cart's code; its amount string must
 * parse as a decimal.
 */
private fun CartInformationResponsePromotion.toCartPromotion(currencyCode: String): CartPromotion {
    return CartPromotion(
        id = this.code,
        value = PriceLegacy(amount = BigDecimal(this.amount), unit = currencyCode)
    )
}

/**
 * Keeps both the fee that was charged and the original fee, so a discount can still be shown.
 */
private fun CartInformationResponseShipping.toCartShipping(): CartShipping {
    return CartShipping(
        fee = fee,
        name = methodTitle,
        brand = carrierTitle,
        originalFee = originalFee
    )
}

/**
 * Carries the payment secret, id, customer and ephemeral key needed to complete the payment.
 */
fun OrderCreationResponse.toOrderCreation(): OrderCreation =
    OrderCreation(
        id,
        paymentIntent = OrderCreationPaymentIntent(
            this.payment.secret,
            this.payment.id,
            this.payment.customerId,
            this.payment.ephemeralKey
        )
    )

/**
 * Without a title, the method code is capitalized, for example "express" gives "Express". A
 * discount is flagged when the charged fee differs from the original. The values go through
 * Double, so a fee of 4.99 becomes its binary value in BigDecimal and not exactly 4.99.
 */
fun ShippingMethodsListItem.toShippingMethod(): ShippingOption2 {
    return ShippingOption2(
        name = this.methodTitle ?: this.methodCode.replaceFirstChar { it.uppercase() },
        carrier = this.carrierCode,
        methodCode = this.methodCode,
        price = PriceLegacy(BigDecimal(this.originalShippingFee.toDouble()), unit = currencyCode),
        labelName = this.carrierTitle,
        isEnabled = true,
        hasDiscount = this.shippingFee.toDouble() != this.originalShippingFee.toDouble(),
        discount = BigDecimal(0),
        promoPrice = BigDecimal(this.shippingFee.toDouble()),
    )
}

/**
 * The id and name come from the response, while price, sale price and images come from the local
 * product if it is present.
 */
fun CartCreationResponseItem.toCreationProduct(product: Product?): Product =
    Product(
        this.product.id,
        name = this.product.name,
        price = product?.price ?: Price2(),
        salePrice = product?.salePrice,
        images = product?.images ?: emptyList(),
    )

/**
 * Transforms [CreateCartUseCase.CreateCartRequest] to [CartCreationRequestPayload]
 *
 * @receiver [CreateCartUseCase.CreateCartRequest]
 * @return [CartCreationRequestPayload]
 */
fun CreateCartUseCase.CreateCartRequest.toCartCreationRequest(brand: String): CartCreationRequestPayload {
    // Each product becomes its own creation item. The language is lowercased, so "FR" becomes
    // "fr".
    val items = products.map { it.toCartCreationItems() }
    return CartCreationRequestPayload(
        products = items,
        brand = brand,
        country = this.country,
        language = this.language.lowercase()
    )
}
