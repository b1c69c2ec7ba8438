/*
 * Holds an activity list entry whose experiences are BaseIdentity values; rating, review count,
 * people number and images may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityListItem(
    val id: String,
    val name: String,
    val isInstantBooking: Boolean,
    val isBedbank: Boolean,
    val experiences: Array<BaseIdentity>,
    val partner: ActivityListPartner,
    val peopleNumber: String? = null,
    val averageRating: Float? = null,
    val reviewsNumber: Int? = null,
    val images: Array<Image>? = null,
)
