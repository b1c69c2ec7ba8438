/*
 * Holds one activity with its rating, experiences and partner; the last three fields default to
 * null and may be omitted.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityInstantBooking(
    val id: String,
    val name: String,
    val averageRating: Float,
    val reviewsNumber: Int,
    val isReservable: Boolean,
    val experiences: Array<Experience>,
    val partner: Partner,
    val isInstantBooking: Boolean,
    val peopleNumber: String? = null,
    val images: Array<Image>? = null,
    val isBedbank: Boolean? = null,
)
