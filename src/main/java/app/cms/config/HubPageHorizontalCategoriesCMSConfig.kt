/*
 * Combines a list of category links with one required style config.
 */
package app.cms.config

data class HubPageHorizontalCategoriesCMSConfig(
  val categoriesLinks: List<CategoryLinkCMSConfig>,
  val categoriesStyle: CategoriesStyleCMSConfig
)
