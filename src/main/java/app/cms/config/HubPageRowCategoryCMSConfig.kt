package app.cms.config

/**
 * targetHubPage is nullable while target is always set.
 */
data class HubPageRowCategoryCMSConfig(
  val image: String,
  val overlayBox: OverlayBoxCmsConfig,
  val productListingPageFilters: ProductListingPageFiltersCmsConfig?,
  val target: String,
  val targetHubPage: String?
)
