/*
 * Holds a registered voucher's required booked, redeemed and invoiced flags; the code, links,
 * product and booking are optional and default to null when left out.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class VoucherDetailsRegisteredAllOf (

  val isBooked: Boolean,

  val isRedeemed: Boolean,

  val isInvoiced: Boolean,

  val confirmationCode: String? = null,

  val bookingUrl: String? = null,

  val exchangeUrl: String? = null,

  val product: VoucherDetailsProduct? = null,

  val booking: VoucherDetailsBooking? = null
)
