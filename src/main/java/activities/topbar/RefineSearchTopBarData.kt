package activities.topbar

/**
 * State for the refine-search top bar; the title shows location and date, falling back to label
 * resources.
 */
data class RefineSearchTopBarData(
        val inRetailMode: Boolean,
        val enabled: Boolean,
        val location: String?,
        val locationLabel: Int,
        val date: String?,
        val dateLabel: Int?,
        val hasFavourites: Boolean,
        val favouritesEnabled: Boolean,
        val defaultParis: String,
        val defaultEmpty: String
)
