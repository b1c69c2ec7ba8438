/*
 * Holds a named filter and its string values, both required in JSON.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filter(
    @Json(name = "name") val name: String,
    @Json(name = "values") val values: List<String>
)
