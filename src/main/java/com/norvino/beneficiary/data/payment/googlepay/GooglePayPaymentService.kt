/*
 * Offers Google Pay as a payment option, from checking the device's readiness to creating the
 * order. addListener registers an activity-result launcher and starts a readiness check. The
 * answer is cached in `ready` and replayed through `availability`. select waits for that answer
 * and opens the Google Pay sheet with the order summary. handleResult then normalizes the billing
 * and shipping phone numbers, turns the Google Pay data into a Stripe payment method, and creates
 * the order through createCartOrder when MAGENTO_INTEGRATION_TOGGLE is on, otherwise through
 * createOrderPayment. Outcomes reach the caller through resultCallback, so addListener must run
 * before select, and finish drops the callback so later results are ignored.
 */
package com.norvino.beneficiary.data.payment.googlepay

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.norvino.beneficiary.api.model.CartOrderCreationPayment
import com.norvino.beneficiary.core.dto.OrderSummaryDTO
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.stripe.android.ApiResultCallback
import com.stripe.android.GooglePayJsonFactory
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.core.ActivityTracker
import app.tracking3.TrackingController
import data.payment.PaymentConfig
import app.checkout.CustomerDetailsInfo
import app.di2.PriceBounds as DispatcherProvider
import app.endpoint.EndpointProvider
import api.errors.ApiError
import api.errors.BaseError
import payment.error.PaymentServiceUnableToRespondAvailability
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import locale2.LanguageManager
import app.order.OrderAddress
import app.order.PromoCodeInfo
import app.order.ShippingType
import app.cart.CreateOrderUseCase
import app.payment.CheckOutUseCase
import app.payment.PaymentSolution
import app.payment.PaymentSolutionsRepository.PaymentSolutionsResult
import app.product2.Product
import resources.R
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import app.user.UserRepository
import app.util.AppLogger
import app.util.ResultState
import app.checkout.error.CustomerDetailsError
import app.checkout.error.PhoneNumberError
import app.ui.common.ViewFactory

/**
 * Acts both as a payment solution and as the factory for its button view; the constructor context
 * is also used for strings, the Stripe client and the payments client.
 */
class GooglePayPaymentService(
    private val context: Context,
    private val analyticsHelper: TrackingController,
    private val activityProvider: ActivityTracker,
    private val dispatcherProvider: DispatcherProvider,
    private val endpointProvider: EndpointProvider,
    private val stripeConfigProvider: PaymentConfig,
    private val createPaymentIntentUseCase: CheckOutUseCase,
    private val createOrderUseCase: CreateOrderUseCase,
    private val userRepository: UserRepository,
    private val languageManager: LanguageManager,
    private val logger: AppLogger,
    featureToggleUseCase: FeatureToggleChecker
) : PaymentSolution, ViewFactory {

    /**
     * Read once at construction, so a toggle change only affects instances created afterwards.
     */
    private val magentoIntegrationEnabled =
        featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)

    /**
     * With a SupervisorJob, a failing launched job does not cancel the scope or the other jobs;
     * work starts on dispatcherProvider.lowerBound.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.lowerBound)

    /**
     * Created on first use, which is the createPaymentMethod call in handleResult, from the
     * application context and the publishable key.
     */
    private val stripe by lazy {
        Stripe(context.applicationContext, stripeConfigProvider.publishableKey)
    }

    /**
     * Lazy, so paymentMode is read when the client is first needed by the readiness check in
     * addListener.
     */
    private val paymentsClient by lazy {
        Wallet.getPaymentsClient(context, Wallet.WalletOptions.Builder().apply {
            setEnvironment(paymentMode)
        }.build())
    }

    /**
     * replay = 1 lets select and validate collectors receive the latest readiness answer even if
     * it was emitted before they started; until the first emission they wait.
     */
    private val availability = MutableSharedFlow<Boolean>(replay = 1)

    private var jsonFactory: GooglePayJsonFactory? = null
    /**
     * Assigned in addListener before resultCallback, so a non-null resultCallback (the check in
     * select) implies this is initialized.
     */
    private lateinit var googlePayLauncher: ActivityResultLauncher<GooglePayInputParams>
    /**
     * Null before addListener and after finish; every report to the caller goes through it with a
     * null-safe call, so reports are dropped in those states.
     */
    private var resultCallback: ((PaymentSolutionsResult) -> Unit)? = null
    /**
     * Kept so finish can cancel a select that is still waiting for readiness or the user.
     */
    private var paymentJob: Job? = null
    /**
     * Only createOrderPayment stores its job here.
     */
    private var orderJob: Job? = null
    /**
     * Mirrors the last value emitted by the readiness check; read by isEnabled.
     */
    private var ready = false

    override val id: String = "googlePay"
    /**
     * Resolved on every read, so it follows the language chosen in languageManager rather than the
     * system locale.
     */
    override val name: String
        get() = getLocalizedString(R.string.pay_with_google_pay)
    override val order: Int = R.drawable.ic_google_pay

    /**
     * Needs a current, non-finishing ComponentActivity, otherwise it throws. AndroidX requires
     * registerForActivityResult to run before that activity is started, so this belongs in early
     * activity setup.
     */
    override fun addListener(callback: (PaymentSolutionsResult) -> Unit) {
        val componentActivity = getComponentActivity()
            ?: throw IllegalStateException("The Activity should be a ComponentActivity")
        // Stripe's global configuration is initialized with the same key used by the lazy Stripe
        // client.
        PaymentConfiguration.init(componentActivity, stripeConfigProvider.publishableKey)

        googlePayLauncher = componentActivity.registerForActivityResult(GooglePayContract()) {
            handleResult(it)
        }

        val factory = GooglePayJsonFactory(context)
        jsonFactory = factory

        // Asks only about existing payment methods with credit cards allowed and a required
        // billing address. If the user has no usable method, the check answers false.
        val request = IsReadyToPayRequest.fromJson(
            factory.createIsReadyToPayRequest(
                billingAddressParameters = GooglePayJsonFactory.BillingAddressParameters(
                    isRequired = true
                ),
                existingPaymentMethodRequired = true,
                allowCreditCards = true
            ).toString()
        )

        // Bounded at 3 seconds. A timeout or API failure takes the onFailure path, which emits
        // false once there and once more below; with replay both leave false as the cached value.
        Tasks.withTimeout(paymentsClient.isReadyToPay(request), 3L, TimeUnit.SECONDS)
            .addOnCompleteListener { task ->
                val ready = runCatching {
                    // getResult rethrows an ApiException directly; other failures, including the
                    // timeout, surface as runtime exceptions. runCatching catches all of them, and
                    // `== true` turns a null result into false.
                    task.getResult(ApiException::class.java) == true
                }.onFailure {
                    logger.logWarnWithCause(TAG, "Google Pay check failed.", it)
                    analyticsHelper.track(PaymentServiceUnableToRespondAvailability("Google Pay"))
                    availability.tryEmit(false)
                }.getOrDefault(false)
                logger.logInfo(TAG, "Google Pay ready? $ready")
                // Qualified because the local `ready` shadows the field.
                this@GooglePayPaymentService.ready = ready
                availability.tryEmit(ready)
            }

        // Set last, so select is rejected until the launcher and readiness check have been set up.
        resultCallback = callback
    }

    /**
     * The last answer of the readiness check started in addListener (false until it answers).
     */
    override val isEnabled: Boolean get() = ready

    /**
     * Rejects calls before addListener by throwing. A summary without a shipping method is
     * reported as an Error and the sheet is never opened.
     */
    override fun select(orderSummary: OrderSummary) {
        if (resultCallback == null) {
            throw IllegalArgumentException("payment service not initialized, you should call setup() first!")
        }
        orderSummary.shippingMethod ?: run {
            val error = BaseError("Missing Shipping Method!")
            reportError(error)
            logger.logError(TAG, error)
            return
        }

        paymentJob = scope.launch {
            // Suspends until the readiness check has answered (at most about 3 seconds after
            // addListener), then returns the cached value.
            val ready = availability.firstOrNull()
            if (ready != true) {
                val error = BaseError("Google Pay is unavailable!")
                reportError(error)
                logger.logError(TAG, error)
                return@launch
            }

            val user = userRepository.getUser()

            // The email is requested from Google Pay only when no stored user exists; the order
            // code falls back to the stored user's email otherwise.
            val pay = GooglePayInputParams(
                isEmailRequired = user == null,
                orderSummary = OrderSummaryDTO.fromOrderSummary(orderSummary)
            )
            googlePayLauncher.launch(pay)
        }
    }

    /**
     * Returns the replayed flow itself, so collectors see the current answer and any later ones.
     */
    override suspend fun validate(): Flow<Boolean> = availability

    override fun createView(context: Context, parent: ViewGroup): View {
        // attachToRoot is false; the caller is responsible for adding the returned view to parent.
        return LayoutInflater.from(context).inflate(
            R.layout.buy_with_googlepay_button,
            parent,
            false
        )
    }

    /**
     * Cancels pending jobs and clears the callback. A Stripe callback already in flight still
     * runs, but its reports are dropped because resultCallback is null.
     */
    override fun finish() {
        paymentJob?.run {
            if (isActive && !isCompleted) {
                cancel()
            }
        }
        paymentJob = null
        orderJob?.run {
            if (isActive && !isCompleted) {
                cancel()
            }
        }
        orderJob = null
        resultCallback = null
    }

    /**
     * A production endpoint selects the production wallet environment; any other endpoint selects
     * the test environment.
     */
    private val paymentMode: Int
        get() = if (endpointProvider.isProductionEnvironment()) {
            WalletConstants.ENVIRONMENT_PRODUCTION
        } else {
            WalletConstants.ENVIRONMENT_TEST
        }

    /**
     * Receives the launcher outcome. Completed continues to Stripe and order creation, Canceled
     * becomes Dismissed, and Failed becomes an Error wrapping the Google Pay error.
     */
    private fun handleResult(result: GooglePayResult) {
        when (result) {
            is GooglePayResult.Completed -> {
                val paymentData = JSONObject(result.paymentData.toJson())
                val orderSummary = result.orderSummary.toOrderSummary()
                val email = result.userEmail
                // The locale supplies the country and language of the payment data, so without it
                // nothing is charged and an Error is reported.
                val locale = languageManager.getLocale() ?: run {
                    val error = BaseError("No Locale defined.")
                    reportError(error)
                    logger.logError(TAG, error)
                    return
                }

                // A missing billing address gives CustomerDetailsError. A billing phone that fails
                // normalization gives PhoneNumberError(false), where false marks billing and true
                // marks shipping in this method.
                var billingAddress = orderSummary.customerDetailsInfo?.billingAddress
                var error: BaseError? = if (billingAddress != null) {
                    try {
                        billingAddress = billingAddress.copy(
                            phoneNumber = normalizePhone(
                                billingAddress.phoneNumber,
                                billingAddress.country.code
                            )
                        )
                        null
                    } catch (e: Throwable) {
                        PhoneNumberError(false)
                    }
                } else {
                    CustomerDetailsError
                }

                // An EVOUCHER type on either the method or the option makes the order digital: no
                // shipping address is used, and shippingAddress stays null.
                val isDigitalPayment =
                    orderSummary.shippingMethod?.type == ShippingType.EVOUCHER ||
                            orderSummary.shippingOption?.type == ShippingType.EVOUCHER
                val isShippingGiven = !isDigitalPayment

                var shippingAddress =
                    if (isShippingGiven) orderSummary.customerDetailsInfo?.shippingAddress else null

                // The shipping address is only checked when the billing phone number was accepted
                if (isShippingGiven && error !is PhoneNumberError) {
                    // This can replace a CustomerDetailsError from a missing billing address with
                    // a shipping error. Only the last error set is reported.
                    if (shippingAddress != null) {
                        try {
                            shippingAddress = shippingAddress.copy(
                                phoneNumber = normalizePhone(
                                    shippingAddress.phoneNumber,
                                    shippingAddress.country.code
                                )
                            )
                        } catch (e: Throwable) {
                            error = PhoneNumberError(true)
                        }
                    } else {
                        error = CustomerDetailsError
                    }
                }

                // Any address or phone error stops here, before Loading is sent or Stripe is
                // called.
                error?.let {
                    logger.logInfo(TAG, "error = $it")
                    reportError(it)
                    return
                }

                // Loading is sent before the asynchronous Stripe call, so the caller can show
                // progress until Success or Error arrives.
                resultCallback?.invoke(PaymentSolutionsResult.Loading)

                // The Google Pay payment data JSON is passed to Stripe unchanged. On success,
                // billingAddress!! cannot fail, because a null billing address already returned
                // through the error check.
                stripe.createPaymentMethod(
                    PaymentMethodCreateParams.createFromGooglePay(paymentData),
                    callback = object : ApiResultCallback<PaymentMethod> {
                        override fun onSuccess(result: PaymentMethod) {
                            if (magentoIntegrationEnabled) {
                                createCartOrder(
                                    locale,
                                    email,
                                    billingAddress!!,
                                    shippingAddress,
                                    result.id,
                                    orderSummary
                                )
                            } else {
                                createOrderPayment(
                                    locale,
                                    email,
                                    orderSummary.product,
                                    orderSummary.totalCost!!,
                                    orderSummary.promoDiscount,
                                    result,
                                    orderSummary.shippingMethod!!,
                                    orderSummary.shippingOption,
                                    billingAddress!!,
                                    shippingAddress,
                                )
                            }
                        }

                        // Stripe failures are reported to the caller without being logged here.
                        override fun onError(e: Exception) {
                            reportError(BaseError("Error on Stripe Payment Method API", e))
                        }
                    })

            }
            is GooglePayResult.Canceled -> {
                resultCallback?.invoke(PaymentSolutionsResult.Dismissed)
            }
            is GooglePayResult.Failed -> {
                reportError(BaseError("Error on Google Pay result.", result.error))
            }
        }
    }

    /**
     * Silently does nothing when no callback is set, that is, before addListener or after finish.
     */
    private fun reportError(error: BaseError) {
        resultCallback?.invoke(PaymentSolutionsResult.Error(error))
    }

    @Throws(NumberParseException::class, IOException::class)
    private fun normalizePhone(phoneNumber: String, country: String): String {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val numberProto = phoneNumberUtil.parse(phoneNumber, null)
        if (phoneNumberUtil.isValidNumberForRegion(numberProto, country)) {
            return phoneNumberUtil.format(
                numberProto,
                PhoneNumberUtil.PhoneNumberFormat.NATIONAL
            ).filter { it.isDigit() }
        } else {
            // A number valid in another region is rejected here, and callers map this to
            // PhoneNumberError.
            throw IllegalArgumentException("phone number $phoneNumber is not from country: $country")
        }
    }

    // A blank value is replaced by "." before the address is sent
    private fun OrderAddress.withFallbackPhone() =
        copy(phoneNumber = phoneNumber.takeIf { it.isNotBlank() } ?: ".")

    /**
     * Returns null when the current activity is not a ComponentActivity or is finishing;
     * addListener turns that null into an exception.
     */
    private fun getComponentActivity(): ComponentActivity? =
        (activityProvider.currentActivity as? ComponentActivity)?.takeIf { !it.isFinishing }

    companion object {
        private const val TAG = "GooglePayPaymentService"
    }

    /**
     * Builds a configuration context with the app's chosen locale so strings follow it; without a
     * locale it falls back to the context's own resources.
     */
    private fun getLocalizedString(stringResId: Int): String {
        return languageManager.getLocale()?.run {
            context.createConfigurationContext(
                Configuration(context.resources.configuration).apply { setLocale(this@run) }
            )
        }?.resources?.getString(stringResId) ?: context.getString(stringResId)
    }

    /**
     * Path used when the toggle is on. customerId is the email returned by Google Pay, and the
     * order is created with the Stripe payment method id.
     */
    private fun createCartOrder(
        locale: Locale,
        customerId: String?,
        billingAddress: OrderAddress,
        shippingAddress: OrderAddress?,
        stripePaymentMethodId: String?,
        orderSummary: OrderSummary,
    ) {
        val product = orderSummary.product
        val totalCost = orderSummary.totalCost!!
        val promoCode = orderSummary.promoDiscount
        val shippingMethod = orderSummary.shippingMethod!!
        val shippingOption = orderSummary.shippingOption
        // The summary's own payment method is preferred; the Google Pay value is only a default.
        val method = orderSummary.paymentMethod ?: CartOrderCreationPayment.Method.GOOGLE_PAY.value

        scope.launch {
            // The email from Google Pay is preferred; without it the stored user's email is used, and
            // an empty string when there is no user.
            val id = customerId ?: userRepository.getUser()?.email ?: ""
            // Differs from the payload in createOrderPayment only in paymentMethod, which carries
            // the method string, and in paymentId, which carries the Stripe id.
            val paymentData = CheckOutUseCase.PaymentData(
                country = locale.country,
                language = locale.language,
                totalAmount = totalCost.amount,
                currencyCode = totalCost.currencyCode,
                product = product,
                shippingMethod = shippingMethod,
                shippingOption = shippingOption,
                email = id,
                newsletter = false,
                promoCodeInfo = promoCode,
                shippingAddress = shippingAddress?.withFallbackPhone(),
                billingAddress = billingAddress.withFallbackPhone(),
                paymentMethod = method,
                paymentId = stripePaymentMethodId,
            )
            // The use case runs on dispatcherProvider.upperBound; the result is handled back on
            // the scope's dispatcher.
            val result = withContext(dispatcherProvider.upperBound) {
                createOrderUseCase(paymentData, totalCost)
            }
            when (result) {
                is ResultState.Error -> {
                    val reason = result.reason
                    // Only API errors about the payment intent are reported as they are
                    val error = if (reason is ApiError && !reason.code.contains("PI")) {
                        BaseError("Not API Payment Confirmation Error", reason)
                    } else {
                        reason
                    }
                    // The original reason is logged even when the caller receives the wrapped
                    // error.
                    logger.logError(TAG, result.reason)
                    reportError(error)
                }
                is ResultState.Success -> {
                    // The reported addresses are the normalized ones without the "." phone
                    // fallback. shippingIsSameAddress compares them by value, and is false for
                    // digital orders, where shipping is null.
                    resultCallback?.invoke(
                        PaymentSolutionsResult.Success(
                            orderNumber = result.data.id,
                            paymentInfo = getLocalizedString(R.string.payment_method_google),
                            customerDetailsInfo = CustomerDetailsInfo(
                                email = id,
                                shippingAddress = shippingAddress,
                                billingAddress = billingAddress,
                                false,
                                shippingIsSameAddress = shippingAddress == billingAddress
                            ),
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * Path used when the toggle is off. The Stripe PaymentMethod's id is sent as paymentMethod,
     * and the job is stored in orderJob so finish can cancel it.
     */
    private fun createOrderPayment(
        locale: Locale,
        customerId: String?,
        product: Product,
        totalCost: PriceLegacy, promoCode: PromoCodeInfo?,
        paymentMethod: PaymentMethod,
        shippingMethod: ShippingDto,
        shippingOption: ShippingDto?,
        billingAddress: OrderAddress,
        shippingAddress: OrderAddress?,
    ) {
        // Same customer id fallback as createCartOrder: the Google Pay email, then the stored
        // user's email, then an empty string.
        orderJob = scope.launch {
            // Same customer id fallback as createCartOrder: Google Pay email, then stored user email,
            // then an empty string.
            val id = customerId ?: userRepository.getUser()?.email ?: ""
            // The payment-intent use case runs on dispatcherProvider.upperBound. Its Error and
            // Success handling below matches createCartOrder, including the "PI" substring test on
            // ApiError codes.
            val result = withContext(dispatcherProvider.upperBound) {
                createPaymentIntentUseCase.execute(
                    CheckOutUseCase.PaymentData(
                        country = locale.country,
                        language = locale.language,
                        totalAmount = totalCost.amount,
                        currencyCode = totalCost.currencyCode,
                        product = product,
                        shippingMethod = shippingMethod,
                        shippingOption = shippingOption,
                        email = id,
                        newsletter = false,
                        promoCodeInfo = promoCode,
                        shippingAddress = shippingAddress?.withFallbackPhone(),
                        billingAddress = billingAddress.withFallbackPhone(),
                        paymentMethod = paymentMethod.id
                    )
                )
            }
            when (result) {
                is ResultState.Error -> {
                    val reason = result.reason
                    // Only API errors about the payment intent are reported as they are
                    val error = if (reason is ApiError && !reason.code.contains("PI")) {
                        BaseError("Not API Payment Confirmation Error", reason)
                    } else {
                        reason
                    }
                    logger.logError(TAG, result.reason)
                    reportError(error)
                }
                is ResultState.Success -> {
                    resultCallback?.invoke(
                        PaymentSolutionsResult.Success(
                            orderNumber = result.data.id,
                            paymentInfo = getLocalizedString(R.string.payment_method_google),
                            customerDetailsInfo = CustomerDetailsInfo(
                                email = id,
                                shippingAddress = shippingAddress,
                                billingAddress = billingAddress,
                                false,
                                shippingIsSameAddress = shippingAddress == billingAddress
                            ),
                            false
                        )
                    )
                }
            }
        }
    }
}
