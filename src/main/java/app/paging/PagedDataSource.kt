package app.paging

import kotlinx.coroutines.flow.Flow

/**
 * Source of a stream of items together with their count.
 */
interface PagedDataSource<T : Any> {
    /**
     * Item stream of the source; count gives how many items it holds.
     */
    val pageFlow: Flow<T>
    val count: Int
}
