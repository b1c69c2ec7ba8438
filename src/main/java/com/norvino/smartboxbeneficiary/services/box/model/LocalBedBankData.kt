/*
 * Parcelable value pairing session and option identifiers and an option hash with a minimum
 * booking duration and a price.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LocalBedBankData(
    val sessionId: String,
    val optionId: String,
    val optionHash: String,
    val minimumBookingDuration: Int,
    val price: LocalPrice
) : Parcelable
