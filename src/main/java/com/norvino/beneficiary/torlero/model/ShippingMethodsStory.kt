/*
 * Holds a shipping-methods record mapped from JSON, where id, name and content are required and
 * published_at may be absent, defaulting to null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class ShippingMethodsStory(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "published_at") val publishedAt: LocalDateTime? = null,
    @Json(name = "content") val content: ShippingContent
)
