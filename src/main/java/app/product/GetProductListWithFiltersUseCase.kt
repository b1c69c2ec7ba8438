/*
 * Loads one page of products matching a text query, filter selections and sort order in the user's
 * selected locale, and shapes the outcome into a ProductPage. The page number becomes an offset
 * with a fixed page size. The data source result is then either unpacked or replaced by an empty
 * page, and failures are logged as warnings.
 */
package app.product

import app.pricing.PageLegacy as Page
import app.product2.ProductPage
import app.sort.ProductSortOption
import app.util.AppLogger
import app.util.ResultState
import locale2.LanguageManager

class GetProductListWithFiltersUseCase(
    private val languageManager: LanguageManager,
    private val productRepository: ProductDataSource,
    private val logger: AppLogger
) {

    companion object {
        private const val SIZE_LIMIT = 10
    }

    /**
     * Page 3 gives offset (3 - 1) * 10 = 20, so items 20 to 29 are requested with limit 10.
     */
    suspend fun execute(
        query: String?,
        filters: Map<String, List<String>>?,
        sort: ProductSortOption,
        page: Int,
    ): ProductPage {
        // Pages start at 1
        val pageSize = (page - 1) * SIZE_LIMIT
        // With no selected locale the data source is never called, and an empty page at the
        // computed offset comes back.
        val locale = languageManager.getSelectedLocale()
            ?: return emptyResult(pageSize)

        // A null filter map is sent as an empty map and a null query as an empty string.
        val response = productRepository.getProductList(
            locale = locale,
            offset = pageSize,
            limit = SIZE_LIMIT,
            filters = filters ?: emptyMap(),
            text = query ?: "",
            sort = sort.id
        )
        when (response) {
            is ResultState.Error -> {
                logger.logWarnWithCause(
                    tag = "GetProductListWithFiltersUseCase",
                    message = "Error on get product page query=($query), filters=($filters), sort=($sort), page=($page)",
                    throwable = response.reason
                )
                return emptyResult(pageSize)
            }

            is ResultState.Success -> {
                // A null body still counts as success: applied filters and total stay null, while
                // available filters and products default to empty lists, unlike emptyResult, which
                // uses an empty map and total 0.
                return ProductPage(
                    filtersApplied = response.data?.applied,
                    filtersAvailable = response.data?.available ?: emptyList(),
                    page = Page(
                        total = response.data?.paging,
                        offset = pageSize,
                        data = response.data?.products ?: emptyList()
                    )
                )
            }
        }
    }

    private fun emptyResult(offset: Int): ProductPage {
        return ProductPage(
            filtersApplied = emptyMap(),
            filtersAvailable = emptyList(),
            page = Page(
                total = 0,
                offset = offset,
                data = emptyList()
            )
        )
    }
}
