/*
 * Holds an image URL and its type, which defaults to MAIN.
 */
package app.pricing

data class ItemImageLegacy(
    val url: String,
    val type: ImageType = ImageType.MAIN
) {
    enum class ImageType {
        MAIN
    }
}
