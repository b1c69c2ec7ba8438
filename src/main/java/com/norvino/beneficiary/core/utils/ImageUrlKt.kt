/*
 * Appends a thumbor size query parameter to an image URL, converting sizes from dp to pixels with
 * the system display density. The extension on the imported item image type and the plain URL
 * function apply the same size rules. Each size fixes one dimension from its value and sets the
 * other to 0.
 */
package com.norvino.beneficiary.core.utils

import android.content.res.Resources
import app.pricing.ItemImageLegacy as ItemImage2

public fun ItemImage2.imageUrlWithThumbor(imageSize: ImageSize) : String {
    // Uses & when the URL already has a query string, so existing parameters are kept.
    val separator = if (url.contains("?")) "&" else "?"
    val thumborWidth: String
    val thumborHeight: String
    when (imageSize) {
        ImageSize.SCREEN_WIDTH -> {
            thumborWidth = ImageSize.SCREEN_WIDTH.value
            thumborHeight = "0"
        }
        ImageSize.BOX_THUMBNAIL -> {
            thumborWidth = ImageSize.BOX_THUMBNAIL.value
            thumborHeight = "0"
        }
        // This is the only size that constrains height instead of width.
        ImageSize.ACTIVITY_THUMBNAIL -> {
            thumborWidth = "0"
            thumborHeight = ImageSize.ACTIVITY_THUMBNAIL.value
        }
        ImageSize.VOUCHER_INPUT -> {
            thumborWidth = ImageSize.VOUCHER_INPUT.value
            thumborHeight = "0"
        }
    }
    // Example: a value of 100 at density 2.0, on a URL without a query, gives url?thumbor=200x0.
    // toInt throws NumberFormatException if the size value is not numeric.
    return "$url${separator}thumbor=${dpToPx(thumborWidth.toInt())}x${dpToPx(thumborHeight.toInt())}"
}

public fun thumborUrl(url: String, imageSize: ImageSize): String {
    val separator = if (url.contains("?")) "&" else "?"
    val thumborWidth: String
    val thumborHeight: String
    when (imageSize) {
        ImageSize.SCREEN_WIDTH -> {
            thumborWidth = ImageSize.SCREEN_WIDTH.value
            thumborHeight = "0"
        }
        ImageSize.BOX_THUMBNAIL -> {
            thumborWidth = ImageSize.BOX_THUMBNAIL.value
            thumborHeight = "0"
        }
        ImageSize.ACTIVITY_THUMBNAIL -> {
            thumborWidth = "0"
            thumborHeight = ImageSize.ACTIVITY_THUMBNAIL.value
        }
        ImageSize.VOUCHER_INPUT -> {
            thumborWidth = ImageSize.VOUCHER_INPUT.value
            thumborHeight = "0"
        }
    }
    return "$url${separator}thumbor=${dpToPx(thumborWidth.toInt())}x${dpToPx(thumborHeight.toInt())}"
}

/**
 * Uses the system Resources, so the density is the device default rather than that of any context.
 * The product is truncated, for example 35 dp at density 2.625 gives 91.
 */
private fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).toInt()
}
