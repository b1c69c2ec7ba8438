/*
 * Pairs a title and a non-null subtitle with a list of MixedColumnCategoryCMS entries.
 */
package app.cms.config

data class HomePageCMSMixedColumnCategory(
  val title: String,
  val subtitle: String,
  val categories: List<MixedColumnCategoryCMS>
)
