/*
 * Wraps the list of selling points found under the JSON key items.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SellingPointsContent(

    @Json(name = "items")
    val items: List<SellingPoint>
)
