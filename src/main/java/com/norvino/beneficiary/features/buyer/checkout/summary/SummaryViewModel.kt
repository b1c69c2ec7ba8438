/*
 * Drives the checkout summary screen: it builds the list of summary rows, validates or removes
 * promo codes, and reloads cart information. Every outcome is published as a CartSummaryEvent
 * through mutableState. A feature toggle, read once at construction, selects the flow. When it is
 * on, promo changes go through the cart use cases, followed by a cart refresh whose emissions the
 * inner collector maps to events. When it is off, validation builds a standalone request, and
 * deletion only sets the separate promoCodeState flag.
 */
package com.norvino.beneficiary.features.buyer.checkout.summary

import android.app.Application
import cart.CartInformationData
import app.cart.GetCartInformationUseCase
import app.cart.promo.CartDeletePromoCodeUseCase
import app.cart.promo.CartValidatePromoCodeUseCase
import app.checkout2.OrderSummary
import app.core.StateViewModel
import app.core.CoroutineDispatcherProvider
import app.mappers.toOptionItem
import app.mappers.toSummary
import app.order.LanguageTag
import app.order.OrderResult
import app.order.PromoCodeRequest
import app.order.PromoCodeResult
import app.payment.PaymentSolution
import app.payment.ValidatePromoCodeUseCase
import app.user.GetUserUseCase
import app.util.Resource
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import partner.error.PartnerException

class SummaryViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val getCurrentUserUseCase: GetUserUseCase,
    private val validatePromoCodeUseCase: ValidatePromoCodeUseCase,
    private val languageManager: LanguageManager,
    private val cartValidatePromoCodeUseCase: CartValidatePromoCodeUseCase,
    private val cartDeletePromoCodeUseCase: CartDeletePromoCodeUseCase,
    featureToggleUseCase: FeatureToggleChecker,
    private val getCartInformationUseCase: GetCartInformationUseCase
) :
    StateViewModel<CartSummaryEvent>(application, dispatcherProvider) {

    /**
     * The toggle is read once per instance, so later toggle changes do not switch the flow of an
     * existing view model.
     */
    private val magentoIntegrationEnabled =
        featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)
    val isMagentoIntegrationEnabled: Boolean
        get() = magentoIntegrationEnabled


    /**
     * Null means no pending outcome. The toggle-off delete sets it to true, and validatePromoCode
     * and clearPromoCodeState set it back to null. Nothing here sets it to false.
     */
    private val mutablePromoCodeState = MutableStateFlow<Boolean?>(null)
    val promoCodeState: StateFlow<Boolean?> = mutablePromoCodeState

    /**
     * Runs inside deletePromoCode's coroutine. If no locale is available it returns without
     * posting an event, but the caller still refreshes the cart afterwards.
     */
    private suspend fun cartDeletePromoCode(orderSummary: OrderSummary) {
        val locale = languageManager.getLocale()
        if (locale == null) {
            return
        }
        val orderResult = cartDeletePromoCodeUseCase(locale.country, locale.language, orderSummary)
        val cartSummaryEvent = when (orderResult) {
            is OrderResult.Idle -> CartSummaryEvent.CartIdle

            is OrderResult.Error -> {
                // A PartnerException is reported as a cart-recreate error. Any other cause becomes
                // a promo-delete error.
                when (orderResult.cause) {
                    is PartnerException -> {
                        CartSummaryEvent.CartRecreateError(orderResult.cause)
                    }

                    else -> CartSummaryEvent.OnPromoDeleteError(orderResult.cause)

                }
            }
        }
        mutableState.updateState(cartSummaryEvent)
    }

    private suspend fun cartValidatePromoCode(code: String, orderSummary: OrderSummary) {
        val locale = languageManager.getLocale()
        if (locale == null) {
            return
        }
        // The code is sent together with the locale's country and language, so a missing locale
        // means the code is never checked.
        val languageTag = LanguageTag(code, locale.country, locale.language)
        val promoCodeResult = cartValidatePromoCodeUseCase(languageTag, orderSummary)

        // Only a valid result reports success, carrying back the entered code. Loading and any
        // result not listed here become a validation error with no cause.
        val cartSummaryEvent = when (promoCodeResult) {
            is PromoCodeResult.ValidPromoCode -> CartSummaryEvent.CartOnPromoCodeValidated(code)
            is PromoCodeResult.Idle -> CartSummaryEvent.CartDismissed
            is PromoCodeResult.Loading -> CartSummaryEvent.OnPromoCodeValidationError()
            is PromoCodeResult.UnknownError -> {
                when (promoCodeResult.cause) {
                    is PartnerException -> {
                        CartSummaryEvent.CartRecreateError(promoCodeResult.cause)
                    }

                    else -> CartSummaryEvent.OnPromoCodeValidationError(promoCodeResult.cause)
                }
            }

            else -> {
                CartSummaryEvent.OnPromoCodeValidationError()
            }
        }
        mutableState.updateState(cartSummaryEvent)
    }

    // Promo code validation used when the Magento integration is disabled.
    private fun validatePromoCodeM1(
        orderSummary: OrderSummary,
        code: String,
        ignoreCustomerDetails: Boolean
    ) {
        // Both the locale and the shipping method are checked before launching. If either is
        // missing, the method returns silently with no event, so promoCodeState stays null as the
        // caller left it.
        val locale = languageManager.getLocale()
        if (locale == null) {
            return
        }
        val shippingMethod = orderSummary.shippingMethod ?: return
        launchSafely {
            // The signed-in user's email comes first. The customer-details email is used only when
            // ignoreCustomerDetails is false, and a blank one becomes null. For example, no user
            // plus a details email of "" sends a null email.
            var email = getCurrentUserUseCase.run()?.email
            if (email == null && !ignoreCustomerDetails) {
                email = orderSummary.customerDetailsInfo?.email.takeUnless { it.isNullOrBlank() }
            }
            val promoCodeResult = withContext(ioDispatcher) {
                // The sale price wins over the regular price as the unit price. The currency code
                // always comes from the regular price.
                val unitPrice = orderSummary.product.salePrice?.toPriceLegacy()
                    ?: orderSummary.product.price.toPriceLegacy()
                val promoCodeRequest = PromoCodeRequest(
                    code,
                    locale.country,
                    locale.language,
                    orderSummary.product.price.currencyCode,
                    unitPrice,
                    listOf(orderSummary.product.toSummary()),
                    shippingMethod.toOptionItem(orderSummary.shippingOption),
                    email
                )
                // The request is built and executed on ioDispatcher rather than the coroutine's
                // default context.
                validatePromoCodeUseCase.execute(promoCodeRequest, false)
            }
            // Unlike the cart flow, a PartnerException is not treated specially here. A valid
            // result carries the use case's data rather than the entered code.
            val cartSummaryEvent = when (promoCodeResult) {
                is PromoCodeResult.ValidPromoCode -> CartSummaryEvent.OnPromoCodeValidated(promoCodeResult.data)
                is PromoCodeResult.Idle -> CartSummaryEvent.CartDismissed
                is PromoCodeResult.Loading -> CartSummaryEvent.OnPromoCodeValidationError()
                is PromoCodeResult.UnknownError -> CartSummaryEvent.OnPromoCodeValidationError(promoCodeResult.cause)
                else -> {
                    CartSummaryEvent.OnPromoCodeValidationError()
                }
            }
            mutableState.updateState(cartSummaryEvent)
        }
    }

    fun deletePromoCode(orderSummary: OrderSummary) {
        // Steps run in order in one coroutine: CartReset, then the delete result, then each
        // cart-information event. The screen therefore sees the reset before the outcomes.
        if (magentoIntegrationEnabled) {
            launchSafely {
                mutableState.updateState(CartSummaryEvent.CartReset)
                cartDeletePromoCode(orderSummary)
                getCartInformation(orderSummary)
            }
        } else {
                // This branch makes no request. It only raises the flag for observers of
                // promoCodeState.
                mutablePromoCodeState.value = true
            }

    }

    fun showSummary(summary: OrderSummary, selectedPaymentService: PaymentSolution) {

        // Shipping and billing rows appear only for an enabled payment solution. The promo row is
        // always added, using summary.promoDiscount.
        val list = SummaryItems.SummaryBuilder(summary)
            .addHeaderCard()
            .apply {
                if(selectedPaymentService.isEnabled) {
                    addShippingDetails()
                    addBillingDetails()
                }
            }
            .addTotalAmountLabel()
            .addSubtotal()
            .addPriceLine()
            .addPromoCode(summary.promoDiscount, true)
            .addTotalPrice(magentoIntegrationEnabled)
            .build()
        mutableState.updateState(CartSummaryEvent.OnOrderRecipeCreated(list))
    }

    /**
     * The upstream flow runs on ioDispatcher, and collect suspends until the flow completes.
     * Callers must therefore invoke it from a coroutine, as both promo flows do after their main
     * call.
     */
    suspend fun getCartInformation(orderSummary: OrderSummary) =
        getCartInformationUseCase(orderSummary)
            .flowOn(ioDispatcher)
            .collect(CartInformationCollector())


    /**
     * Clears the flag and posts CartLoading in one step, so the screen returns to a loading state.
     */
    fun clearPromoCodeState() {
        mutablePromoCodeState.value = null
        mutableState.updateState(CartSummaryEvent.CartLoading)
    }

    fun validatePromoCode(summary: OrderSummary, value: String, ignoreCustomerDetails: Boolean) {
        if (magentoIntegrationEnabled) {
            launchSafely {
                mutableState.updateState(CartSummaryEvent.CartReset)
                cartValidatePromoCode(value, summary)
                getCartInformation(summary)
            }
        } else {
            // Resets the flag before starting the toggle-off validation. The result itself arrives
            // only as an event.
            mutablePromoCodeState.value = null
            validatePromoCodeM1(summary, value, ignoreCustomerDetails)
        }
    }


    private inner class CartInformationCollector : FlowCollector<Resource<CartInformationData>> {
        override suspend fun emit(value: Resource<CartInformationData>) {
            handleResult(value)
        }

        /**
         * Loading maps to CartReset. A PartnerException error gives a cart-recreate error without
         * a cause, any other error gives a cart-information error, and success forwards the cart
         * data.
         */
        private suspend fun handleResult(cartInformation: Resource<CartInformationData>) {
            val cartSummaryEvent = when (cartInformation) {
                is Resource.Loading -> CartSummaryEvent.CartReset
                is Resource.Error -> {
                    when (cartInformation.reason) {
                        is PartnerException -> CartSummaryEvent.CartRecreateError()
                        else -> CartSummaryEvent.GetCartInformationError()
                    }
                }

                is Resource.Success -> CartSummaryEvent.GetCartInformationSuccess(cartInformation.data)

            }

            mutableState.updateState(cartSummaryEvent)
        }
    }
}
