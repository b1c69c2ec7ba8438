/*
 * Text link data: target and text non-null, filters and hub page nullable.
 */
package app.cms.config

data class CategoryLinkCMSConfig (
    val productListingPageFilters: ProductListingPageFiltersCMSConfig?,
    val target: String,
    val targetHubPage: String?,
    val text: String
)
