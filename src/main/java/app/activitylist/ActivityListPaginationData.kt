/*
 * Holds paging counters and decides whether another page may be requested.
 */
package app.activitylist

internal data class ActivityListPaginationData(
    val totalItems: Int = -1,
    val page: Int,
    val lastSuccessfulPage: Int = -1,
    val hasRequestInProgress: Boolean = false,
) {
    /**
     * Example: 45 items, 20 per page and page 2 loaded gives 45 > 40, so true. The -1 defaults
     * also give true.
     */
    fun hasMoreItems(itemsPerPage: Int) = totalItems > itemsPerPage * lastSuccessfulPage && !hasRequestInProgress
}
