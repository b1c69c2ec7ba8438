/*
 * Supplies the current list rows to a sticky-header layout manager so it can check each row's
 * type.
 */
package stickyheader

/**
 * Gives a sticky-header layout manager the rows of its list, so it can tell which of them are
 * headers (header.HeaderItem).
 */
interface ItemsProvider {
    fun getItems(): List<*>
}
