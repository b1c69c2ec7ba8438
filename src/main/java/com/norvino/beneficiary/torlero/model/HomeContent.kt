/*
 * Holds a story's component list read from JSON and exposes, for each of three component subtypes,
 * the first instance of that subtype. Each is null when the list is null or holds none of that
 * subtype.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Contenu d'une story : liste des composants, avec accès au premier composant de chaque type.
 */
@JsonClass(generateAdapter = true)
data class HomeContent(
    @Json(name = "components") val components: List<HomeComponents>?
) {
    /**
     * Each derived property is computed once at construction, so later matches of the same subtype
     * are ignored.
     */
    val topBanner: HomeComponents.HomePageTopBanner? = components?.filterIsInstance<HomeComponents.HomePageTopBanner>()?.firstOrNull()
    val columnCategory: HomeComponents.HomePageColumnCategory? = components?.filterIsInstance<HomeComponents.HomePageColumnCategory>()?.firstOrNull()
    val productVignettes: HomeComponents.HomePageProductVignettes? = components?.filterIsInstance<HomeComponents.HomePageProductVignettes>()?.firstOrNull()
}
