/*
 * Carries a voucher's experience, partner, start date, customer and optional end date, payment and
 * price as one serializable value.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * Contextual fields need serializers registered at runtime, and the defaulted nullable fields may
 * be missing from decoded input.
 */
@Serializable
data class VoucherBookable(
  val experience : ExperienceRedeem,
  val partner: PartnerRedeem,
  @Contextual val date: LocalDate,
  val id : String,
  val minimumBookingDuration : Int,
  val instantBooking : Boolean,
  @Contextual val customer : Customer,
  @Contextual val dateTo : LocalDate?=null,
  val additionalRequirement : String?=null,
  val redirectUrl : String? = null,
  @Contextual val paymentDetails: PaymentDetails? = null,
  @Contextual val price: Price? = null
)
