/*
 * Feeds the product list to the Paging library using page numbers that start at 1. Each load
 * merges the base and applied filters, fetches one page from the product use case, combines each
 * product with the current wishlist and wraps it as a list item. The total and available filter
 * groups go to the optional callback only until totalCount is first set. Any exception during a
 * load becomes an error result.
 */
package com.norvino.beneficiary.features.buyer.product.list

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.product2.ProductListFilters
import com.norvino.beneficiary.features.buyer.product.list.ProductListViewModel.ListItem
import com.norvino.beneficiary.features.buyer.product.list.ProductListViewModel.ListItem.ProductItem
import app.core.CoroutineDispatcherProvider
import app.pricing.FilterLegacy as FilterGroup
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.product.GetProductListWithFiltersUseCase
import wishlist.usecase.GetWishListUseCase

internal class ProductDataSource(
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val getProductListWithFiltersUseCase: GetProductListWithFiltersUseCase,
    private val getWishListUseCase: GetWishListUseCase,
    private val filters: ProductListFilters,
    private val onNewPageRetrieved: ((Int, List<FilterGroup>) -> Unit)?
) : PagingSource<Int, ListItem>() {

    // Total item count, reported once with the first loaded page
    private var totalCount: Int? = null

    /**
     * Finds the page nearest the anchor and recovers its own number. For example, page 3 with
     * nextKey 4 gives 3, and a last page 5 with no nextKey and prevKey 4 gives 5. A lone page 1
     * has neither key, so this returns null and refresh starts again from DEFAULT_PAGE.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        return page.nextKey?.minus(1) ?: page.prevKey?.plus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItem> =
        coroutineScope {
            withContext(dispatcherProvider.lowerBound) {
                try {
                    // A null key means the first load, or a refresh with no refresh key.
                    val page = params.key ?: DEFAULT_PAGE

                    // Applied filters are added after the base ones, so they win on equal keys.
                    val filtersMap = filters.baseFilters
                        .orEmpty()
                        .plus(filters.appliedFilters?.toMap() ?: emptyMap())

                    val data = getProductListWithFiltersUseCase.execute(
                        filters.query,
                        filtersMap,
                        filters.sort,
                        page,
                    )

                    // A missing total counts as 0, which makes nextKey null, so no further page is
                    // requested.
                    val total = data.page.total ?: 0

                    val nextKey = nextPageFor(page, total)
                    // totalCount is set here and never reset, so the callback fires at most once
                    // for each data source instance.
                    if (totalCount == null) {
                        totalCount = total
                        onNewPageRetrieved?.invoke(totalCount!!, data.filtersAvailable)
                    }

                    // The wishlist is fetched again on every page load, so each page uses the
                    // wishlist as it stood when that page loaded.
                    val favorites = getWishListUseCase.invoke()
                    val listItems = data.page.data.map { ProductItem(it.withFavoritesFrom(favorites)) }

                    // Only page 1 has no previous key; the previous key is the page before the
                    // current one.
                    LoadResult.Page(
                        data = listItems,
                        prevKey = page.takeIf { it != DEFAULT_PAGE }?.dec(),
                        nextKey = nextKey
                    )
                } catch (ex: Throwable) {
                    LoadResult.Error(ex)
                }
            }
        }

    companion object {
        private const val DEFAULT_PAGE = 1
        private const val PAGE_SIZE = 10
    }

    /**
     * A further page exists while the items covered so far are fewer than the total. With a total
     * of 25, page 2 gives 20 < 25, so the next key is 3. Page 3 gives 30, which is not below 25,
     * so the next key is null.
     */
    private fun nextPageFor(currentPage: Int, totalItems: Int) =
        currentPage.takeIf { currentPage * PAGE_SIZE < totalItems }?.inc()
}
