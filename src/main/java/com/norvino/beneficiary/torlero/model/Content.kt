/*
 * Moshi-read content block: a component string and its list of cross-sell components, both under
 * required JSON keys.
 */
package com.norvino.beneficiary.torlero.model

import app.torlero.components.CrossSellComponent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    @Json(name = "component") val component: String,
    @Json(name = "components") val components: List<CrossSellComponent>
)
