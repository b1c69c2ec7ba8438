package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.FavoriteActivity
import com.norvino.beneficiary.api.model.ProductDetails
import com.norvino.beneficiary.api.model.ProductExperiences
import com.norvino.beneficiary.api.model.ProductFavoriteActivities
import com.norvino.beneficiary.api.model.ProductFavoriteActivitiesDetailed
import com.norvino.beneficiary.api.model.ProductListing
import zj.ApiClient
import zj.ApiRequest
import zj.HttpMethod

class ProductApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
        }
    }

    /**
     * Returns one page of the experiences included in a product.
     *
     * @param productId path segment {productId}
     * @param lang query parameter language
     * @param offset query parameter offset
     * @param limit query parameter limit
     * @param brand query parameter brand
     * @param country query parameter country
     * @return ProductExperiences
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getExperiences(productId: String, lang: String, offset: Int, limit: Int, brand: String, country: String): ProductExperiences {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        localVariableQuery["language"] = listOf(lang.toString())
        localVariableQuery["offset"] = listOf(offset.toString())
        localVariableQuery["limit"] = listOf(limit.toString())
        localVariableQuery["brand"] = listOf(brand.toString())
        localVariableQuery["country"] = listOf(country.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/product/${productId}/experiences",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ProductExperiences>(localVariableConfig).successBody()
    }

    /**
     * Returns the ids of the activities of a product the beneficiary marked as favourite.
     *
     * @param productId path segment {productId}
     * @return ProductFavoriteActivities
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getFavoriteActivities(productId: String): ProductFavoriteActivities {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/product/${productId}/favorite-activities",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ProductFavoriteActivities>(localVariableConfig).successBody()
    }

    /**
     * Returns the details of the favourite activities of a product.
     *
     * @param productId path segment {productId}
     * @return ProductFavoriteActivitiesDetailed
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getFavoriteActivityDetails(productId: String): ProductFavoriteActivitiesDetailed {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/product/${productId}/favorite-activities/details",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ProductFavoriteActivitiesDetailed>(localVariableConfig).successBody()
    }

    /**
     * Marks an activity of a product as favourite.
     *
     * @param productId path segment {productId}
     * @param favoriteActivity request body
     * @return Unit
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun postFavoriteActivity(productId: String, favoriteActivity: FavoriteActivity): Unit {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<FavoriteActivity>(
            method = HttpMethod.POST,
            path = "/product/${productId}/favorite-activities",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = favoriteActivity
        )
        return request<FavoriteActivity, Unit>(localVariableConfig).successBody()
    }

    /**
     * Removes an activity of a product from the favourites.
     *
     * @param productId path segment {productId}
     * @param activityId path segment {activityId}
     * @return Unit
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun deleteFavoriteActivity(productId: String, activityId: String): Unit {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.DELETE,
            path = "/product/${productId}/favorite-activities/${activityId}",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, Unit>(localVariableConfig).successBody()
    }

    /**
     * Returns the details of a shop product.
     *
     * @param id path segment {id}
     * @param type query parameter type
     * @param brand query parameter brand
     * @param locale query parameter locale
     * @return ProductDetails
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun fetchProductDetails(id: String, type: String, brand: String, locale: String): ProductDetails {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        localVariableQuery["type"] = listOf(type.toString())
        localVariableQuery["brand"] = listOf(brand.toString())
        localVariableQuery["locale"] = listOf(locale.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/products/${id}",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ProductDetails>(localVariableConfig).successBody()
    }

    /**
     * Returns one page of the shop products matching the filters.
     *
     * @param brand query parameter brand
     * @param region query parameter region
     * @param language query parameter language
     * @param offset query parameter offset
     * @param limit query parameter limit
     * @param filter query parameter filter
     * @param sort query parameter sort
     * @param category query parameter category
     * @return ProductListing
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun fetchProductList(brand: String, region: String, language: String, offset: Int, limit: Int, filter: Map<String, List<String>>? = null, sort: String? = null, category: String? = null): ProductListing {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        localVariableQuery["brand"] = listOf(brand.toString())
        localVariableQuery["region"] = listOf(region.toString())
        localVariableQuery["language"] = listOf(language.toString())
        localVariableQuery["offset"] = listOf(offset.toString())
        localVariableQuery["limit"] = listOf(limit.toString())
        filter?.forEach { (key, values) -> localVariableQuery["filter[$key]"] = listOf(values.joinToString(",")) }
        sort?.let { localVariableQuery["sort"] = listOf(it.toString()) }
        category?.let { localVariableQuery["category"] = listOf(it.toString()) }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/products",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ProductListing>(localVariableConfig).successBody()
    }
}
