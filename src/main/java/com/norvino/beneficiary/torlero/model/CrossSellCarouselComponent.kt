/*
 * A CrossSellComponent subtype for carousels: component and title are required, while icon, radius
 * and filters may be null.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonClass
import app.torlero.components.CrossSellComponent

@JsonClass(generateAdapter = true)
data class CrossSellCarouselComponent(
    override val component: String,
    val icon: Icon?,
    val radius: String?,
    val filters: Filters?,
    val titleValue: String
) : CrossSellComponent()
