/*
 * Wraps a remote cart web service for checkout: it creates a cart, sets its item's format, sets
 * shipping, applies promo codes, reads summaries and shipping options, and places orders. Each
 * response is mapped into a domain model, and each failure becomes a ResultState.Error. Every
 * outgoing request carries the brand from remote config. Results are kept in memory: the created
 * cart is published through a state flow, shipping options are cached after the first fetch, and
 * the last placed order is kept with its request and total. reCreateCart chains cart creation,
 * item update, shipping, promo and summary in that order, and clear drops all cached state.
 */
package data.cart

import api.CartWebApi
import api.errors.BaseError
import app.cart.CartRepository
import app.cart.CreateCartUseCase.CreateCartRequest
import app.cart2.Cart
import app.cart2.CartShippingData
import cart.CartInformationData
import app.checkout2.OrderSummary
import app.checkout2.ShippingOption2
import app.config2.getBrand
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import app.order.LanguageTag
import app.order2.OrderCreation
import app.payment.CheckOutUseCase.PaymentData as PaymentData2
import app.util.ResultState
import com.norvino.beneficiary.api.model.CartOrderCreationPayment
import com.norvino.beneficiary.api.model.CartOrderCreationRequest
import com.norvino.beneficiary.api.model.CartOrderCreationShipping
import com.norvino.beneficiary.api.model.CartUpdateProductItem
import com.norvino.beneficiary.api.model.CartUpdateRequestPayload
import com.norvino.beneficiary.api.model.PromoCodeAdditionRequestPayload
import com.norvino.beneficiary.api.model.SetShippingMethodRequest
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import data.mapper.toCartCreation
import data.mapper.toCartCreationRequest
import data.mapper.toCartInformation
import data.mapper.toCartUpdate
import data.mapper.toOrderBillingAddress
import data.mapper.toOrderCreation
import data.mapper.toOrderShippingAddress
import data.mapper.toPaymentMethod
import data.mapper.toShippingMethods
import data.mapper.toShippingUpdate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import partner.error.PartnerException

/**
 * State in the fields below lives as long as the instance and is reset in part by createCart and
 * fully by clear.
 */
class CartRepositoryImpl(
    private val cartApi: CartWebApi,
    private val remoteConfig: RemoteConfigRepository
) : CartRepository {

    /**
     * Last summary returned by a successful getCartSummary; createCart and clear reset it.
     */
    private var cartSummary: CartInformationData? = null
    /**
     * Writable source of the published cart; cartFlow below is the same flow exposed read-only, so
     * callers of observeCart cannot emit into it.
     */
    private val cartStateFlow = MutableStateFlow<Cart?>(null)
    private val cartFlow: StateFlow<Cart?> = cartStateFlow
    /**
     * Snapshot of the flow's cart, taken only when placeOrder succeeds; createCart and clear set
     * it back to null.
     */
    private var cart: Cart? = null
    /**
     * Shipping options from the first successful getCartItems call; later calls return this list
     * without a request until createCart or clear sets it to null.
     */
    private var shippingMethods: List<ShippingOption2>? = null
    /**
     * Written together with the two fields below after a successful placeOrder, and compared by
     * submitPayment.
     */
    private var totalOrderCost: PriceLegacy? = null
    /**
     * createCart leaves this and orderCreation untouched; only clear resets them.
     */
    private var orderCreationRequest: CartOrderCreationRequest? = null
    private var orderCreation: OrderCreation? = null

    /**
     * Builds the request with the configured brand, maps the response using the requested
     * products, publishes the new cart, and drops caches tied to the previous cart so shipping
     * options and summary are fetched again.
     */
    override suspend fun createCart(request: CreateCartRequest): ResultState<Cart> {
        return try {
            val cart = cartApi
                .createCart(
                    request = request.toCartCreationRequest(brand = remoteConfig.getBrand()),
                )
                .toCartCreation(request.products)
            cartStateFlow.emit(cart)
            this@CartRepositoryImpl.cart = null
            this@CartRepositoryImpl.shippingMethods = null
            this@CartRepositoryImpl.cartSummary = null
            this@CartRepositoryImpl.totalOrderCost = null

            ResultState.Success(cart)
        } catch (e: Throwable) {
            // On failure observers see null, so a previously created cart is no longer published.
            cartStateFlow.emit(null)
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Rebuilds a cart from an earlier order summary holding one product. Each step's error is
     * rethrown so later steps are skipped, and every failure comes back as a PartnerException.
     */
    override suspend fun reCreateCart(
        orderSummary: OrderSummary,
        language: String,
        country: String
    ): ResultState<CartInformationData> {
        return try {
            val product = orderSummary.product
            val cartResult = createCart(
                CreateCartRequest(listOf(product), country, language)
            )
            // Throwing the reason stops the rebuild here; check then narrows the result to Success
            // so data can be read.
            if (cartResult is ResultState.Error) throw cartResult.reason
            check(cartResult is ResultState.Success)
            val cart = cartResult.data

            // Falls back to the default shipping option when none is selected
            val shippingOption = orderSummary.shippingOption
                ?: orderSummary.shippingMethod
                ?: throw PartnerException("No valid shipping option found")

            // The item format follows the chosen option: an e-voucher option updates the item as
            // EBOX, any other as PHYSICAL.
            val updateResult = updateCartItem(
                cartId = cart.id,
                itemId = cart.itemId,
                productId = product.id,
                language = language,
                country = country,
                isEbox = shippingOption.isEVoucher()
            )
            if (updateResult is ResultState.Error) throw updateResult.reason

            // A shipping method is only set for items that are not e-boxes
            if (!shippingOption.isEVoucher()) {
                // A missing code ends the rebuild with a PartnerException, which the first catch
                // returns unchanged.
                val carrierCode = shippingOption.carrierCode
                    ?: throw PartnerException("Missing carrierCode")
                val methodCode = shippingOption.methodCode
                    ?: throw PartnerException("Missing methodCode")
                val shippingResult = addShippingMethod(
                    cartId = cart.id,
                    productId = product.id,
                    carrierCode = carrierCode,
                    methodCode = methodCode,
                    language = language,
                    country = country
                )
                if (shippingResult is ResultState.Error) throw shippingResult.reason
            }

            // A null promo code skips this call; otherwise the code is sent with the rebuild's
            // country and language.
            val promoCode = orderSummary.promoCode
            if (promoCode != null) {
                val promoResult = applyPromoCode(
                    cartId = cart.id,
                    request = LanguageTag(promoCode, country, language)
                )
                if (promoResult is ResultState.Error) throw promoResult.reason
            }

            // The summary's own result, success or error, is the result of the whole rebuild,
            // since getCartSummary returns errors instead of throwing them; on success it also
            // refreshes cartSummary.
            getCartSummary(cart.id, language, country)
        } catch (e: PartnerException) {
            ResultState.Error(reason = e)
        } catch (e: Throwable) {
            // Other throwables are wrapped keeping their message, or an empty string when it is
            // null, and their cause rather than the throwable itself.
            ResultState.Error(reason = PartnerException(e.message ?: "", e.cause))
        }
    }

    /**
     * Fetches and maps the cart summary, storing it in cartSummary only when mapping succeeds.
     */
    override suspend fun getCartSummary(
        cartId: String,
        language: String,
        country: String
    ): ResultState<CartInformationData> {
        return try {
            cartApi.getCartInformation(
                cart = cartId,
                language = language,
                brand = remoteConfig.getBrand(),
                country = country
            ).toCartInformation().also {
                cartSummary = it
            }.let {
                ResultState.Success(it)
            }
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    override fun observeCart(): StateFlow<Cart?> {
        return cartFlow
    }

    /**
     * Returns true when a cart snapshot is held, which happens only after a successful placeOrder
     * and before createCart or clear.
     */
    override suspend fun isCartEmpty(): Boolean {
        return cart != null
    }

    /**
     * Updates the given item with a product id and a format derived from isEbox, then maps the
     * response to shipping data.
     */
    override suspend fun updateCartItem(
        cartId: String,
        itemId: String,
        productId: String,
        language: String,
        country: String,
        isEbox: Boolean
    ): ResultState<CartShippingData> {
        return try {
            cartApi.updateCartItem(
                cart = cartId,
                item = itemId,
                payload = CartUpdateRequestPayload(
                    language = language,
                    product = CartUpdateProductItem(
                        id = productId,
                        format = when {
                            isEbox -> CartUpdateProductItem.Format.EBOX
                            else -> CartUpdateProductItem.Format.PHYSICAL
                        }
                    ),
                    brand = remoteConfig.getBrand(),
                    country = country
                )
            ).toCartUpdate().let {
                ResultState.Success(it)
            }
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    override suspend fun getCartItems(
        cartId: String,
        language: String,
        country: String
    ): ResultState<List<ShippingOption2>> {
        return try {
            // The cached list is returned whatever cartId, language or country is passed, because
            // the cache is not keyed by them.
            shippingMethods?.let {
                return ResultState.Success(it)
            }
            val response = cartApi.getShippingMethods(
                cart = cartId,
                language = language,
                brand = remoteConfig.getBrand(),
                country = country
            )
            // Stored before returning, so the next call skips the request.
            shippingMethods = response.toShippingMethods()
            ResultState.Success(response.toShippingMethods())
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Sets the carrier and method codes on the cart and maps the response to shipping data.
     */
    override suspend fun addShippingMethod(
        cartId: String,
        productId: String,
        carrierCode: String,
        methodCode: String,
        language: String,
        country: String
    ): ResultState<CartShippingData> {
        return try {
            cartApi.setShippingMethod(
                cart = cartId,
                request = SetShippingMethodRequest(
                    carrierCode = carrierCode,
                    methodCode = methodCode,
                    language = language,
                    brand = remoteConfig.getBrand(),
                    country = country
                )
            ).toShippingUpdate().let {
                ResultState.Success(it)
            }
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Not an override of the interface; the response is ignored, and success only means that no
     * exception was thrown.
     */
    suspend fun applyPromoCode(
        cartId: String,
        request: LanguageTag
    ): ResultState<Unit> {
        return try {
            cartApi.addPromoCode(
                cart = cartId,
                payload = PromoCodeAdditionRequestPayload(
                    language = request.language,
                    promoCode = request.code,
                    brand = remoteConfig.getBrand(),
                    country = request.country
                )
            ).run {
                ResultState.Success(Unit)
            }
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Resets every cached field; the flow is set through value, which needs no suspension, so this
     * function can stay non-suspending.
     */
    override fun clear() {
        cartStateFlow.value = null
        cart = null
        shippingMethods = null
        cartSummary = null
        totalOrderCost = null
        orderCreation = null
        orderCreationRequest = null
    }

    /**
     * Makes no network call: it builds the same request placeOrder would and returns the stored
     * order only when both match the last placed order. It returns null when the payment method
     * cannot be mapped, when nothing has been placed yet, or when anything differs. For example,
     * changing only the email gives null, so the caller must place a new order.
     */
    override suspend fun submitPayment(
        paymentData: PaymentData2,
        totalOrderCost: PriceLegacy,
        cartId: String,
        language: String,
        country: String
    ): OrderCreation? {
        val billingAddress = paymentData.billingAddress
        val carrierCode = paymentData.shippingOption?.carrierCode
        val methodCode = paymentData.shippingOption?.methodCode
        val paymentMethod = toPaymentMethod(paymentData.paymentMethod) ?: return null

        val request = CartOrderCreationRequest(
            language = language,
            payment = CartOrderCreationPayment(
                paymentMethod,
                paymentData.paymentId
            ),
            billingAddress = toOrderBillingAddress(billingAddress),
            brand = remoteConfig.getBrand(),
            country = country,
            email = paymentData.email,
            isSubscribedToNewsletter = paymentData.newsletter,
            shipping = createShipping(carrierCode, methodCode),
            shippingAddress = toOrderShippingAddress(paymentData.shippingAddress)
        )
        // The last created order is reused only if both the request and the total are unchanged
        return orderCreation.takeIf {
            // Relies on equals of the request model; a stored total of null makes the safe call
            // yield null, and == true turns that into false.
            request == orderCreationRequest
                    && this@CartRepositoryImpl.totalOrderCost?.equals(totalOrderCost) == true
        }
    }

    /**
     * Builds the order request from the payment data and creates the order on the service,
     * recording the result for submitPayment.
     */
    override suspend fun placeOrder(
        paymentData: PaymentData2,
        totalOrderCost: PriceLegacy,
        cartId: String,
        language: String,
        country: String
    ): ResultState<OrderCreation> {
        val billingAddress = paymentData.billingAddress
        val carrierCode = paymentData.shippingOption?.carrierCode
        val methodCode = paymentData.shippingOption?.methodCode
        // An unmappable payment method returns an error before any service call.
        val paymentMethod = toPaymentMethod(paymentData.paymentMethod)
            ?: return ResultState.Error(
                reason = BaseError("")
            )

        val request = CartOrderCreationRequest(
            language = language,
            payment = CartOrderCreationPayment(
                paymentMethod,
                paymentData.paymentId
            ),
            billingAddress = toOrderBillingAddress(billingAddress),
            brand = remoteConfig.getBrand(),
            country = country,
            email = paymentData.email,
            isSubscribedToNewsletter = paymentData.newsletter,
            shipping = createShipping(carrierCode, methodCode),
            shippingAddress = toOrderShippingAddress(paymentData.shippingAddress)
        )
        return try {
            // Request, order, cart snapshot and total are stored only after createOrder returns,
            // so a failed call leaves the previous order available to submitPayment.
            cartApi.createOrder(cartId, request).let {
                orderCreationRequest = request
                orderCreation = it.toOrderCreation()
                cart = observeCart().value
                this@CartRepositoryImpl.totalOrderCost = totalOrderCost
                // orderCreation was assigned from the mapped response just above in this block.
                ResultState.Success(orderCreation!!)
            }
        } catch (e: Throwable) {
            ResultState.Error(reason = e.toErrorResult())
        }
    }

    /**
     * Shipping is sent only when both codes are present; if either is null, for example when
     * paymentData has no shipping option, the order is created without shipping.
     */
    private fun createShipping(
        carrierCode: String?,
        methodCode: String?
    ): CartOrderCreationShipping? {
        return if (carrierCode != null && methodCode != null) {
            CartOrderCreationShipping(
                carrierCode = carrierCode,
                methodCode = methodCode
            )
        } else null
    }
}
