/*
 * Colour set for categories, where only the border colour is nullable.
 */
package app.cms.config

data class CategoriesStyleCMSConfig (
    val backgroundColor: String,
    val borderColor: String?,
    val textColor: String
)
