/*
 * Holds email, password, brand, country and a newsletter flag, plus an optional language that
 * defaults to null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BeneficiaryCreateAccount(
    val email: String,
    val password: String,
    val brand: String,
    val country: String,
    val isSubscribedToNewsletters: Boolean,
    val language: String?=null
)
