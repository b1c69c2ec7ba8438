/*
 * Ids 0 to 6 follow declaration order. Each id must stay unique, because rows are told apart by
 * view type.
 */
package app.search

/**
 * Row types of the shop search results list; [id] is the adapter view type, read by the list
 * decorations and by the grid span lookup of the search screen.
 */
enum class SearchResultType(val id: Int) {
    HEADER(0),
    LOCATION(1),
    POPULAR_LOCATIONS(2),
    RECENT_SEARCHES(3),
    PRODUCT(4),
    VIEW_ALL(5),
    NO_RESULTS(6)
}
