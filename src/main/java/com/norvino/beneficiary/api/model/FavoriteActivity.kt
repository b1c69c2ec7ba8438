/*
 * Identifies a favorite by activity id and language, both required, with brand and country
 * optional.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitted brand or country keys decode to null rather than failing.
 */
@Serializable

data class FavoriteActivity (
    /* id of the activity */
    @SerialName(value = "activityId")
    val activityId: kotlin.String,
    /* language of the activity */
    @SerialName(value = "language")
    val language: kotlin.String,
    @SerialName(value = "brand")
    val brand: kotlin.String? = null,
    @SerialName(value = "country")
    val country: kotlin.String? = null
)
