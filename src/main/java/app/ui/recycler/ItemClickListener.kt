/*
 * Callback for a tap on a location row, receiving the whole LocationItem.
 */
package app.ui.recycler

import searchresult.SearchResultItem

interface ItemClickListener {
    fun onItemClick(item: SearchResultItem.LocationItem)
}
