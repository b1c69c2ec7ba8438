/*
 * Bundles every value the activities top bar reads into one immutable data class. The default
 * constructor describes a disabled bar showing the default location label, no date segment and no
 * favourite button. Variants are built with copy or taken from the companion presets.
 */
package activities.topbar

import app.resources2.StringIds

data class RefineSearchTopBarData(
    val isInRetailMode: Boolean = false,
    val isEnabled: Boolean = false,
    val location: String = "",
    val locationLabel: Int = StringIds.refine_search_location_default,
    val date: String? = null,
    val dateLabel: Int? = null,
    val hasFavourites: Boolean = false,
    val isFavouritesEnabled: Boolean = false,
) {
    companion object {
        /**
         * Preset with a fixed location text and favourites shown. The null dateLabel hides the
         * date segment.
         */
        val defaultParis = RefineSearchTopBarData(
            isInRetailMode = false,
            isEnabled = true,
            location = "Paris",
            locationLabel = StringIds.refine_search_location_default,
            date = null,
            dateLabel = null,
            hasFavourites = false,
            isFavouritesEnabled = true
        )

        /**
         * The empty location makes the title fall back to the location label. The date label is
         * shown because dateLabel is set and date is null.
         */
        val defaultEmpty = RefineSearchTopBarData(
            isInRetailMode = false,
            isEnabled = true,
            location = "",
            locationLabel = StringIds.refine_search_location_default,
            date = null,
            dateLabel = StringIds.refine_search_date_default,
            hasFavourites = false,
            isFavouritesEnabled = true
        )
    }
}
