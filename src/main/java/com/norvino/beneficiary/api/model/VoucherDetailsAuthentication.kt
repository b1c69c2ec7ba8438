package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime

/**
 * id and status have no default, so decoding fails if either is missing; other fields default to
 * null. OffsetDateTime needs a contextual serializer registered in the module.
 */
@Serializable
data class VoucherDetailsAuthentication (

  @SerialName("id")
  val id: String,

  @SerialName("status")
  val status: VoucherDetailsAuthentication.Status,

  @SerialName("expirationDate")
  val expirationDate: @Contextual OffsetDateTime? = null,

  @SerialName("gracePeriodEndDate")
  val gracePeriodEndDate: @Contextual OffsetDateTime? = null,

  @SerialName("product")
  val product: VoucherDetailsProduct? = null,

  @SerialName("bundle")
  val bundle: BundleDetails? = null
) {

  @Serializable
    /**
     * * `generate`: voucher is generated.
     * * `activate`: voucher is activated.
     * * `suspend`: voucher is suspended.
     * * `refund`: voucher is refunded.
     * * `expire`: voucher is expired.
     * * `burn`: voucher is burnt.
     *
     * Values: GENERATE,ACTIVATE,SUSPEND,REFUND,EXPIRE,BURN
     */
  enum class Status(val value: String) {
      /**
       * Decoding uses SerialName, not value; keep both strings equal.
       */
      @SerialName(value = "generate") GENERATE("generate"),
      @SerialName(value = "activate") ACTIVATE("activate"),
      @SerialName(value = "suspend") SUSPEND("suspend"),
      @SerialName(value = "refund") REFUND("refund"),
      @SerialName(value = "expire") EXPIRE("expire"),
      @SerialName(value = "burn") BURN("burn");
    }

}
