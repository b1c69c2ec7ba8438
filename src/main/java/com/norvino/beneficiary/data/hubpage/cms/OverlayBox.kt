/*
 * Overlay box model whose background color, subtitle and title are all required, non-null JSON
 * strings.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OverlayBox(
	@Json(name = "backgroundColor")
	val backgroundColor: String,
	@Json(name = "subtitle")
	val subtitle: String,
	@Json(name = "title")
	val title: String
)
