/*
 * Customer name, email and phone number; all four fields are required non-null strings.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Customer(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String)
