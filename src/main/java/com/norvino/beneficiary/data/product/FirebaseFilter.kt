/*
 * Holds a filter name and its values, mapped from the JSON keys filter and values.
 */
package com.norvino.beneficiary.data.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseFilter(
    @Json(name = "filter") val filter: String,
    @Json(name = "values") val values: List<String>
)
