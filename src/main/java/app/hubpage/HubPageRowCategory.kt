/*
 * One row tile: an image, an overlay box, optional filter strings and map, a required target and
 * an optional target hub page.
 */
package app.hubpage

data class HubPageRowCategory(
    val imageUrl: String,
    val overlayBox: OverlayBox,
    val appliedFilters: Map<String, List<String>>?,
    val hiddenFilters: String?,
    val lockedFilters: String?,
    val preSelectedFilters: String?,
    val target: String,
    val targetHubPage: String?
)
