/*
 * Groups the account's fields into one kotlinx-serializable value.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Only language may be left out of the input, where it becomes null.
 */
@Serializable
data class BeneficiaryCreateAccount(


  val email: String,

  val password: String,

  val brand: String,

  val country: String,


  val isSubscribedToNewsletters: Boolean,

  val language: String? = null


)
