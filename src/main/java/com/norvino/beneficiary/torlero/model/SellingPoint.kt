/*
 * A selling point's text plus an icon stored under the JSON key imageUrl.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SellingPoint(

    @Json(name = "text")
    val text: String,

    @Json(name = "imageUrl")
    val icon: Image
)
