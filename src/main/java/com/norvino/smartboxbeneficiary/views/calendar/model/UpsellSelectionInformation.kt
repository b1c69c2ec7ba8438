/*
 * Carries one upsell booking selection (activity id, booking details, last bookable day, optional
 * cancellation info, optional chosen start and end, banner and bed-bank flags and an optional plus
 * product) as one immutable value that can be passed through a Parcel.
 */
package com.norvino.smartboxbeneficiary.views.calendar.model

import android.os.Parcel
import android.os.Parcelable

import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.services.activity.model.activity.CancellationInfo
import com.norvino.smartboxbeneficiary.services.activityplus.model.LocalSbxPlusActivityProduct
import com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model.BookingInformation

import org.threeten.bp.f_2
import org.threeten.bp.g_2

@kotlinx.android.parcel.Parcelize
data class UpsellSelectionInformation(
    val fullActivityId: FullActivityId,
    val bookingInformation: BookingInformation,
    val lastDayAvailableToBook: f_2,
    val cancellationInfo: CancellationInfo?,
    val selectedStart: g_2?,
    val selectedEnd: g_2?,
    val comingFromMelveToBanner: Boolean?,
    val areMelveToEnabled: Boolean,
    val plusActivityProduct: LocalSbxPlusActivityProduct?,
    val isBedBankActivity: Boolean,
) : Parcelable
