/*
 * Runs one Google Pay checkout as a short-lived activity and hands the outcome back to its caller.
 * onCreate reads GooglePayInputParams from the launching intent and builds a PaymentDataRequest
 * from the order summary through GooglePayJsonFactory. It passes the load task to
 * AutoResolveHelper, which shows the payment sheet. The sheet's outcome returns through
 * onActivityResult and is mapped to a GooglePayResult; on success the payment JSON is parsed into
 * an email and addresses and merged into the order summary. Each handled outcome ends in
 * finishWithResult, and locale overrides on the base context and configuration keep this activity
 * in the app's chosen language.
 */
package com.norvino.beneficiary.data.payment.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.checkout.CustomerDetailsInfo
import app.endpoint.EndpointProvider
import app.locale2.LocaleUtils
import app.order.CountryCode
import app.order.OrderAddress
import app.order.ShippingType
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.norvino.beneficiary.core.dto.OrderSummaryDTO
import com.norvino.beneficiary.core.utils.getAppName
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.stripe.android.GooglePayJsonFactory
import locale2.LanguageManager
import org.json.JSONObject
import org.koin.android.ext.android.inject
import java.util.Locale

class GooglePayHandlerActivity : AppCompatActivity() {

    /**
     * Koin resolves this on first access; attachBaseContext also reads it, and that runs before
     * onCreate.
     */
    private val appConfigLazy = inject<LanguageManager>()
    private val appConfig: LanguageManager
        get() = appConfigLazy.value

    private val paymentSettingsLazy = inject<EndpointProvider>()
    private val paymentSettings: EndpointProvider
        get() = paymentSettingsLazy.value

    /**
     * This is recomputed on every read, but only the lazy payments client below reads it, so the
     * environment is fixed when the client is first built.
     */
    private val paymentModeInternal: Int
        get() = if (paymentSettings.isProductionEnvironment()) {
            WalletConstants.ENVIRONMENT_PRODUCTION
        } else {
            WalletConstants.ENVIRONMENT_TEST
        }

    /**
     * The client is built lazily with this activity as its context the first time onCreate needs
     * it, then reused.
     */
    private val paymentsClientLazy = lazy {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(paymentModeInternal)
            .build()
        Wallet.getPaymentsClient(this, walletOptions)
    }
    private val paymentsClient: PaymentsClient
        get() = paymentsClientLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfig.loadStoredLocale()
        // Without input parameters there is nothing to charge, so the activity ends at once with a
        // configuration error.
        val inputParams = GooglePayContract.extractInputParams(intent)
        if (inputParams == null) {
            finishWithResult(
                GooglePayResult.Failed(
                    error = RuntimeException("GooglePayHandlerActivity was started without Payment Input data."),
                    errorCode = CONFIGURATION_ERROR
                )
            )
        } else {
            val orderSummary = inputParams.orderSummary.toOrderSummary()
            val totalPrice = orderSummary.getTotalCostRounded()
            // A shipping address is needed only when neither the shipping method nor the shipping
            // option is an e-voucher; a null method or option counts as deliverable.
            val isDeliverable =
                orderSummary.shippingMethod?.type != ShippingType.EVOUCHER
                    && orderSummary.shippingOption?.type != ShippingType.EVOUCHER
            // Amounts go in as minor units, e.g. a rounded total of 12.34 becomes 1234, and a null
            // rounded total throws at the !!. A full billing address with phone is always
            // requested. The same deliverable flag decides whether a shipping address and its
            // phone number are required, limited to the order's available countries. The merchant
            // name falls back to a fixed name when the app name is unavailable.
            val paymentDataRequest = buildPaymentDataRequest(
                currencyCode = totalPrice!!.currencyCode,
                totalPrice = totalPrice.toSmallestUnit(),
                merchantCountryCode = appConfig.getCountryCode(),
                merchantName = this.getAppName() ?: "Giftcorp",
                isEmailRequired = inputParams.isEmailRequired,
                billingAddressParameters = GooglePayJsonFactory.BillingAddressParameters(
                    isRequired = true,
                    format = GooglePayJsonFactory.BillingAddressParameters.Format.Full,
                    isPhoneNumberRequired = true
                ),
                shippingAddressParameters = GooglePayJsonFactory.ShippingAddressParameters(
                    isDeliverable,
                    orderSummary.availableCountries.toSet(),
                    isDeliverable
                )
            )
            // Only the first creation launches the sheet. After a recreation such as a rotation,
            // the pending result still arrives in onActivityResult, and launching again would open
            // a second sheet.
            if (savedInstanceState == null) {
                launchGooglePay(paymentsClient.loadPaymentData(paymentDataRequest))
            }
        }
    }

    /**
     * Builds Google Pay's request JSON with GooglePayJsonFactory, then parses that JSON back into
     * the PaymentDataRequest type that the Wallet client accepts.
     */
    private fun buildPaymentDataRequest(
        currencyCode: String,
        totalPrice: Int,
        transactionId: String? = null,
        allowCreditCards: Boolean = true,
        totalPriceLabel: String? = null,
        merchantCountryCode: String,
        merchantName: String,
        isEmailRequired: Boolean = false,
        billingAddressParameters: GooglePayJsonFactory.BillingAddressParameters? = null,
        shippingAddressParameters: GooglePayJsonFactory.ShippingAddressParameters? = null,
    ): PaymentDataRequest {
        val factory = GooglePayJsonFactory(this)
        val paymentDataRequestJson = factory.createPaymentDataRequest(
            transactionInfo = buildTransactionInfo(
                currencyCode = currencyCode,
                merchantCountryCode = merchantCountryCode,
                transactionId = transactionId,
                totalPrice = totalPrice,
            ),
            billingAddressParameters = billingAddressParameters,
            shippingAddressParameters = shippingAddressParameters,
            isEmailRequired = isEmailRequired,
            merchantInfo = GooglePayJsonFactory.MerchantInfo(
                merchantName = merchantName,
            ),
            allowCreditCards = allowCreditCards
        )
        return PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
    }

    /**
     * The price is marked Estimated, so the sheet shows it as an estimate rather than a final
     * amount.
     */
    private fun buildTransactionInfo(
        currencyCode: String,
        merchantCountryCode: String,
        transactionId: String?,
        totalPrice: Int,
    ) = GooglePayJsonFactory.TransactionInfo(
        currencyCode = currencyCode,
        totalPriceStatus = GooglePayJsonFactory.TransactionInfo.TotalPriceStatus.Estimated,
        countryCode = merchantCountryCode,
        transactionId = transactionId,
        totalPrice = totalPrice,
        checkoutOption = GooglePayJsonFactory.TransactionInfo.CheckoutOption.Default
    )

    /**
     * AutoResolveHelper waits for the task and starts the sheet when user interaction is needed;
     * the outcome comes back to onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    private fun launchGooglePay(task: GooglePayPaymentDataTask) {
        AutoResolveHelper.resolveTask(
            task,
            this,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    /**
     * The result code is always RESULT_OK, so the caller tells success, cancel and failure apart
     * by the GooglePayResult type stored under extra_result.
     */
    private fun finishWithResult(result: GooglePayResult) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtras(
                bundleOf(
                    "extra_result" to result
                )
            )
        )
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored, and the activity stays open.
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> when (resultCode) {
                Activity.RESULT_OK -> {
                    onGooglePayResult(data)
                }
                Activity.RESULT_CANCELED -> {
                    finishWithResult(GooglePayResult.Canceled)
                }
                // When the status is missing, the message shows null and an empty text, and the
                // error code falls back to FAILED_REASON.
                AutoResolveHelper.RESULT_ERROR -> {
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    finishWithResult(
                        GooglePayResult.Failed(
                            error = RuntimeException(
                                "Google Pay failed with error ${status?.statusCode}: ${status?.statusMessage.orEmpty()}"
                            ),
                            errorCode = googlePayStatusCodeToErrorCode(status?.statusCode ?: FAILED_REASON)
                        )
                    )
                }
                else -> {
                    finishWithResult(
                        GooglePayResult.Failed(
                            error = RuntimeException("Google Pay returned an expected result code."),
                            errorCode = FAILED_REASON
                        )
                    )
                }
            }
        }
    }

    private fun onGooglePayResult(data: Intent?) {
        // The input parameters are read again from the launching intent instead of being kept from
        // onCreate, so this path needs no state from the first creation.
        val inputParams = GooglePayContract.extractInputParams(intent)
        if (inputParams == null) {
            finishWithResult(
                GooglePayResult.Failed(
                    error = IllegalArgumentException("Google Pay data was not available"),
                    errorCode = FAILED_REASON
                )
            )
        } else {
            val paymentData = data?.run(PaymentData::getFromIntent)
            if (paymentData == null) {
                finishWithResult(
                    GooglePayResult.Failed(
                        error = IllegalArgumentException("Google Pay data was not available"),
                        errorCode = FAILED_REASON
                    )
                )
            } else {
                val json = JSONObject(paymentData.toJson())
                // optString returns an empty string for a missing key, and that becomes null here.
                val userEmail = json.optString("email").takeIf { it.isNotBlank() }
                // A missing key anywhere along paymentMethodData.info.billingAddress, or inside
                // the address, leaves the billing address null instead of failing the payment.
                val billingAddress = runCatching {
                    json.getJSONObject("paymentMethodData")
                        .getJSONObject("info")
                        .getJSONObject("billingAddress")
                        .let(::parseAddress)
                }.getOrNull()
                val withEstimatedShippingMethods = inputParams.orderSummary.toOrderSummary()
                // This repeats the e-voucher test from onCreate; when the order is not shippable,
                // no shipping address is read even if the JSON contains one.
                val isShippable = withEstimatedShippingMethods.shippingMethod?.type != ShippingType.EVOUCHER
                        && withEstimatedShippingMethods.shippingOption?.type != ShippingType.EVOUCHER
                val shippingAddress = if (!isShippable) {
                    null
                } else {
                    runCatching {
                        json.getJSONObject("shippingAddress")
                            ?.let(::parseAddress)
                    }.getOrNull()
                }
                // Customer details come only from the sheet, and newsletter is always off.
                // shippingIsSameAddress compares the two addresses with ==, so it is also true
                // when both are null.
                val orderSummary = withEstimatedShippingMethods.copy(
                    customerDetailsInfo = CustomerDetailsInfo(
                        email = userEmail.orEmpty(),
                        shippingAddress = shippingAddress,
                        billingAddress = billingAddress,
                        newsletter = false,
                        shippingIsSameAddress = shippingAddress == billingAddress,
                    )
                )
                finishWithResult(
                    GooglePayResult.Completed(
                        paymentData = paymentData,
                        orderSummary = OrderSummaryDTO.fromOrderSummary(orderSummary),
                        userEmail = userEmail,
                    )
                )
            }
        }
    }

    /**
     * The name is split on single spaces: the last word becomes the last name and the rest the
     * first name, e.g. Ana Maria Silva gives Ana Maria and Silva, while a one-word name leaves the
     * last name empty. Required keys use getString, which throws JSONException when a key is
     * absent; both callers catch this and treat the address as missing.
     */
    private fun parseAddress(address: JSONObject): OrderAddress {
        val nameParts = address.getString("name").split(" ")
        return OrderAddress(
            title = null,
            firstName = if (nameParts.size <= 1) {
                nameParts.firstOrNull().orEmpty()
            } else {
                nameParts.subList(0, nameParts.size - 1).joinToString(" ")
            },
            lastName = if (nameParts.size <= 1) {
                ""
            } else {
                nameParts.lastOrNull().orEmpty()
            },
            addressLine1 = address.getString("address1"),
            addressLine2 = address.optString("address2", "").takeUnless(String::isBlank),
            addressLine3 = address.optString("address3", "").takeUnless(String::isBlank),
            addressNumber = null,
            city = address.getString("locality"),
            country = Locale("", address.getString("countryCode")).let {
                // The Locale is built from the country code alone, so its displayName is the
                // country's name in the default locale, e.g. US gives United States under English.
                CountryCode(
                    code = it.country,
                    name = it.displayName,
                )
            },
            province = address.getString("administrativeArea"),
            postalCode = address.getString("postalCode"),
            phoneNumber = address.getString("phoneNumber"),
        )
    }

    // Moves the decimal point by the amount's scale to get a whole number of minor units.
    private fun PriceLegacy.toSmallestUnit(): Int = amount.scaleByPowerOfTen(amount.scale()).toInt()

    /**
     * Only network and developer errors get their own codes; every other status code maps to
     * FAILED_REASON.
     */
    private fun googlePayStatusCodeToErrorCode(googlePayStatusCode: Int) = when (googlePayStatusCode) {
        CommonStatusCodes.NETWORK_ERROR -> NETWORK_ERROR
        CommonStatusCodes.DEVELOPER_ERROR -> CONFIGURATION_ERROR
        else -> FAILED_REASON
    }

    /**
     * The passed configuration is replaced by one taken from a context localised to the app
     * locale, so an override cannot switch this activity back to another language.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        super.applyOverrideConfiguration(
            LocaleUtils.applyLocale(this, appConfig.getLocale()).resources.configuration
        )
    }

    /**
     * Wraps the base context in the app locale before any resources are loaded.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LocaleUtils.applyLocale(newBase, appConfig.getLocale())
        )
    }

    /**
     * The error codes reach the caller inside GooglePayResult.Failed; the request code only has to
     * match between launchGooglePay and onActivityResult.
     */
    companion object {
        private const val FAILED_REASON = 1
        private const val CONFIGURATION_ERROR = 2
        private const val NETWORK_ERROR = 3
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 1005
    }
}

internal typealias GooglePayPaymentDataTask = Task<PaymentData>
