/*
 * Holds decoded stories with their cache-version timestamp and finds a story's position using a
 * caller-supplied comparison.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

@JsonClass(generateAdapter = true)
data class StoryList<T>(
    @Json(name = "stories") val stories: List<T>,
    @Json(name = "cv") val cacheVersion: LocalDateTime
) {
    // Returns -1 for an empty list and 0 when no story matches.
    fun indexOfElement(element: T, block: (T, T) -> Boolean): Int {
        if (stories.isEmpty()) {
            return -1
        }
        // The block gets the searched element first and each story second; a match at the first
        // position and no match both return 0.
        val index = stories.indexOfFirst { block.invoke(element, it) }
        return if (index == -1) 0 else index
    }
}
