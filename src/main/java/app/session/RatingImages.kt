package app.session

/**
 * Image URLs of the 5, 4 and 3 point traveller ratings.
 */
data class RatingImages(
    val full5: String,
    val full4: String,
    val full3: String
)
