/*
 * Converts between the beneficiary API models and the app's cart, product, shipping and order
 * models, in both directions. A cart request becomes a payload through toCartCreationRequest,
 * which turns each product into creation items. The creation response becomes a Cart by matching
 * each response item to a local product. Cart information, shipping method lists and order
 * responses are mapped into domain data, with amounts wrapped in PriceLegacy built from
 * BigDecimal. The functions keep no state and can be called in any order; a value the BigDecimal
 * constructor cannot parse makes it throw NumberFormatException.
 */
package data.mapper

import app.cart.CreateCartUseCase
import cart.CartInformationData
import cart.CartInformationItem as CartItem
import cart.CartInformationItemProduct as CartProduct
import cart.CartInformationPromotion as CartPromotion
import cart.CartInformationShipping as CartShipping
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
 * Copies the billing address field by field; the street line comes from formatStreetLine and the
 * province goes into subRegion.
 */
fun toOrderBillingAddress(billingInfo: OrderAddress): OrderCreationCustomerAddress =
    OrderCreationCustomerAddress(
        firstName = billingInfo.firstName,
        lastName = billingInfo.lastName,
        title = billingInfo.title,
        addressLine1 = billingInfo.formatStreetLine(),
        addressLine2 = billingInfo.addressLine2,
        city = billingInfo.city,
        country = Country(billingInfo.country.code, name = billingInfo.country.name),
        postalCode = billingInfo.postalCode,
        phoneNumber = billingInfo.phoneNumber,
        subRegion = billingInfo.province
    )

/**
 * Looks up the payment enum by its exact value; a null string, an unknown string or a case
 * mismatch yields null.
 */
fun toPaymentMethod(method: String?): CartOrderCreationPayment.Method? =
    CartOrderCreationPayment.Method.values()
        .firstOrNull {
            method == it.value
        }

/**
 * Same mapping as the billing address, but a missing shipping address gives null instead of an
 * object.
 */
fun toOrderShippingAddress(shippingAddress: OrderAddress?): OrderCreationCustomerAddress? =
    shippingAddress?.let {
        OrderCreationCustomerAddress(
            firstName = it.firstName,
            lastName = it.lastName,
            title = it.title,
            addressLine1 = it.formatStreetLine(),
            addressLine2 = it.addressLine2,
            city = it.city,
            country = Country(it.country.code, name = it.country.name),
            postalCode = it.postalCode,
            phoneNumber = it.phoneNumber,
            subRegion = it.province
        )
    }

/**
 * items must not be empty, or items[0] throws. Each item is matched to a local product by its
 * product's id as a string; if none matches, it gets a default price and no images.
 */
fun CartCreationResponse.toCartCreation(products: List<Product>): Cart =
    Cart(
        id = id,
        itemId = this.items[0].id,
        items = this.items.map { item ->
            item.toCreationProduct(products.firstOrNull { it.id == item.product.id.toString() })
        })

/**
 * Wraps one product as a creation item and sends its prices as strings; with no sale price,
 * salesPrice stays null.
 */
fun Product.toCartCreationItems(): CartCreationItems =
    CartCreationItems(
        CartCreationProductItem(
            id = id,
            price = price.amount.toString(),
            salesPrice = salePrice?.amount?.toString()
        )
    )

fun List<ShippingMethodsListItem>.toShippingMethods(): List<ShippingOption2> =
    map { it.toShippingMethod() }

/**
 * Converts total and shipping fee with toString, unlike toShippingUpdate, which passes its fields
 * through unchanged.
 */
fun CartUpdateResponse.toCartUpdate(): CartShippingData {
    return CartShippingData(
        currencyCode = currencyCode,
        total = total.toString(),
        shippingFee = shipping.fee.toString()
    )
}

fun SetShippingMethodsResponse.toShippingUpdate(): CartShippingData {
    return CartShippingData(
        currencyCode = this.currencyCode,
        total = this.total,
        shippingFee = this.shipping.fee
    )
}

/**
 * All three prices share the response's currency code; promotion and shipping stay null when the
 * response has none.
 */
fun CartInformationResponse.toCartInformation(): CartInformationData {
    return CartInformationData(
        total = PriceLegacy(amount = BigDecimal(this.total), currencyCode = this.currencyCode),
        subtotal = PriceLegacy(amount = BigDecimal(this.subtotal), currencyCode = this.currencyCode),
        totalWithDiscount = PriceLegacy(amount = BigDecimal(this.totalWithDiscount), currencyCode = this.currencyCode),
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

private fun CartInformationResponseItemProduct.toCartProduct(): CartProduct {
    return CartProduct(
        id = this.id,
        price = this.price,
        format = this.format,
        salesPrice = this.salesPrice
    )
}

/**
 * The promotion carries no currency of its own, so the cart's currency code is passed in.
 */
private fun CartInformationResponsePromotion.toCartPromotion(currencyCode: String): CartPromotion {
    return CartPromotion(
        code = this.code,
        amount = PriceLegacy(amount = BigDecimal(this.amount), currencyCode = currencyCode)
    )
}

private fun CartInformationResponseShipping.toCartShipping(): CartShipping {
    return CartShipping(
        fee = fee,
        methodTitle = methodTitle,
        carrierTitle = carrierTitle,
        originalFee = originalFee
    )
}

/**
 * The payment intent is built positionally as secret, id, customerId, ephemeralKey; its
 * constructor's parameter order must match, or fields of the same type swap silently.
 */
fun OrderCreationResponse.toOrderCreation(): OrderCreation =
    OrderCreation(
        id,
        payment = OrderCreationPaymentIntent(
            this.payment.secret,
            this.payment.id,
            this.payment.customerId,
            this.payment.ephemeralKey
        )
    )

/**
 * With no methodTitle the method code is capitalised, so "standard" becomes "Standard". The price
 * is the original fee, while the fee actually charged goes into discountOrderAmount. isDiscounted
 * is true when the two differ as doubles, e.g. 0 against 5.95. The percentage is always zero and
 * active is always true. A BigDecimal built from a Double keeps its binary expansion, so 4.99
 * becomes 4.99000000000000021316…
 */
fun ShippingMethodsListItem.toShippingMethod(): ShippingOption2 {
    return ShippingOption2(
        shippingName = this.methodTitle ?: this.methodCode.replaceFirstChar { it.uppercase() },
        logisticsPlatform = this.carrierCode,
        code = this.methodCode,
        price = PriceLegacy(BigDecimal(this.originalShippingFee.toDouble()), currencyCode = currencyCode),
        deliveryInfo = this.carrierTitle,
        active = true,
        isDiscounted = this.shippingFee.toDouble() != this.originalShippingFee.toDouble(),
        discountPercentage = BigDecimal(0),
        discountOrderAmount = BigDecimal(this.shippingFee.toDouble()),
    )
}

/**
 * Takes id and name from the response, and price, sale price and images from the matched local
 * product; without one, price is an empty Price2 and images an empty list.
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
    // Each product becomes its own CartCreationItems entry, so item order and count follow the
    // products list.
    val items = products.map { it.toCartCreationItems() }
    // The language is lowercased without regard to locale, so "EN" is sent as "en"; the brand
    // comes from the caller.
    return CartCreationRequestPayload(
        items = items,
        brand = brand,
        country = this.country,
        language = this.language.lowercase()
    )
}
