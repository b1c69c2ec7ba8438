/*
 * Wraps the product, activity and favourite endpoints as methods that each send one request and
 * return one typed model. Every method builds a fresh query map and header map and fills the query
 * only with the values it needs. It then formats ids into a fixed path and passes an ApiRequest to
 * the inherited request, unwrapping the answer with successBody. Only postFavoriteActivity sends a
 * body. getBookingAvailability takes the ActivityDetailsWithBedbankInfo that getActivityDetails
 * returns, so details must be fetched or built before availability can be asked for; the class
 * keeps no state between calls.
 */
package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.ActivityDetailsWithBedbankInfo
import com.norvino.beneficiary.api.model.ActivityRatings
import com.norvino.beneficiary.api.model.ActivityReviews
import com.norvino.beneficiary.api.model.BookingAvailability
import com.norvino.beneficiary.api.model.FavoriteActivity
import com.norvino.beneficiary.api.model.ProductDetails
import com.norvino.beneficiary.api.model.ProductExperiences
import com.norvino.beneficiary.api.model.ProductFavoriteActivities
import com.norvino.beneficiary.api.model.ProductFavoriteActivitiesDetailed
import com.norvino.beneficiary.api.model.ProductListing
import zj.ApiClient
import zj.ApiRequest
import zj.HttpMethod
import org.threeten.bp.LocalDate

class ProductApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        val defaultBasePath: kotlin.String by lazy {
            // Evaluated once for this class, from the system property
            // com.norvino.beneficiary.api.baseUrl or the local fallback URL; the constructor uses
            // it only when no basePath is passed.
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
        // The lang argument goes out as language; all five query values are required, so every
        // call sends the full set, e.g. offset 0 and limit 20 become offset=0 and limit=20.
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
        // No query or header values: the product id in the path is the only input.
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
        // The path extends the getFavoriteActivities path with /details; the two calls take the
        // same input and differ only in the model they return.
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
        // This is the only request in the class with a body, so both the ApiRequest and the first
        // type argument of request are FavoriteActivity instead of Unit.
        val localVariableConfig = ApiRequest<FavoriteActivity>(
            method = HttpMethod.POST,
            path = "/product/${productId}/favorite-activities",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = favoriteActivity
        )
        // Typed Unit, so no content of the response reaches the caller.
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
        // The activity to remove is named in the path, not a body, under the same
        // favorite-activities path that postFavoriteActivity posts to.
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
        // All three query values are required and sent under their own names; the path uses
        // /products, plural, unlike the /product paths of the activity calls.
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
        // Required values go in first, then optional ones; the map holds one entry per key, so a
        // later assignment to the same key would replace the earlier value.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        localVariableQuery["brand"] = listOf(brand.toString())
        localVariableQuery["region"] = listOf(region.toString())
        localVariableQuery["language"] = listOf(language.toString())
        localVariableQuery["offset"] = listOf(offset.toString())
        localVariableQuery["limit"] = listOf(limit.toString())
        // Each filter entry becomes its own key with its values comma-joined, e.g. {"city": ["a",
        // "b"]} gives filter[city]=a,b. The filter[...] wrapping keeps these keys apart from fixed
        // ones such as brand or sort. An empty value list still sends the key, with an empty
        // value.
        filter?.forEach { (key, values) -> localVariableQuery["filter[$key]"] = listOf(values.joinToString(",")) }
        // sort and category are sent only when given; with all three optional arguments null, the
        // query holds just the five required keys.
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

    /**
     * Returns the details of an activity of a product, as booked from the given date.
     *
     * @param productId path segment {productId}
     * @param activityId path segment {activityId}
     * @param date query parameter date (ISO)
     * @param country query parameter country
     * @param language query parameter language
     * @param locale query parameter locale
     * @return ActivityDetailsWithBedbankInfo
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getActivityDetails(productId: String, activityId: String, date: LocalDate, country: String, language: String, locale: String): ActivityDetailsWithBedbankInfo {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // The LocalDate is rendered by its toString, the ISO-8601 year-month-day form, so the date
        // is sent with no time or zone.
        localVariableQuery["date"] = listOf(date.toString())
        // These values are already strings and are put in as they are.
        localVariableQuery["country"] = listOf(country)
        localVariableQuery["language"] = listOf(language)
        localVariableQuery["locale"] = listOf(locale)
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // productId and activityId fill two path segments in that order; swapping the arguments
        // asks for a different path.
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/product/${productId}/activity/${activityId}",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        // The result can be handed straight to getBookingAvailability, which reads its
        // experiences.
        return request<Unit, ActivityDetailsWithBedbankInfo>(localVariableConfig).successBody()
    }

    /**
     * Returns the availability of the first experience of the activity whose details are given.
     *
     * @param details the activity details (its first experience is queried)
     * @param activityId path segment {activityId}
     * @param productId path segment {productId}
     * @return BookingAvailability
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getBookingAvailability(details: ActivityDetailsWithBedbankInfo, activityId: String, productId: String): BookingAvailability {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // Only the first experience is used: with experiences [e1, e2] the query is experienceId
        // set to e1's id, and with an empty list no experienceId is sent, so the request carries
        // no query at all.
        details.experiences.firstOrNull()?.let { localVariableQuery["experienceId"] = listOf(it.id) }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // activityId comes second in the signature and productId third, yet the path places
        // productId first and activityId last.
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/product/${productId}/activity/${activityId}/availabilities",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, BookingAvailability>(localVariableConfig).successBody()
    }

    /**
     * Returns one page of the reviews of an activity.
     *
     * @param productId path segment {productId}
     * @param activityId path segment {activityId}
     * @param product query parameter product (left out when null)
     * @param language query parameter language (left out when 0)
     * @param sort query parameter sort (left out when null)
     * @param offset query parameter offset
     * @param limit query parameter limit
     * @return ActivityReviews
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getReviews(productId: String, activityId: String, product: String?, language: Int, sort: String?, offset: Int, limit: Int): ActivityReviews {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // product and sort are left out when null; language is an Int where 0 means not set, e.g.
        // language 0, product null and sort null send only offset and limit.
        if (product != null) localVariableQuery["product"] = listOf(product)
        if (language != 0) localVariableQuery["language"] = listOf(language.toString())
        if (sort != null) localVariableQuery["sort"] = listOf(sort)
        // offset and limit are always sent, even when zero.
        localVariableQuery["offset"] = listOf(offset.toString())
        localVariableQuery["limit"] = listOf(limit.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/product/${productId}/activity/${activityId}/reviews",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ActivityReviews>(localVariableConfig).successBody()
    }

    /**
     * Returns the overall rating of an activity and one rating per aspect.
     *
     * @param productId path segment {productId}
     * @param activityId path segment {activityId}
     * @param product query parameter product (left out when null)
     * @param locale query parameter locale
     * @param offset query parameter offset
     * @return ActivityRatings
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getRatings(productId: String, activityId: String, product: String?, locale: String, offset: Int): ActivityRatings {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // product is optional here as in getReviews, while locale and offset are always sent; no
        // limit is passed for ratings.
        if (product != null) localVariableQuery["product"] = listOf(product)
        localVariableQuery["locale"] = listOf(locale)
        localVariableQuery["offset"] = listOf(offset.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/product/${productId}/activity/${activityId}/ratings",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ActivityRatings>(localVariableConfig).successBody()
    }
}
