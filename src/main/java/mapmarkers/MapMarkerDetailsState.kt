/*
 * Holds detail-panel UI state; the defaults give an empty, non-loading panel with selectedMarkers
 * null.
 */
package mapmarkers

data class MapMarkerDetailsState(
    val name: String = "",
    val isLoading: Boolean = false,
    val isInRetailMode: Boolean = false,
    val isFavouritesEnabled: Boolean = false,
    val selectedMarkers: List<MapMarkerDetails>? = null
)
