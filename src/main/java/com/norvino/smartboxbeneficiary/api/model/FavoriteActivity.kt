package com.norvino.smartboxbeneficiary.api.model

/**
 * @param brand the brand of the favorite activity
 * @param country the country of the favorite activity
 */

data class FavoriteActivity(
    val activityId: String,
    val language: String,
    val brand: String? = null,
    val country: String? = null
)
