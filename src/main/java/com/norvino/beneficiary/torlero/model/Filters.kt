/*
 * Moshi-read wrapper holding the list under the JSON key filters.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filters(
    @Json(name = "filters") val filters: List<Filter>
)
