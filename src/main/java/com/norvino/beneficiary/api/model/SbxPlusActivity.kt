/*
 * Holds one activity as an immutable value with its experiences, partner and product;
 * peopleNumber, images and isBedbank default to null.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

/**
 * Data-class equals and hashCode compare the Array fields by reference, not by their contents.
 */
@Serializable
data class SbxPlusActivity(
    val id: String,
    val name: String,
    val averageRating: Float,
    val reviewsNumber: Int,
    val isReservable: Boolean,
    val experiences: Array<Experience>,
    val partner: Partner,
    val isInstantBooking: Boolean,
    val product: SbxPlusActivityProduct,
    val peopleNumber: String? = null,
    val images: Array<Image>?=null,
    val isBedbank: Boolean? = null
)
