/*
 * One date's day and stay statuses plus its price, readable from JSON through a generated Moshi
 * adapter and passable between Android components as a Parcelable.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
@Parcelize
data class DateAvailability(
    val date: LocalDate,
    val dayStatus: Status,
    val stayStatus: Status,
    val price: LocalPrice
) : Parcelable {

  enum class Status {
    PROVISIONAL,
    AVAILABLE,
    UNAVAILABLE,
  }
}
