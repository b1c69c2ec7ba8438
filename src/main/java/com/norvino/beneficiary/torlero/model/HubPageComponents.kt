/*
 * Models the component kinds a hub page can hold as one sealed family of data classes, each read
 * from and written to JSON through Moshi. Because the hierarchy is sealed, a when over
 * HubPageComponents can cover every variant with no else branch. Each @Json rename maps a JSON key
 * such as titleValue onto a Kotlin property such as title.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class HubPageComponents {
    /**
     * Declares no members; it only gives HubPageComponents a Companion receiver that extension
     * functions can target.
     */
    companion object

    /**
     * firstButton is computed once when the object is built, so it is null when the JSON button
     * array is empty.
     */
    @JsonClass(generateAdapter = true)
    data class HubPageTopBanner(
        @Json(name = "button") val buttonList: List<Button>,
        val image: Image
    ): HubPageComponents() {
        /** Get only the first button */
        val firstButton: Button? = buttonList.firstOrNull()

        companion object
    }

    @JsonClass(generateAdapter = true)
    data class HubPageProductVignettes(
        val filters: Filters,
        @Json(name = "icon")
        val iconUrl: Image,
        @Json(name = "subtitleValue")
        val subtitle: String,
        @Json(name = "titleValue")
        val title: String,
    ): HubPageComponents() {
        companion object
    }

    @JsonClass(generateAdapter = true)
    data class HubPageHorizontalCategory(
        val backgroundColor: Color,
        val borderColor: Color?,
        val categories: List<CategoryText>,
        val textColor: Color,
    ): HubPageComponents() {
        companion object
    }

    @JsonClass(generateAdapter = true)
    data class HubPageColumnCategory(
        val categories: List<CategoryImage>,
        @Json(name = "titleValue")
        val title: String
    ): HubPageComponents() {
        companion object
    }

    @JsonClass(generateAdapter = true)
    data class HubPageRowCategory(
        val categories: List<RowCategory>
    ): HubPageComponents() {
        companion object
    }

    @JsonClass(generateAdapter = true)
    data class HubPageCarousel(
        val filters: Filters,
        val iconUrl: Image?,
        @Json(name = "titleValue")
        val title: String,
    ): HubPageComponents() {
        companion object
    }
}
