/*
 * Runs the use case for one page per load on dispatcherProvider.lowerBound and maps its
 * ResultState to a paging result; keys step one page at a time in both directions.
 */
package com.norvino.beneficiary.app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.di2.PriceBounds
import app.product.GetIncludedExperiencesUseCase
import app.util.ResultState
import experience.Experience2
import kotlinx.coroutines.withContext

/**
 * Pages through the experiences included in a product. Pages are numbered from 1, as the use case
 * expects; the total count is reported once, with the first page loaded.
 */
internal class ExperiencesPagingSource(
    private val dispatcherProvider: PriceBounds,
    private val productId: String,
    private val useCase: GetIncludedExperiencesUseCase,
    private val onTotalCountRetrieved: (Int) -> Unit,
) : PagingSource<Int, Experience2>() {

    /**
     * Kept per instance, so a newly created source reports the total again on its first success.
     */
    private var totalReported = false

    override fun getRefreshKey(state: PagingState<Int, Experience2>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // prevKey 2 gives 3; on the first page, which has no prevKey, nextKey 2 gives 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Experience2> {
        val page = params.key ?: FIRST_PAGE
        // An error leaves totalReported as it is, so a later success still reports the total.
        return when (val result = withContext(dispatcherProvider.lowerBound) { useCase.execute(productId, page) }) {
            is ResultState.Error -> LoadResult.Error(result.reason)
            is ResultState.Success -> {
                val data = result.data
                // A missing total is reported and compared as 0.
                val total = data.total ?: 0
                if (!totalReported) {
                    totalReported = true
                    onTotalCountRetrieved(total)
                }
                // Another page exists while the items up to this page are fewer than the total.
                val loaded = (data.offset ?: 0) + data.data.size
                // e.g. page 3 with offset 20, 10 items and total 35 gives loaded 30, so nextKey is
                // 4; an empty page always ends paging.
                LoadResult.Page(
                    data = data.data,
                    prevKey = if (page == FIRST_PAGE) null else page - 1,
                    nextKey = if (data.data.isNotEmpty() && loaded < total) page + 1 else null,
                )
            }
        }
    }

    private companion object {
        const val FIRST_PAGE = 1
    }
}
