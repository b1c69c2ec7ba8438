/*
 * Holds one story read from JSON: its numeric id, its name, an optional publish time that defaults
 * to null, and its banner content, each mapped through the @Json name above it.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class RefineSearchBannerStory(
    /**
     * Story id */
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    /**
     * Story name */
    val name: String,
    @Json(name = "published_at")
    /**
     * Story publish date */
    val publishedAt: LocalDateTime? = null,
    @Json(name = "content")
    /**
     * Story content */
    val content: RefineSearchBannerContent,
)
