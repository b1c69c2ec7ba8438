/*
 * A banner image plus an optional HubPageButton, target, target id and filter settings.
 */
package app.hubpage

data class HubPageBanner(

    val imageUrl: String,

    val button: HubPageButton?,

    val target: String?,

    val targetId: String?,

    val appliedFilters: Map<String, List<String>>?,

    val hiddenFilters: String?,

    val lockedFilters: String?,

    val preSelectedFilters: String?
)
