/*
 * Callback for a tap on a section header row, passing the header item.
 */
package app.ui.recycler

import searchresult.SearchResultItem

interface OptionClickListener {
    fun onOptionClick(item: SearchResultItem.HeaderItem)
}
