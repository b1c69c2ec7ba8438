/*
 * Holds one named filter and its list of string values, both required, for Moshi JSON mapping.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppliedFilter(
    @Json(name = "name")
    val name: String,
    @Json(name = "values")
    val values: List<String>
)
