/*
 * Declares the Retrofit endpoints of a search service. Most take a searchId path segment with page
 * and pageSize queries: list, plus, progressive, map and plus-map searches. The rest are a facets
 * lookup by voucher id, a progressive-search POST that takes criteria, and two POSTs that report a
 * clicked result and a highlighted list. Every method sends brand, country, language and
 * Correlation-Id headers, and all carry the fixed X-Consumer header. X-View is fixed on most
 * methods but is passed by the caller for getFacets, postClickedResult and postProgressiveSearch.
 * Methods returning Response leave status checks to the caller, while getFacets and
 * postProgressiveSearch return the decoded body directly, so a non-2xx status reaches them as a
 * Retrofit HttpException instead.
 */
package app.friday

import friday.models.FridayMapActivities as ActivityMapResult
import friday.models.FridayBiHighlightedResultPayload as BiListHighlightedPayload
import friday.models.FridayClickResultRequest as ClickedResultDetails
import friday.models.FridayCatalogResponse
import friday.models.FridayListActivities
import friday.models.FridayFacet
import friday.models.FridayCriteria as ProgressiveSearchCriteria
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every member is a suspend function, so callers need a coroutine; no base URL appears here, since
 * the relative paths are resolved against the Retrofit instance that FridayModule creates this
 * interface from.
 */
interface FridayApi {

    // ── 1) Recherche d'activités ──────────────────────
    @GET("friday/search/activities-availabilities/{searchId}")
    @Headers(
        "X-View: list",
        "X-Consumer: Ben API"
    )
    /**
     * Retrofit substitutes searchId into the path and appends page and pageSize as query
     * parameters; because the result is wrapped in Response, a 4xx or 5xx comes back with
     * isSuccessful false and a null body instead of throwing.
     */
    suspend fun searchActivities(
        @Path("searchId") searchId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String
    ): Response<FridayListActivities>

    // ── 2) Activités PLUS ─────────────────────────────
    @GET("friday/search/activities-plus/{searchId}")
    @Headers(
        "X-View: list",
        "X-Consumer: Ben API"
    )
    /**
     * Takes the same parameters and list view as searchActivities but calls the activities-plus
     * path, decoding into the same FridayListActivities type so both results can go through one
     * list handling path.
     */
    suspend fun searchPlusActivities(
        @Path("searchId") searchId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String
    ): Response<FridayListActivities>

    // ── 3) Facettes ───────────────────────────────────
    @GET("friday/facets/{voucherId}")
    @Headers("X-Consumer: Ben API")
    suspend fun getFacets(
        @Path("voucherId") voucherId: String,
        @Query("filter.universe[]") universes: String? = null,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String,
        @Header("X-View") view: String
    ): List<FridayFacet>

    // ── 4) Recherche progressive ──────────────────────
    @GET("friday/search/activities-progressive/{searchId}")
    @Headers(
        "X-View: list",
        "X-Consumer: Ben API"
    )
    /**
     * Paged GET on an existing searchId, unlike postProgressiveSearch, which posts criteria in the
     * body, takes the view from the caller and returns FridayCatalogResponse without a Response
     * wrapper.
     */
    suspend fun searchProgressive(
        @Path("searchId") searchId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String
    ): Response<FridayListActivities>

    // ── 5) Carte standard ─────────────────────────────
    @GET("friday/search/activities-map/{searchId}")
    @Headers(
        "X-View: map",
        "X-Consumer: Ben API"
    )
    /**
     * Uses the map view header and decodes into ActivityMapResult instead of FridayListActivities, so a
     * list-view response body will not match this type.
     */
    suspend fun searchMap(
        @Path("searchId") searchId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String
    ): Response<ActivityMapResult>

    // ── 6) Clicked result ───────────────────────────
    @POST("friday/search/activities-progressive/{searchId}/clicked-result")
    @Headers("X-Consumer: Ben API")
    suspend fun postClickedResult(
        @Header("X-View") view: String,
        @Path("searchId") searchId: String,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String,
        @Body body: ClickedResultDetails
    ): Response<Unit>

    // ── 7) BI List Highlighted ───────────────────────
    @POST("friday/search/activities-progressive/{searchId}/bi-list-highlighted")
    @Headers(
        "X-Consumer: Ben API",
        "X-View: map"
    )
    /**
     * Unlike postClickedResult, the view header here is fixed to map; the Unit type discards any
     * response body, so success can only be judged from the status code.
     */
    suspend fun postBiListHighlighted(
        @Path("searchId") searchId: String,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String,
        @Body body: BiListHighlightedPayload
    ): Response<Unit>

    // ── 8) Recherche progressive POST ────────────────
    @POST("friday/search/activities-progressive")
    @Headers("X-Consumer: Ben API")
    suspend fun postProgressiveSearch(
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String,
        @Header("X-View") view: String,
        @Body body: ProgressiveSearchCriteria
    ): FridayCatalogResponse

    // ── 9) Carte PLUS ─────────────────────────────────
    @GET("friday/search/activities-plus-map/{searchId}")
    @Headers(
        "X-View: map",
        "X-Consumer: Ben API"
    )
    /**
     * Plus variant of searchMap, with the same map view and the same ActivityMapResult decoding,
     * so list-view bodies will not fit it either.
     */
    suspend fun searchPlusMap(
        @Path("searchId") searchId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Header("X-Brand") brand: String,
        @Header("X-Country") country: String,
        @Header("X-Language") language: String,
        @Header("Correlation-Id") correlationId: String
    ): Response<ActivityMapResult>
}
