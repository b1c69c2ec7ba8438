/*
 * Category tile data: image, label and target non-null; filters and hub page nullable.
 */
package app.cms.config

data class CategoryCMSConfig (
    val image: String,
    val label: String,
    val productListingPageFilters: ProductListingPageFiltersCMSConfig?,
    val target: String,
    val targetHubPage: String?
)
