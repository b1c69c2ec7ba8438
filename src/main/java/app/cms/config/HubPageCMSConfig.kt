/*
 * Describes one hub page as a required title and six nullable sections, so any section may be
 * absent; only the row categories form a list.
 */
package app.cms.config

data class HubPageCMSConfig(
  val title: String,
  val hubPageTopBanner: HubPageCMSTopBannerConfig?,
  val hubPageColumnCategory: HubPageColumnCategoryCMSConfig?,
  val hubPageRowCategory: List<HubPageRowCategoryCMSConfig>?,
  val hubPageHorizontalCategories: HubPageHorizontalCategoriesCMSConfig?,
  val hubPageProductVignettes: HubPageProductVignettesCMSConfig?,
  val hubPageCarousel: HubPageCarouselCMSConfig?
)
