/*
 * Holds an icon URL, a title and a subtitle, all required, plus optional listing filters.
 */
package app.cms.config

data class HubPageProductVignettesCMSConfig(
  val productListingPageFilters: ProductListingPageFiltersCMSConfig?,
  val iconUrl: String,
  val subtitle: String,
  val title: String
)
