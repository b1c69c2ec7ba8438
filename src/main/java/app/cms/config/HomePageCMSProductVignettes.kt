/*
 * Holds a title, an optional icon, a filter list and three optional filter strings.
 */
package app.cms.config

data class HomePageCMSProductVignettes(
	val icon: String?,
	val title: String,
	val appliedFilters: List<AppliedFilterCMSConfig>,
	val hiddenFilters: String?,
	val lockedFilters: String?,
	val preSelectedFilters: String?
)
