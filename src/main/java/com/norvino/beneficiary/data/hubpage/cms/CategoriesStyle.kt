/*
 * Holds background, border and text colour strings, all non-null, read and written by Moshi under
 * the same JSON names.
 */
package com.norvino.beneficiary.data.hubpage.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesStyle(

    @Json(name="backgroundColor")
    val backgroundColor: String,

    @Json(name="borderColor")
    val borderColor: String,

    @Json(name="textColor")
    val textColor: String

)
