@file:JvmName("LocalBedBankDataKt")

package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.norvino.beneficiary.api.model.BedbankData

/**
 * Converts [BedbankData] to the local model, falling back to a price of 0 EUR when none is given
 */
fun BedbankData.toLocalBedBankData(minimumBookingDuration: Int, price: LocalPrice?) = LocalBedBankData(
    sessionId,
    optionId,
    optionHash,
    minimumBookingDuration,
    price ?: LocalPrice(0.0f, "EUR")
)
