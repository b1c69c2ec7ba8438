/*
 * Category tile with image, label and a required target, plus optional hub page target and filter
 * settings.
 */
package app.hubpage

data class HubPageCategory(

    val imageUrl: String,

    val label: String,

    val target: String,

    val targetHubPage: String?,

    val appliedFilters: Map<String, List<String>>?,

    val hiddenFilters: String?,

    val lockedFilters: String?,

    val preSelectedFilters: String?
)
