/*
 * Names the logical image sizes that ImageUrlBuilder.applyImageSize accepts.
 */
package app.util

enum class ImageSize {
    FULL_WIDTH, HALL_WIDTH
}
