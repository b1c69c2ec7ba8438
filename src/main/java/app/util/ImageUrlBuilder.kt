package app.util

/**
 * Builds image URLs for a requested size.
 */
interface ImageUrlBuilder {
    /**
     * Applies thumb-size related transformations to the given image URL.
     *
     * @param url original image URL
     * @param width target width in pixels
     * @param height target height in pixels (optional)
     */
    fun applyThumbSize(url: String, width: Int, height: Int = 0): String

    /**
     * Applies a predefined [ImageSize] to the given image URL.
     *
     * @param url original image URL.
     * @param size desired logical size.
     */
    fun applyImageSize(url: String, size: ImageSize): String

}
