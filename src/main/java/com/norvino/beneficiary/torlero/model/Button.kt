/*
 * Holds a button's colors, label and targets, which Moshi reads from JSON.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
    @Json(name = "backgroundColor")
    val backgroundColor: Color,

    @Json(name = "borderColor")
    val borderColor: Color?,

    @Json(name = "textColor")
    val textColor: Color,

    @Json(name = "textValue")
    val textValue: String,

    @Json(name = "target")
    val targetList: List<Target>
) {
    /**
     * Computed at construction, so an empty target list makes building a Button throw
     * IllegalArgumentException.
     */
    val target: Target = targetList.firstOrNull() ?: throw IllegalArgumentException("missing target")
}
