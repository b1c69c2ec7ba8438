/*
 * Holds three fixed size presets for the rating widget: icon size in dp, and rating and review
 * text sizes in sp, as RatingView's layout methods read them.
 */
package com.norvino.beneficiary.core.ui.components.rating

sealed class RatingSize {

  object Small : RatingSize() {
    val iconSize: Float = 16f
    val ratingTextSize: Float = 14f
    val reviewsTextSize: Float = 12f

  }

  object Medium : RatingSize() {
    val iconSize: Float = 20f
    val ratingTextSize: Float = 16f
    val reviewsTextSize: Float = 14f
  }

  object Large : RatingSize() {
    val iconSize: Float = 24f
    val ratingTextSize: Float = 24f
    val reviewsTextSize: Float = 14f
  }
}
