/*
 * Holds a carousel's title, an optional icon and a non-null list of applied filters.
 */
package app.cms.config

data class HubPageCarouselCMSConfig(
  val appliedFilters: List<AppliedFilterCMSConfig>,
  val icon: String?,
  val title: String
)
