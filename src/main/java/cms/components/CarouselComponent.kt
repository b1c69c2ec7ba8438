/*
 * Holds the title, radius, icon URL and filter for one carousel.
 */
package cms.components

data class CarouselComponent(
        val titleValue: String,
        val radius: String?,
        private val iconUrl: String?,
        val filters: CrossSellFilter?
)
