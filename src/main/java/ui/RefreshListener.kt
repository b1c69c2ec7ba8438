/*
 * Declares refresh and retry callbacks and a setter for showing the refreshing state.
 */
package ui

interface RefreshListener {
    fun onRefresh()

    fun onRetry()

    fun setRefreshing(showRefreshing: Boolean)
}
