/*
 * Plain holder pairing a numeric rating with its text label.
 */
package app.place

data class ActivityRating(val rating: Float, val label: String) {
    override fun toString(): String = "Rating(rating=$rating, label=$label)"
}
