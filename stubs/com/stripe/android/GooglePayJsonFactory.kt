// Stand-in for Stripe's com.stripe.android.GooglePayJsonFactory (stripe-android is not served):
// builds the Google Pay API (version 2.0) request JSON for a card payment tokenized by Stripe, from
// the parameters the Google Pay handler and payment service pass.
package com.stripe.android

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context is stored but never read in this stub; Stripe's factory uses it to reach the payment
 * configuration that holds the publishable key.
 */
class GooglePayJsonFactory(
    private val context: Context,
) {
    fun createIsReadyToPayRequest(
        billingAddressParameters: BillingAddressParameters? = null,
        existingPaymentMethodRequired: Boolean? = null,
        allowCreditCards: Boolean? = null,
    ): JSONObject = JSONObject()
        .put("apiVersion", API_VERSION)
        .put("apiVersionMinor", API_VERSION_MINOR)
        .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod(billingAddressParameters, allowCreditCards)))
        .apply { existingPaymentMethodRequired?.let { put("existingPaymentMethodRequired", it) } }

    fun createPaymentDataRequest(
        transactionInfo: TransactionInfo,
        billingAddressParameters: BillingAddressParameters? = null,
        shippingAddressParameters: ShippingAddressParameters? = null,
        isEmailRequired: Boolean = false,
        merchantInfo: MerchantInfo? = null,
        allowCreditCards: Boolean? = null,
    ): JSONObject = JSONObject()
        .put("apiVersion", API_VERSION)
        .put("apiVersionMinor", API_VERSION_MINOR)
        .put("allowedPaymentMethods", JSONArray().put(
            cardPaymentMethod(billingAddressParameters, allowCreditCards)
                .put("tokenizationSpecification", JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:version", "stand-in")))
        ))
        .put("transactionInfo", transactionInfo.toJson())
        .put("emailRequired", isEmailRequired)
        .apply {
            if (shippingAddressParameters?.isRequired == true) {
                put("shippingAddressRequired", true)
                put("shippingAddressParameters", JSONObject()
                    .put("allowedCountryCodes", JSONArray(shippingAddressParameters.allowedCountryCodes.map { it.uppercase() }))
                    .put("phoneNumberRequired", shippingAddressParameters.phoneNumberRequired))
            }
            merchantInfo?.merchantName?.let { put("merchantInfo", JSONObject().put("merchantName", it)) }
        }

    private fun cardPaymentMethod(
        billingAddressParameters: BillingAddressParameters?,
        allowCreditCards: Boolean?,
    ): JSONObject {
        val parameters = JSONObject()
            .put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
            .put("allowedCardNetworks", JSONArray(listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA")))
        allowCreditCards?.let { parameters.put("allowCreditCards", it) }
        if (billingAddressParameters?.isRequired == true) {
            parameters.put("billingAddressRequired", true)
            parameters.put("billingAddressParameters", JSONObject()
                .put("format", billingAddressParameters.format.code)
                .put("phoneNumberRequired", billingAddressParameters.isPhoneNumberRequired))
        }
        return JSONObject().put("type", "CARD").put("parameters", parameters)
    }

    data class BillingAddressParameters(
        val isRequired: Boolean = false,
        val format: Format = Format.Min,
        val isPhoneNumberRequired: Boolean = false,
    ) {
        enum class Format(val code: String) {
            Min("MIN"),
            Full("FULL"),
        }
    }

    data class ShippingAddressParameters(
        val isRequired: Boolean = false,
        val allowedCountryCodes: Set<String> = emptySet(),
        val phoneNumberRequired: Boolean = false,
    )

    data class MerchantInfo(
        val merchantName: String? = null,
    )

    data class TransactionInfo(
        val currencyCode: String,
        val totalPriceStatus: TotalPriceStatus,
        val countryCode: String? = null,
        val transactionId: String? = null,
        val totalPrice: Int? = null,
        val totalPriceLabel: String? = null,
        val checkoutOption: CheckoutOption? = null,
    ) {
        enum class TotalPriceStatus(val code: String) {
            NotCurrentlyKnown("NOT_CURRENTLY_KNOWN"),
            Estimated("ESTIMATED"),
            Final("FINAL"),
        }

        enum class CheckoutOption(val code: String) {
            Default("DEFAULT"),
            CompleteImmediatePurchase("COMPLETE_IMMEDIATE_PURCHASE"),
        }

        /**
         * totalPrice always gets two decimal places here, whatever the currency; Stripe's factory
         * uses the currency's own number of fraction digits, so JPY has none.
         */
        internal fun toJson(): JSONObject = JSONObject()
            .put("currencyCode", currencyCode.uppercase())
            .put("totalPriceStatus", totalPriceStatus.code)
            .apply {
                countryCode?.let { put("countryCode", it.uppercase()) }
                transactionId?.let { put("transactionId", it) }
                // The price comes in the currency's smallest unit, e.g. 1250 -> "12.50".
                totalPrice?.let { put("totalPrice", java.math.BigDecimal(it).movePointLeft(2).toPlainString()) }
                totalPriceLabel?.let { put("totalPriceLabel", it) }
                checkoutOption?.let { put("checkoutOption", it.code) }
            }
    }

    private companion object {
        const val API_VERSION = 2
        const val API_VERSION_MINOR = 0
    }
}
