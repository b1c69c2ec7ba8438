/*
 * Fixed image sizes, each held as a numeric string value.
 */
package com.norvino.beneficiary.core.utils

enum class ImageSize(val value: String) {
    ACTIVITY_THUMBNAIL("136"),
    BOX_THUMBNAIL("160"),
    VOUCHER_INPUT("240"),
    SCREEN_WIDTH("1440")
}
