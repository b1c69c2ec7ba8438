/*
 * Holds a named filter and its selected string values, mapped to JSON by field name.
 */
package com.norvino.beneficiary.firebase.storage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppliedFilter(
    @Json(name = "name") val name: String,
    @Json(name = "values") val values: List<String>
)
