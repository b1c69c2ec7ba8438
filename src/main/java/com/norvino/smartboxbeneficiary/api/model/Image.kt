package com.norvino.smartboxbeneficiary.api.model

/**
 * Url of the image.
 * @param url URL to the resource
 */

data class Image(
    val url: String
)
