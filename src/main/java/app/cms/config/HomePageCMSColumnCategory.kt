/*
 * Groups a required title, an optional subtitle and a list of ColumCategoryCMS entries.
 */
package app.cms.config

data class HomePageCMSColumnCategory(
	val title: String,
	val subtitle: String?,
	val categories: List<ColumCategoryCMS>
)
