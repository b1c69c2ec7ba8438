/*
 * Holds just the newsletter flag and an optional language as a serializable value.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BeneficiaryCreateAccountAllOf(


  val isSubscribedToNewsletters: Boolean,

  val language: String? = null


)
