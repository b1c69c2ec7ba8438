/*
 * Groups the home page sections that can be read from JSON as subclasses of one sealed type: a top
 * banner, a category column and a product vignette block. Each section is a data class marked for
 * Moshi adapters. Properties with default values may be left out of the JSON, and @Json names map
 * keys onto differently named fields. The empty companion objects let extension functions be
 * declared on each type's companion.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class HomeComponents {

    @JsonClass(generateAdapter = true)
    data class HomePageTopBanner(
        @Json(name = "image") val image: Image? = null,
        @Json(name = "button") val buttonList: List<Button>?,
        @Json(name = "titleColor") val titleColor: Color,
        @Json(name = "titleValue") val titleValue: String,
        @Json(name = "subtitleColor") val subtitleColor: Color? = null,
        @Json(name = "subtitleValue") val subtitleValue: String? = null,
        @Json(name = "backgroundColor") val backgroundColor: Color? = null,
        @Json(name = "promoCode") val promoCodeInfo: List<PromoCodeInfo>? = null
    ) : HomeComponents() {
        // First button of the list, if there is one
        val button: Button? = buttonList?.firstOrNull()
        companion object
    }

    @JsonClass(generateAdapter = true)
    data class HomePageColumnCategory(
        @Json(name = "titleValue") val titleValue: String,
        @Json(name = "subtitleValue") val subtitleValue: String? = null,
        @Json(name = "categories") val categories: List<ColumnCategory>
    ) : HomeComponents() {
        companion object
    }

    /**
     * Here the JSON key "titleValue" is read into the property title, unlike the other sections.
     */
    @JsonClass(generateAdapter = true)
    data class HomePageProductVignettes(
        @Json(name = "titleValue") val title: String,
        @Json(name = "icon") val icon: Image? = null,
        @Json(name = "filters") val filters: Filters
    ) : HomeComponents() {
        companion object
    }

    companion object
}
