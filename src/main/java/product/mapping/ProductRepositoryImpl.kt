/*
 * Fetches product details, product lists and the common filter set, and wraps each outcome in a
 * ResultState. Each call runs inside withContext on dispatcherProvider.upperBound, reads the brand
 * from remote config, and maps the response with the mapping functions in this package. A
 * Throwable raised while fetching or mapping becomes ResultState.Error through toErrorResult
 * instead of propagating.
 */
package product.mapping

import api.sales.ProductApi
import app.config2.getBrand
import app.config2.getBuyerFlowCommonFilters
import app.di2.PriceBounds
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import api.errors.BaseError
import app.pricing.CommonFilterLegacy as CommonFilter
import app.product.ProductDataSource
import app.product2.Product
import app.product2.ProductListDTO
import app.serialization.MoshiProvider.plainMoshi
import app.util.ResultState
import com.norvino.beneficiary.data.product.FirebaseFilter
import com.squareup.moshi.Types
import kotlinx.coroutines.withContext
import java.util.Locale

class ProductRepositoryImpl(
    private val dispatcherProvider: PriceBounds,
    private val productApi: ProductApi,
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : ProductDataSource {
    /**
     * type is passed through Kotlin's locale-invariant lowercase, so "MLV" is sent as "mlv"
     * whatever the device locale is.
     */
    override suspend fun getProductDetails(
        id: String,
        type: String,
        locale: String
    ): ResultState<Product> = withContext(dispatcherProvider.upperBound) {
        try {
            ResultState.Success(
                productApi.fetchProductDetails(
                    id,
                    type.lowercase(),
                    firebaseRemoteConfig.getBrand(),
                    locale
                ).toProductDetails()
            )
        } catch (t: Throwable) {
            ResultState.Error(reason = t.toErrorResult())
        }
    }

    override suspend fun getProductList(
        locale: Locale,
        offset: Int,
        limit: Int,
        filters: Map<String, List<String>>,
        category: String?,
        sort: String
    ): ResultState<ProductListDTO> = withContext(dispatcherProvider.upperBound) {
        // Region and language come from the Locale, so Locale("de", "AT") sends region AT and
        // language de. A blank category such as " " is sent as null.
        try {
            ResultState.Success(
                productApi.fetchProductList(
                    brand = firebaseRemoteConfig.getBrand(),
                    region = locale.country,
                    language = locale.language,
                    offset = offset,
                    limit = limit,
                    filter = filters,
                    sort = sort,
                    category = category?.takeIf { it.isNotBlank() }
                ).toProductListing()
            )
        } catch (t: Throwable) {
            ResultState.Error(reason = t.toErrorResult())
        }
    }

    override suspend fun getAvailableFilters(): ResultState<List<CommonFilter>> = withContext(dispatcherProvider.upperBound) {
        try {
            // Reads the filter JSON from remote config. An empty string is skipped without
            // parsing, and malformed JSON throws and ends up in the catch below.
            val commonFilters = firebaseRemoteConfig
                .getBuyerFlowCommonFilters()
                .takeIf { it.isNotEmpty() }
                ?.let { json ->
                    plainMoshi.adapter<List<FirebaseFilter>?>(
                        Types.newParameterizedType(
                            List::class.java,
                            FirebaseFilter::class.java
                        )
                    ).fromJson(json)?.map { filter -> filter.toCommonFilter() }
                }
            // Null covers both an empty config string and JSON that is literally null. An empty
            // array "[]" instead gives Success with an empty list.
            if (commonFilters == null) {
                ResultState.Error(reason = BaseError(message = "no common filter set on CMS"))
            } else {
                ResultState.Success(data = commonFilters)
            }
        } catch (t: Throwable) {
            ResultState.Error(reason = t.toErrorResult())
        }
    }
}
