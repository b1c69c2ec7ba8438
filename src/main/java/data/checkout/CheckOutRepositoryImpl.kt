/*
 * Implements CartApi for checkout by mapping app requests into sales and cart API payloads, and by
 * reading and writing customer details kept in a DataStore. Each remote call stamps the brand read
 * from remote config into its payload. Every method except getCartSummary catches any Throwable
 * and returns a ResultState.Error built by toErrorResult, so callers branch on ResultState rather
 * than catching.
 */
package data.checkout

import androidx.datastore.core.DataStore
import api.CartWebApi
import api.sales.SalesApi
import app.checkout.CustomerDetailsInfo
import app.checkout2.ShippingConfig
import app.config2.getBrand
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import app.order.LanguageTag
import app.order.OrderIntent
import app.order.OrderRequest
import app.order.PromoCodeRequest
import app.order.PromoCodeResponse
import app.util.ResultState
import cart.service.CartApi
import catalog.CatalogRepository
import checkout.CheckoutForm
import com.norvino.beneficiary.api.model.PromoCodeAdditionRequestPayload
import com.norvino.beneficiary.api.model.PromoCodeValidationRequestPayload
import com.norvino.beneficiary.api.model.RemovePromoCodeRequestPayload
import kotlinx.coroutines.flow.first
import mapping.toAddressBuilder
import mapping.toOrderRequest
import mapping.toPaymentIntent
import mapping.toPromoCode
import mapping.toPromoValidationLine
import mapping.toShipping
import mapping.toShippingAddress

class CheckOutRepositoryImpl(
    private val salesApi: SalesApi,
    private val cartApi: CartWebApi,
    private val cmsService: CatalogRepository,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val customerDetailsDataStore: DataStore<CheckoutForm>,
) : CartApi {


    /**
     * Returns the catalog repository's getCategories result unchanged; nothing is caught here, so
     * any exception it throws reaches the caller.
     */
    override suspend fun getCartSummary(): ResultState<ShippingConfig> {
        return cmsService.getCategories()
    }

    /**
     * Validates a promo code against the sales API: each order line and the shipping are mapped to
     * payload types, and the response is mapped to a PromoCodeResponse.
     */
    override suspend fun updateCart(request: PromoCodeRequest): ResultState<PromoCodeResponse> {
        return try {
            val brand = firebaseRemoteConfig.getBrand()
            val response = salesApi.validatePromoCode(
                PromoCodeValidationRequestPayload(
                    code = request.code,
                    brand = brand,
                    country = request.country,
                    language = request.language,
                    currencyCode = request.currencyCode,
                    orderLines = request.orderLines.map { it.toPromoValidationLine() },
                    shipping = request.shipping.toShipping(),
                    customerEmail = request.customerEmail
                )
            )
            ResultState.Success(response.toPromoCode())
        } catch (e: Throwable) {
            // Any failure, including one from the brand lookup or from mapping, becomes an error
            // result rather than a thrown exception.
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Removes the promo code from the given cart through the cart API, sending language, brand and
     * country positionally in that order; success carries no data.
     */
    override suspend fun getCartPrice(
        cartId: String,
        country: String,
        language: String
    ): ResultState<Unit> {
        return try {
            val brand = firebaseRemoteConfig.getBrand()
            cartApi.removePromoCode(
                cartId, RemovePromoCodeRequestPayload(
                    language,
                    brand,
                    country
                )
            )
            ResultState.Success(Unit)
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }


    /**
     * Creates an order from the request mapped together with the brand, and returns the resulting
     * payment intent.
     */
    override suspend fun createOrder(
        orderRequest: OrderRequest,
    ): ResultState<OrderIntent> {
        return try {
            val response = salesApi.createOrder(
                orderRequest.toOrderRequest(firebaseRemoteConfig.getBrand())
            )
            ResultState.Success(response.toPaymentIntent())
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    override suspend fun getPaymentInfo(): ResultState<CustomerDetailsInfo> {
        return try {
            // Only the first value the DataStore emits is read, and both the shipping and billing
            // form info are converted to addresses for CustomerDetailsInfo.
            val customerInfo = customerDetailsDataStore
                .data
                .first()
                .let { customerInfo ->
                    CustomerDetailsInfo(
                        email = customerInfo.email,
                        shippingAddress = customerInfo.shippingFormInfo.toShippingAddress(),
                        billingAddress = customerInfo.billingFormInfo.toShippingAddress(),
                        newsletter = customerInfo.newsletter,
                        shippingIsSameAddress = customerInfo.shippingIsSameAddress
                    )
                }
            ResultState.Success(customerInfo)
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Adds the code from the LanguageTag as a promo code on the given cart, along with its
     * language and country and the remote-config brand.
     */
    override suspend fun addExperienceToCart(cartId: String, request: LanguageTag): ResultState<Unit> {
        return try {
            cartApi.addPromoCode(
                cart = cartId,
                PromoCodeAdditionRequestPayload(
                    language = request.language,
                    promoCode = request.code,
                    brand = firebaseRemoteConfig.getBrand(),
                    country = request.country
                ),
            )
            ResultState.Success(Unit)
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Persists the customer details so that a later getPaymentInfo returns them; only the five
     * fields set below are written.
     */
    override suspend fun submitPayment(info: CustomerDetailsInfo): ResultState<Unit> {
        return try {
            // updateData replaces the stored form atomically, and starting from the current
            // value's builder keeps every field that is not overwritten below.
            customerDetailsDataStore.updateData {
                it.toBuilder()
                    .setEmail(info.email)
                    .setShippingFormInfo(info.shippingAddress.toAddressBuilder())
                    .setBillingFormInfo(info.billingAddress.toAddressBuilder())
                    .setNewsletter(info.newsletter)
                    .setShippingIsSameAddress(info.shippingIsSameAddress)
                    .build()
            }
            ResultState.Success(Unit)
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

}
