/*
 * Holds an id, a name and content, read from JSON keys of the same names.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json

data class TripadvisorRatingImages(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "content") val content: TripadvisorRatingImagesContent
)
