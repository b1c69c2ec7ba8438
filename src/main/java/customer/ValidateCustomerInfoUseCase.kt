/*
 * Checks a checkout form and reports the failing fields for three sections: the email, the
 * shipping address and, when present, the billing address. Each address goes through
 * buildFieldChecks, which pairs fields with validators and values and drops ignored fields. Then
 * findErrorFields keeps the fields that fail a check. The e-voucher flag in the param decides
 * which fields are skipped.
 */
package customer

import app.checkout.FormField
import app.checkout.FormInfo
import app.validation.InputValidator
import java.util.Locale
import validation.CountryRegexValidator
import validation.EmailFormatValidator
import validation.InvalidCharactersValidator
import validation.LengthRangeValidator
import validation.PhoneNumberValidator
import validation.PostalCodeValidator
import validation.ProvinceCodeValidator

class ValidateCustomerInfoUseCase {

    /**
     * Created on first use and reused by every validate call on this instance; it checks only the
     * email.
     */
    private val validators by lazy { EmailFormatValidator() }

    fun validate(
        param: ValidateCustomerInfoParam
    ): ValidateCustomerInfoResult {
        // The email result is either empty or a single EMAIL entry.
        val emailErrors = if (!validators.isValid(param.email)) {
            listOf(FormField.EMAIL)
        } else emptyList()

        // Shipping uses the caller's locale and the base ignored set, so for a non-voucher order
        // the address number is checked as well.
        val shippingErrors = findErrorFields(
            param.shippingCustomerInfo,
            param.locale,
            param.ignoredFields
        )

        // The billing address is checked with its own country and never checks the address number
        val billingErrors = if (param.billingCustomerInfo == null) emptyList()
        else findErrorFields(
            param.billingCustomerInfo,
            param.billingCustomerInfo.country,
            param.shippingIgnoredFields
        )

        return ValidateCustomerInfoResult(
            emailErrors = emailErrors,
            shippingErrors = shippingErrors,
            billingErrors = billingErrors
        )
    }

    /**
     * The locale goes to the phone, province, postal code and address number validators unchanged,
     * even when it is null.
     */
    private fun buildFieldChecks(
        customerInfo: FormInfo,
        locale: Locale?,
        ignoredFields: Set<FormField>
    ): Map<FormField, Pair<List<InputValidator>, String?>> {
        val checks = mapOf(
            FormField.FIRSTNAME to Pair(
                listOf(LengthRangeValidator(minLength = 1)), // field can't be blank
                customerInfo.firstName
            ),
            FormField.LASTNAME to Pair(
                listOf(LengthRangeValidator(minLength = 1)), // field can't be blank
                customerInfo.lastName
            ),
            FormField.FULL_ADDRESS to Pair(
                listOf(
                    LengthRangeValidator(minLength = 1), // field can't be blank
                    InvalidCharactersValidator(listOf("@")) // field can't contain the character @
                ),
                customerInfo.fullAddress
            ),
            FormField.CITY to Pair(
                listOf(LengthRangeValidator(minLength = 1)), // field can't be blank
                customerInfo.city
            ),
            FormField.PHONE_NUMBER to Pair(
                listOf(
                    PhoneNumberValidator(locale)
                ),
                customerInfo.phoneNumber
            ),
            FormField.PROVINCE to Pair(
                listOf(ProvinceCodeValidator(locale)),
                customerInfo.province
            ),
            FormField.POSTAL_CODE to Pair(
                listOf(PostalCodeValidator(locale)),
                customerInfo.postalCode
            ),
            FormField.ADDRESS_NUMBER to Pair(
                listOf(
                    CountryRegexValidator(locale),
                    InvalidCharactersValidator(listOf("@"))
                ),
                customerInfo.addressNumber
            )
        )

        // Ignored fields are dropped before any validator runs, so they never show up as errors.
        return checks
            .filterKeys { field ->
                field !in ignoredFields
            }
    }

    private fun findErrorFields(
        customerInfo: FormInfo,
        locale: Locale?,
        ignoredFields: Set<FormField>
    ): List<FormField> {
        val fieldChecks = buildFieldChecks(customerInfo, locale, ignoredFields)
        // A field fails if any of its validators rejects it, and a null value is checked as an
        // empty string. For example, a blank city plus an address containing @ gives
        // [FULL_ADDRESS, CITY], in the map's insertion order.
        return fieldChecks.map { (field, validatorsAndValues) ->
            val (validators, value) = validatorsAndValues
            field to validators.all { it.isValid(value.orEmpty()) }
        }.filter { !it.second }
            .flatMap { listOf(it.first) }
    }

    data class ValidateCustomerInfoResult(
        val emailErrors: List<FormField>,
        val shippingErrors: List<FormField>,
        val billingErrors: List<FormField>
    )

    data class ValidateCustomerInfoParam(
        val email: String,
        val shippingCustomerInfo: FormInfo,
        val billingCustomerInfo: FormInfo?,
        val locale: Locale?,
        val isEVoucher: Boolean
    ) {
        /**
         * Recomputed on every read: for an e-voucher this is {ADDRESS_NUMBER}, otherwise it is
         * empty.
         */
        val ignoredFields
            get() = buildIgnoredFields()

        /**
         * Always contains ADDRESS_NUMBER whatever isEVoucher is, and it is the set the billing
         * form uses.
         */
        val shippingIgnoredFields
            get() = buildIgnoredFields() + setOf(FormField.ADDRESS_NUMBER)

        private fun buildIgnoredFields(): Set<FormField> {
            return if (isEVoucher) setOf(FormField.ADDRESS_NUMBER) else emptySet()
        }
    }
}
