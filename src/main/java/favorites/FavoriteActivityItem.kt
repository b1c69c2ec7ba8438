package favorites

import app.activitylist.Listing

/**
 * One card of the favourite activities list.
 */
data class FavoriteActivityItem(
    val listing: Listing
)
