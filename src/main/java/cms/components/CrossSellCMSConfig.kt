/*
 * Groups the optional carousel and horizontal-categories components of one configuration.
 */
package cms.components

data class CrossSellCMSConfig(
        val carouselComponent: CarouselComponent?,
        val horizontalCategoriesComponent: HorizontalCategoriesComponent?
)
