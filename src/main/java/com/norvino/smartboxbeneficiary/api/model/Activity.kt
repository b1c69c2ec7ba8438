/*
 * Activity record with rating, review count, reservability, experiences and partner; peopleNumber
 * and images default to null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Activity(

    val id: String,

    val name: String,

    val averageRating: Float,

    val reviewsNumber: Int,

    val isReservable: Boolean,

    val experiences: Array<Experience>,

    val partner: Partner,

    val peopleNumber: String? = null,

    val images: Array<Image>? = null
)
