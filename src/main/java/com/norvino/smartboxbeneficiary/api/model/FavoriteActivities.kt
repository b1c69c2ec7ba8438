/*
 * Holds just one required string id and no other fields.
 */
package com.norvino.smartboxbeneficiary.api.model

data class FavoriteActivities(
    val id:String
)
