/*
 * Carries favorite activities as one required data array, with no paging fields alongside.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ProductFavoriteActivities(
    val data: Array<FavoriteActivities>
)
