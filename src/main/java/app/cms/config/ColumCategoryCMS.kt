/*
 * Column category entry with non-null image, label and target strings.
 */
package app.cms.config

data class ColumCategoryCMS (
    val image: String,
    val label: String,
    val target: String,
    val targetHubPage: String?,
    val productListingPageFilters: ProductListingPageFiltersCMSConfig?
)
