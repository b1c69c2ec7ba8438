/*
 * Holds one story's metadata as parsed from JSON, where publishedAt is the only optional field.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class Story(
  @Json(name = "id") val id: String,
  @Json(name = "name") val name: String,
  @Json(name = "created_at") val createdAt: LocalDateTime,
  @Json(name = "published_at") val publishedAt: LocalDateTime?,
  @Json(name = "slug") val slug: String,
  @Json(name = "full_slug") val fullSlug: String
) {
  /**
   * Returns null when id is the literal "NOT_SET", so callers can treat that placeholder story as
   * absent.
   */
  fun nullIfNotSet(): Story? = this.takeIf { id != "NOT_SET" }

  companion object {
  }
}
