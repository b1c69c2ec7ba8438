/*
 * Builds a LocalBedBankData from a BedbankData by copying its session and option fields and taking
 * duration and price from the caller, with a null price becoming LocalPrice(0F, "EUR").
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.api.model.BedbankData

fun BedbankData.toLocalBedBankData(
    minimumBookingDuration: Int,
    price: LocalPrice?
): LocalBedBankData {
  return LocalBedBankData(
      sessionId = this.sessionId,
      optionId = this.optionId,
      optionHash = this.optionHash,
      minimumBookingDuration = minimumBookingDuration,
      price = price ?: LocalPrice(0F, "EUR"))
}
