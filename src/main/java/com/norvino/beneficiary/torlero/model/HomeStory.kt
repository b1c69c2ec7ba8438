package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * Représente une story Torlero.
 */
@JsonClass(generateAdapter = true)
data class HomeStory(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "published_at") val publishedAt: LocalDateTime? = null,
    @Json(name = "content") val content: HomeContent
)
