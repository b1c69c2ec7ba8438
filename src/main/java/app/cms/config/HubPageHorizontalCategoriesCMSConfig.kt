package app.cms.config

/**
 * A single categoriesStyle applies to the whole categoriesLinks list.
 */
data class HubPageHorizontalCategoriesCMSConfig(
  val categoriesLinks: List<CategoryLinkCmsConfig>,
  val categoriesStyle: CategoriesStyleCmsConfig
)
