/*
 * Wraps two suggestion endpoints, each a GET that sends every argument as a query parameter and
 * returns the response as a model type. Each method fills a query map and an empty header map,
 * builds an ApiRequest and passes it to the inherited request and successBody. Transport, parsing
 * and the thrown exceptions are left to ApiClient.
 */
package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.SuggestionsForProductsAndLocations
import com.norvino.beneficiary.api.model.SuggestionsLocations
import zj.ApiClient
import zj.ApiRequest
import zj.HttpMethod

class SuggestionsApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Read once on first use and then cached for the process, so changing the system property
         * later does not affect clients built with the default.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
        }
    }

    /**
     * Suggests shop products and locations matching a typed text.
     *
     * @param brand query parameter brand
     * @param lang query parameter language
     * @param query query parameter query
     * @param country query parameter country
     * @return SuggestionsForProductsAndLocations
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun suggestProductsAndLocations(brand: String, lang: String, query: String, country: String): SuggestionsForProductsAndLocations {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // Each value is a one-element list because the map allows repeated keys. Note that the
        // Kotlin parameter lang goes out under the name language.
        localVariableQuery["brand"] = listOf(brand.toString())
        localVariableQuery["language"] = listOf(lang.toString())
        localVariableQuery["query"] = listOf(query.toString())
        localVariableQuery["country"] = listOf(country.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/suggestions/products-and-locations",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        // The path is appended to the base path, and the type argument sets what the response body
        // becomes.
        return request<Unit, SuggestionsForProductsAndLocations>(localVariableConfig).successBody()
    }

    /**
     * Suggests booking locations matching a typed text.
     *
     * @param query query parameter query
     * @param language query parameter language
     * @param limit query parameter limit
     * @param platform query parameter platform
     * @param country query parameter country
     * @param categories query parameter categories
     * @param note query parameter note
     * @return SuggestionsLocations
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun suggestLocations(query: String, language: String, limit: Int, platform: String, country: String, categories: List<Int>? = null, note: String? = null): SuggestionsLocations {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        localVariableQuery["query"] = listOf(query.toString())
        localVariableQuery["language"] = listOf(language.toString())
        // The limit is sent as its decimal text, so 10 becomes "10"; no range is checked here.
        localVariableQuery["limit"] = listOf(limit.toString())
        localVariableQuery["platform"] = listOf(platform.toString())
        localVariableQuery["country"] = listOf(country.toString())
        // Null optional parameters are left out of the query entirely. A category list becomes one
        // value per element, so [3, 7] gives ["3", "7"]. An empty list still puts the key in the
        // map, with no values.
        categories?.let { localVariableQuery["categories"] = it.map { value -> value.toString() } }
        note?.let { localVariableQuery["note"] = listOf(it.toString()) }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/suggestions/locations",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, SuggestionsLocations>(localVariableConfig).successBody()
    }
}
