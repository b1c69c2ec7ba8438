/*
 * Describes one row as an image, an overlay box and a target, with optional filters and an
 * optional hub-page target.
 */
package app.cms.config

data class HubPageRowCategoryCMSConfig(
  val image: String,
  val overlayBox: OverlayBoxCMSConfig,
  val productListingPageFilters: ProductListingPageFiltersCMSConfig?,
  val target: String,
  val targetHubPage: String?
)
