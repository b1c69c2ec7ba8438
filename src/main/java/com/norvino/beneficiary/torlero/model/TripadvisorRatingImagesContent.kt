/*
 * Holds ten strings, one for each half-step from 0.5 to 5, and each is read from and written to
 * the JSON key named in its Json annotation.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is non-null and has no default, so a decoder must find all ten keys with non-null
 * values.
 */
@JsonClass(generateAdapter = true)
data class TripadvisorRatingImagesContent(
    @Json(name = "trip_advisor_rating_0_5") val tripAdvisorRatingHalf: String,
    @Json(name = "trip_advisor_rating_1") val tripAdvisorRating1: String,
    @Json(name = "trip_advisor_rating_1_5") val tripAdvisorRating1AndHalf: String,
    @Json(name = "trip_advisor_rating_2") val tripAdvisorRating2: String,
    @Json(name = "trip_advisor_rating_2_5") val tripAdvisorRating2AndHalf: String,
    @Json(name = "trip_advisor_rating_3") val tripAdvisorRating3: String,
    @Json(name = "trip_advisor_rating_3_5") val tripAdvisorRating3AndHalf: String,
    @Json(name = "trip_advisor_rating_4") val tripAdvisorRating4: String,
    @Json(name = "trip_advisor_rating_4_5") val tripAdvisorRating4AndHalf: String,
    @Json(name = "trip_advisor_rating_5") val tripAdvisorRating5: String
)
