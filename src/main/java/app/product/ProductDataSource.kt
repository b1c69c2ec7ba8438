/*
 * Contract for fetching product data: a paged, filtered and sorted product list for a locale, one
 * product's details by language and location codes, and the available filters. Each result is
 * wrapped in ResultState.
 */
package app.product

import app.pricing.CommonFilterLegacy as CommonFilter
import app.product2.Product
import app.product2.ProductListDTO
import app.util.ResultState
import java.util.Locale

interface ProductDataSource {
    suspend fun getProductList(
        locale: Locale,
        offset: Int,
        limit: Int,
        filters: Map<String, List<String>> = emptyMap(),
        text: String? = null,
        sort: String
    ): ResultState<ProductListDTO?>
    suspend fun getProductDetails(productId: String, language: String, location: String): ResultState<Product>
    suspend fun getAvailableFilters(): ResultState<List<CommonFilter>>
}
