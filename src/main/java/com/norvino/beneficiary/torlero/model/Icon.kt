/*
 * Holds five required strings describing an icon; the linktype, fieldtype and cached_url keys map
 * onto camel-case properties.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Icon(
    val id: String,
    val url: String,
    @Json(name = "linktype")
    val linkType: String,
    @Json(name = "fieldtype")
    val fieldType: String,
    @Json(name = "cached_url")
    val cachedUrl: String,
)
