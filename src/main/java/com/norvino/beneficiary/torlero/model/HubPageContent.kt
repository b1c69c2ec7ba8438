/*
 * Holds a hub page title and its list of components, and picks out the first component of each
 * known kind as a typed property.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class. titleValue must be non-null, while components may
 * be null, in which case every derived property below is null.
 */
@JsonClass(generateAdapter = true)
data class HubPageContent(
    @Json(name = "titleValue")
    val titleValue: String,
    @Json(name = "components")
    val components: List<HubPageComponents>?
) {
    // First component of each kind, or null when there is none
    val topBanner: HubPageComponents.HubPageTopBanner? = components?.filterIsInstance<HubPageComponents.HubPageTopBanner>()?.firstOrNull()
    /**
     * Each of these scans the whole list once, at construction. Given components RowCategory A,
     * TopBanner B and RowCategory C, rowCategory is A and topBanner is B, while C can be reached
     * only through components.
     */
    val horizontalCategory: HubPageComponents.HubPageHorizontalCategory? = components?.filterIsInstance<HubPageComponents.HubPageHorizontalCategory>()?.firstOrNull()
    val carousel: HubPageComponents.HubPageCarousel? = components?.filterIsInstance<HubPageComponents.HubPageCarousel>()?.firstOrNull()
    val columnCategory: HubPageComponents.HubPageColumnCategory? = components?.filterIsInstance<HubPageComponents.HubPageColumnCategory>()?.firstOrNull()
    val rowCategory: HubPageComponents.HubPageRowCategory? = components?.filterIsInstance<HubPageComponents.HubPageRowCategory>()?.firstOrNull()
    val productVignettes: HubPageComponents.HubPageProductVignettes? = components?.filterIsInstance<HubPageComponents.HubPageProductVignettes>()?.firstOrNull()
}
