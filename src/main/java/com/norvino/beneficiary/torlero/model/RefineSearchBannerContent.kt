/*
 * Holds a banner's three texts, five Color values, two flags and a DurationComponent list. Six of
 * the properties are read from JSON keys with other names, such as titleValue for title and
 * actionColor for actionsColor.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefineSearchBannerContent(
    @Json(name = "titleValue") val title: String,
    @Json(name = "descriptionValue") val description: String,
    @Json(name = "actionValue") val actionTitle: String,
    @Json(name = "titleColor") val titleTextColor: Color,
    @Json(name = "descriptionColor") val descriptionTextColor: Color,
    @Json(name = "actionColor") val actionsColor: Color,
    @Json(name = "backgroundColor") val backgroundColor: Color,
    @Json(name = "borderColor") val borderColor: Color,
    @Json(name = "showAction") val showAction: Boolean,
    @Json(name = "disabled") val disabled: Boolean,
    @Json(name = "hiddenDuration") val hiddenDuration: List<DurationComponent>,
)
