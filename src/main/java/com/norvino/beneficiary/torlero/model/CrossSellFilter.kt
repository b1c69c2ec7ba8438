/*
 * A named cross-sell filter that holds a list of string values and a required filterValueModel
 * string.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CrossSellFilter(
    val name: String,
    val values: List<String>,
    @Json(name = "filterValueModel")
    val filterValueModel: String
)
