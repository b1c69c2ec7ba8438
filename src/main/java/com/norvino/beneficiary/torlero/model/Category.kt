/*
 * Holds a category link, for which Moshi reads the JSON key _uid into uid and uses the property
 * names for every other key.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "_uid")

    val uid: String,

    val target: String,

    val component: String,

    val textValue: String,

    val targetFilters: Filters?,

    val targetHubPage: String?
)
