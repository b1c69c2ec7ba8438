/*
 * Runs card payments through the Stripe PaymentSheet as one PaymentSolution. addListener must run
 * first: it initialises Stripe with the publishable key, stores the result callback and builds the
 * sheet on the current ComponentActivity. select checks the order summary, then launches a
 * coroutine that creates either a cart order or a payment intent, chosen by a feature toggle read
 * once at construction. It then presents the sheet with the returned client secret. Sheet outcomes
 * and request failures reach the caller only through the stored callback, and finish cancels a
 * request still in flight.
 */
package payment.card

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import api.errors.BaseError
import api.errors.DetailedError
import app.cart.CreateOrderUseCase
import app.checkout2.OrderSummary
import app.core.ActivityTracker
import app.crash.CrashReporter
import app.di2.PriceBounds as DispatcherProvider
import app.payment.CheckOutUseCase
import app.payment.PaymentSolution
import app.payment.PaymentSolutionsRepository.PaymentSolutionsResult
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.AppLogger
import app.util.ResultState
import app.util.formatCurrency
import com.norvino.beneficiary.core.utils.getAppName
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import data.payment.PaymentConfig
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import locale2.LanguageManager

class CreditCardPaymentService(
    private val context: Context,
    private val activityProvider: ActivityTracker,
    private val dispatcherProvider: DispatcherProvider,
    private val stripeConfigProvider: PaymentConfig,
    private val createPaymentIntentUseCase: CheckOutUseCase,
    private val createOrderUseCase: CreateOrderUseCase,
    private val languageManager: LanguageManager,
    private val logger: AppLogger,
    featureToggleUseCase: FeatureToggleChecker,
) : PaymentSolution {
    override val id = "creditCard"
    override val isEnabled = true
    override val order = DrawableIds.ic_credit_card
    /**
     * A getter, so the label is resolved again on each read with whatever locale the language
     * manager holds at that moment.
     */
    override val name: String get() = getLocalizedString(StringIds.pay_with_card)

    /**
     * Stays uninitialised until addListener runs; select's require throws IllegalArgumentException
     * before then.
     */
    private lateinit var paymentSheet: PaymentSheet
    /**
     * Null until addListener runs; emitError and onPaymentResult then drop their results without
     * notice.
     */
    private var callback: ((PaymentSolutionsResult) -> Unit)? = null
    /**
     * The SupervisorJob keeps one failed payment coroutine from cancelling the scope, so later
     * select calls can still launch.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.lowerBound)
    /**
     * Only the most recent launch is kept, so finish can cancel only that one.
     */
    private var paymentJob: Job? = null
    /**
     * Written by presentPaymentSheet and handed back in the Success result once the sheet
     * completes.
     */
    private var paymentIntentId: String? = null
    /**
     * Read once here, so a toggle change takes effect only for a new service instance.
     */
    private val magentoIntegrationEnabled: Boolean =
        featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)

    override fun addListener(callback: (PaymentSolutionsResult) -> Unit) {
        // Throws IllegalStateException when there is no current activity, when it is finishing, or
        // when it is not a ComponentActivity, which the PaymentSheet constructor needs.
        val activity = checkNotNull(activeActivity as? ComponentActivity) {
            "The Activity should be a ComponentActivity"
        }
        // Stripe must be initialised with the publishable key before the sheet is built or
        // presented.
        PaymentConfiguration.init(context, stripeConfigProvider.publishableKey)
        this.callback = callback
        paymentSheet = PaymentSheet(activity, ::onPaymentResult)
    }

    override fun select(orderSummary: OrderSummary) {
        require(::paymentSheet.isInitialized) {
            "payment service not initialized, you should call setup() first!"
        }
        // The locale supplies the country and language sent with the payment data, so there is
        // nothing to send without it.
        val locale = languageManager.getLocale()
        if (locale == null) {
            val error = BaseError("No Locale defined.")
            emitError(error)
            logger.logError(TAG, error)
            return
        }

        val shippingMethod = orderSummary.shippingMethod
        if (shippingMethod == null) {
            val error = BaseError("Missing Shipping Method.")
            emitError(error)
            logger.logError(TAG, error)
            return
        }

        val customerDetails = orderSummary.customerDetailsInfo
        if (customerDetails == null) {
            val error = BaseError("Missing Customer Details.")
            emitError(error)
            logger.logError(TAG, error)
            return
        }

        // A null or blank country code on either address is only reported; the payment still goes
        // ahead.
        if (customerDetails.billingAddress?.country == null ||
            customerDetails.billingAddress?.country?.code?.isBlank() == true ||
            customerDetails.shippingAddress?.country == null ||
            customerDetails.shippingAddress?.country?.code?.isBlank() == true
        ) {
            // The email is reduced to its hashCode, so the crash report carries no readable
            // address.
            val message = "PM:\t${orderSummary.paymentMethod}\nPI:\t${orderSummary.product.id}\n" +
                "Email:\t${customerDetails.email.hashCode()}\nBC:\t'" +
                "${customerDetails.billingAddress?.country?.code}'\nSC:\t'" +
                "${customerDetails.shippingAddress?.country?.code}'"
            CrashReporter.report(
                DetailedError(DetailedError.ErrorType.APP, "Invalid Country code", "Shipping or Billing country code null or empty", message, null),
            )
        }

        // The coroutine starts on the scope's lowerBound dispatcher; each order call switches to
        // upperBound and comes back here to present the sheet.
        paymentJob = scope.launch {
            val totalOrderCost = orderSummary.totalCost

            // A missing total emits an error with an empty message and logs nothing.
            if (totalOrderCost == null) {
                emitError(BaseError(""))
                return@launch
            }

            // Billing falls back to the shipping address, and the payment method is sent only on
            // the toggle-enabled path.
            val paymentData = CheckOutUseCase.PaymentData(
                country = locale.country,
                language = locale.language,
                totalAmount = totalOrderCost.amount,
                currencyCode = totalOrderCost.currencyCode,
                product = orderSummary.product,
                shippingMethod = shippingMethod,
                shippingOption = orderSummary.shippingOption,
                email = customerDetails.email,
                newsletter = customerDetails.newsletter,
                promoCodeInfo = orderSummary.promoDiscount,
                shippingAddress = customerDetails.shippingAddress,
                billingAddress = customerDetails.billingAddress ?: customerDetails.shippingAddress!!,
                paymentMethod = if (magentoIntegrationEnabled) orderSummary.paymentMethod else null,
            )

            // With the toggle on, the order comes from the cart use case; otherwise the payment
            // intent comes from the checkout use case.
            if (magentoIntegrationEnabled) {
                createCartOrder(paymentData, totalOrderCost)
            } else {
                createM1Order(paymentData, totalOrderCost)
            }
        }
    }

    /**
     * There is no check for card payments; the flow always emits true.
     */
    override suspend fun validate(): Flow<Boolean> = flowOf(true)

    override fun finish() {
        // Cancels only a job still running; the reference is cleared in every case, so a second
        // finish does nothing.
        if (paymentJob?.isActive == true && paymentJob?.isCompleted != true) {
            paymentJob?.cancel()
        }
        paymentJob = null
    }

    private suspend fun createCartOrder(paymentData: CheckOutUseCase.PaymentData, totalOrderCost: PriceLegacy) {
        // The use case runs on upperBound, and presentPaymentSheet then runs back on the scope's
        // dispatcher.
        val resultOrderIntent = withContext(dispatcherProvider.upperBound) {
            createOrderUseCase(paymentData, totalOrderCost)
        }
        // On the cart path the order's payment secret is the client secret, and the order id
        // becomes the reported payment intent id.
        when (resultOrderIntent) {
            is ResultState.Error -> {
                val error = BaseError("Cart payment intent error.", resultOrderIntent.reason)
                logger.logError(TAG, resultOrderIntent.reason)
                emitError(error)
            }

            is ResultState.Success -> {
                resultOrderIntent.data.apply {
                    presentPaymentSheet(
                        orderId = this.id,
                        clientSecret = this.payment.secret,
                        legacy = totalOrderCost,
                        customerId = this.payment.customerId,
                        ephemeralKey = this.payment.ephemeralKey,
                    )
                }
            }
        }
    }

    private suspend fun createM1Order(paymentData: CheckOutUseCase.PaymentData, totalOrderCost: PriceLegacy) {
        val resultOrderIntent = withContext(dispatcherProvider.upperBound) {
            // On this path the intent's own id and secret feed the sheet directly.
            createPaymentIntentUseCase.execute(paymentData)
        }
        when (resultOrderIntent) {
            is ResultState.Error -> {
                val error = BaseError("Payment Intent error.", resultOrderIntent.reason)
                logger.logError(TAG, resultOrderIntent.reason)
                emitError(error)
            }

            is ResultState.Success -> {
                resultOrderIntent.data.apply {
                    paymentIntentId = this.id
                    presentPaymentSheet(
                        orderId = this.id,
                        clientSecret = this.secret,
                        legacy = totalOrderCost,
                        customerId = this.customerId,
                        ephemeralKey = this.ephemeralKey,
                    )
                }
            }
        }
    }

    private val activeActivity: Activity?
        get() =
            activityProvider.currentActivity?.let {
                // A finishing activity counts as absent, so no sheet is built on one that is
                // closing.
                if (it.isFinishing) null else it
            }

    private fun onPaymentResult(paymentSheetResult: PaymentSheetResult) {
        // Completed maps to Success with the stored intent id, a localized card label and
        // shouldSaveCustomerDetailsInfo set to true; Canceled maps to Dismissed; Failed wraps the
        // Stripe error.
        callback?.invoke(
            when (paymentSheetResult) {
                is PaymentSheetResult.Completed ->
                    PaymentSolutionsResult.Success(
                        paymentIntentId,
                        getLocalizedString(StringIds.payment_method_cc),
                        null,
                        shouldSaveCustomerDetailsInfo = true,
                    )
                is PaymentSheetResult.Canceled -> PaymentSolutionsResult.Dismissed
                is PaymentSheetResult.Failed -> {
                    val error = BaseError("Error on Payment", paymentSheetResult.error)
                    // Failures from the sheet are logged only at verbose level, unlike the order
                    // errors logged with logError.
                    logger.logVerbose(TAG, "error = $error")
                    PaymentSolutionsResult.Error(error)
                }
            },
        )
    }

    private fun getLocalizedString(@StringRes stringResId: Int): String {
        return languageManager.getLocale()?.let {
            // The configuration is copied so the shared resources are left alone; a context built
            // from the copy resolves the string in the app's chosen language, not the system one.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(it)
            context.createConfigurationContext(configuration).resources.getString(stringResId)
        } ?: context.getString(stringResId)
    }

    private fun presentPaymentSheet(orderId: String, clientSecret: String, legacy: PriceLegacy, customerId: String?, ephemeralKey: String?) {
        paymentIntentId = orderId

        // The merchant name is the formatted price; if that gives null it is the app name, then
        // the fixed fallback.
        val merchantName = legacy.formatCurrency(
            currentLocale = languageManager.getLocale(),
        ) ?: context.getAppName() ?: "ExampleShop"

        // A customer configuration is built only when both the customer id and the ephemeral key
        // exist; otherwise the sheet opens with no saved customer.
        val customer = customerId?.let { id ->
            ephemeralKey?.let { key ->
                PaymentSheet.CustomerConfiguration(
                    id = id,
                    ephemeralKeySecret = key,
                )
            }
        }

        // Tints the sheet's primary button with the app's primary color.
        val submitButtonColor = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colorPrimary))

        paymentSheet.presentWithPaymentIntent(
            paymentIntentClientSecret = clientSecret,
            configuration = PaymentSheet.Configuration(
                merchantDisplayName = merchantName,
                customer = customer,
                primaryButtonColor = submitButtonColor,
            ),
        )
    }

    private fun emitError(error: BaseError) {
        // Every error path in select and the order calls reports through here.
        callback?.invoke(PaymentSolutionsResult.Error(error))
    }

    companion object {
        private const val TAG = "CreditCardPaymentService"
    }
}
