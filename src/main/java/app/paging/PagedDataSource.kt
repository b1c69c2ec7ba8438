package app.paging

import app.flow.DataFlow

/**
 * Source of a stream of items together with their count.
 */
interface PagedDataSource<T : Any> {
    /**
     * Item stream of the source; count gives how many items it holds.
     */
    val pageFlow: DataFlow<T>
    val count: Int
}
