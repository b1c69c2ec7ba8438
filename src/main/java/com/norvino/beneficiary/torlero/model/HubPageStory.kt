/*
 * Holds one story: id, name and content are required, while publishedAt defaults to null when the
 * published_at key is absent.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class HubPageStory(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "published_at")
    val publishedAt: LocalDateTime? = null,
    @Json(name = "content")
    val content: HubPageContent,
)
