/*
 * Holds a voucher redemption's id, date, partner and experience, all required; the date is
 * `@Contextual`, so a `LocalDate` serializer must be registered for decoding.
 */
package com.norvino.beneficiary.api.model

import org.threeten.bp.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class VoucherRedeem (

  val id: String,
  @Contextual
  val date: LocalDate,

  val partner: PartnerRedeem,

  val experience: ExperienceRedeem
)
