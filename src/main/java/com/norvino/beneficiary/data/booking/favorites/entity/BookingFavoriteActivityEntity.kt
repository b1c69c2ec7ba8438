/*
 * Holds a product identifier paired with an activity identifier as plain value data.
 */
package com.norvino.beneficiary.data.booking.favorites.entity

data class BookingFavoriteActivityEntity(
   val productId: String,
   val activityId: String
) {
   companion object {
   }
}
