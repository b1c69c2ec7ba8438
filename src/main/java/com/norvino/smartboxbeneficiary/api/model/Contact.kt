/*
 * Holds an optional phone number, which defaults to null when omitted.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Contact(val phoneNumber: String? = null)
