/*
 * Implements the imported image URL builder by setting or replacing a thumbor widthxheight
 * parameter, with dp sizes converted to pixels and rounded. Screen-relative sizes derive a dp
 * width from the screen width and pass it to the thumb-size method.
 */
package com.norvino.beneficiary.core.utils

import android.content.res.Resources
import kotlin.math.roundToInt
import app.util.ImageUrlBuilder
import app.util.ImageSize

/** An [ImageUrlBuilder] implementation which uses our Thumbor service to resize images **/
class ThumborImageUrlProvider: ImageUrlBuilder {

    /**
     * Sets thumbnail size
     */
    override fun applyThumbSize(url: String, width: Int, height: Int): String {
        val dim = "${width.toPx()}x${height.toPx()}"
        // The regex runs to the end of the string, so an existing thumbor parameter is replaced
        // together with everything that follows it.
        if(url.contains("?thumbor=")) {
            return url.replace("\\?thumbor=([^&]+).*$".toRegex(), "?thumbor=$dim")
        } else if(url.contains("&thumbor=")) {
            return url.replace("&thumbor=([^&]+).*$".toRegex(), "&thumbor=$dim")
        } else if(url.contains("?")) {
            // The URL already has a query without thumbor, so the parameter is appended with &.
            return "$url&thumbor=$dim"
        } else {
            return "$url?thumbor=$dim"
        }
    }

    /**
     * sets thumbnail size relative to the device screen width
     */
    override fun applyImageSize(url: String, size: ImageSize): String {
        // This is the screen width in dp plus 10 percent, truncated. For example, 360 dp gives
        // 396, and half width gives 198.
        val deviceWidth: Int = (Resources.getSystem().configuration.screenWidthDp * 1.1).toInt()
        return when(size) {
            ImageSize.FULL_WIDTH -> applyThumbSize(url, width = deviceWidth)
            ImageSize.HALL_WIDTH -> applyThumbSize(url, width = deviceWidth / 2)
        }
    }

    /**
     * Rounds to the nearest pixel, whereas dpToPx in ImageUrlKt truncates.
     */
    private fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
}
