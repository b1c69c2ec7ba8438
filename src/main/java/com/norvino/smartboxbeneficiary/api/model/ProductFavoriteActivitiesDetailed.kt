/*
 * Same shape as ProductFavoriteActivities, but its data array holds ActivityDetails entries
 * instead.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ProductFavoriteActivitiesDetailed(
    val data: Array<ActivityDetails>
)
