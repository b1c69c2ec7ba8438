/*
 * Pairs a title with a non-null list of CategoryCMSConfig entries.
 */
package app.cms.config

data class HubPageColumnCategoryCMSConfig(
  val categories: List<CategoryCMSConfig>,
  val title: String
)
