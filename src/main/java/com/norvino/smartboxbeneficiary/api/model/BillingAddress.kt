/*
 * Billing name and postal address; title and second address line are optional and default to null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BillingAddress(
        val firstName: String,
        val lastName: String,
        val addressLine1: String,
        val postalCode: String,
        val city: String,
        val country: Country,
        val title: String? = null,
        val addressLine2: String? = null)
