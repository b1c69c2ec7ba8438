/*
 * Declares the customer-details form states: loading during validation, the initial locale and
 * user, validation errors split into main, shipping and billing field lists, or the accepted
 * details.
 */
package com.norvino.beneficiary.features.buyer.checkout.customer

import app.di2.Marker
import app.checkout.CustomerDetailsInfo
import app.checkout.FormField
import app.user.UserLegacy
import java.util.Locale

sealed class CustomerDetailsAction : Marker {
    object Loading : CustomerDetailsAction()

    data class Init(val selectedLocale: Locale?, val user: UserLegacy?) : CustomerDetailsAction()

    data class OnFormValidationError(
        val mainFormErrors: List<FormField>,
        val shippingFormErrors: List<FormField>,
        val billingFormErrors: List<FormField>
    ) : CustomerDetailsAction()
    data class OnValidFormSubmitted(val customerDetailsInfo: CustomerDetailsInfo) : CustomerDetailsAction()
}
