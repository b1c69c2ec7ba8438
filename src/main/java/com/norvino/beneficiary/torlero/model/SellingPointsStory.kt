/*
 * A story with an id, a name and selling-point content; when published_at is absent, publishedAt
 * defaults to null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class SellingPointsStory(

    @Json(name = "id")
    val id: Long,

    @Json(name = "name")
    val name: String,

    @Json(name = "published_at")
    val publishedAt: LocalDateTime? = null,

    @Json(name = "content")
    val content: SellingPointsContent
)
