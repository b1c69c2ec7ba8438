/*
 * Carries the same optional product and bundle fields that VoucherDetailsAuthentication has.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an empty object decodes with neither set.
 */
@Serializable
data class VoucherDetailsAuthenticationAllOf (

  @SerialName("product")
  val product: VoucherDetailsProduct? = null,

  @SerialName("bundle")
  val bundle: BundleDetails? = null

)
