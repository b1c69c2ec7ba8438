package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DurationComponent(
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "custom")
    val custom: Int
) {

    /**
     * Combines [duration] and [custom] into one duration
     * @return [custom] if it is greater than zero.
     * Otherwise return [duration]
     */
    val effectiveDuration: Int
        get() = if (custom > 0) custom else duration
}
