/*
 * Declares the Retrofit calls that read content from the cdn/stories path. Each suspend function
 * is one GET: the slug goes into the path, and the country, language, environment, version and,
 * for some calls, preview values become query parameters. The return type picks the model the JSON
 * body is read into, either a TorleRo wrapper for each story kind or a StoryList for the prefix
 * search. Two stories use fixed slugs from the companion object, so their calls take no slug; the
 * others take it from the caller.
 */
package app.torlero.api

import com.norvino.beneficiary.torlero.model.CrossSellStory
import com.norvino.beneficiary.torlero.model.HomeStory
import com.norvino.beneficiary.torlero.model.HubPageStory
import com.norvino.beneficiary.torlero.model.RefineSearchBannerStory
import com.norvino.beneficiary.torlero.model.RibbonStory
import com.norvino.beneficiary.torlero.model.SellingPointsStory
import com.norvino.beneficiary.torlero.model.ShippingMethodsStory
import com.norvino.beneficiary.torlero.model.Story
import com.norvino.beneficiary.torlero.model.StoryList
import com.norvino.beneficiary.torlero.model.TorleRo
import com.norvino.beneficiary.torlero.model.TripadvisorRatingImages
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Torlero CMS content API (built by TorleroDi): one story per call, found by its slug under
 * cdn/stories and answered as {"story": ...}. Every call names the environment ([environmentKey])
 * and the content version of that environment ([version]: draft or published).
 */
interface TorleroApi {

    /**
     * encoded = true makes Retrofit put the slug into the path unescaped, so a slug such as a/b
     * keeps its slash as a path separator instead of becoming a%2Fb.
     */
    @GET("cdn/stories/{slug}")
    suspend fun fetchShippingMethods(
        @Path("slug", encoded = true) slug: String,
        @Query("country") country: String,
        @Query("language") language: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
    ): TorleRo<ShippingMethodsStory>

    /**
     * The path is fixed at compile time from CROSS_SELL_SLUG, so only country, environment and
     * version vary, and no language is sent.
     */
    @GET("cdn/stories/$CROSS_SELL_SLUG")
    suspend fun fetchCrossSell(
        @Query("country") country: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
    ): TorleRo<CrossSellStory>

    /**
     * Unlike the shipping call, this one sends a language and no country.
     */
    @GET("cdn/stories/{slug}")
    suspend fun fetchRefineSearchBanner(
        @Path("slug", encoded = true) slug: String,
        @Query("language") language: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
    ): TorleRo<RefineSearchBannerStory>

    @GET("cdn/stories/$TRIPADVISOR_RATING_IMAGES_SLUG")
    suspend fun fetchTripadvisorRatingImages(
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
    ): TorleRo<TripadvisorRatingImages>

    /**
     * Retrofit writes the preview Boolean into the query as the text true or false.
     */
    @GET("cdn/stories/{slug}")
    suspend fun fetchRibbonBanner(
        @Path("slug", encoded = true) slug: String,
        @Query("country") country: String,
        @Query("language") language: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
        @Query("preview") preview: Boolean,
    ): TorleRo<RibbonStory>

    @GET("cdn/stories/{slug}")
    suspend fun fetchHomeStory(
        @Path("slug", encoded = true) slug: String,
        @Query("country") country: String,
        @Query("language") language: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
        @Query("preview") preview: Boolean,
    ): TorleRo<HomeStory>

    @GET("cdn/stories/{slug}")
    suspend fun fetchSellingPoints(
        @Path("slug", encoded = true) slug: String,
        @Query("country") country: String,
        @Query("language") language: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
        @Query("preview") preview: Boolean,
    ): TorleRo<SellingPointsStory>

    @GET("cdn/stories/{slug}")
    suspend fun fetchHubPage(
        @Path("slug", encoded = true) slug: String,
        @Query("language") language: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
        @Query("preview") preview: Boolean,
    ): TorleRo<HubPageStory>

    /** The stories whose slug starts with [startsWith] (the dev settings story pickers). */
    @GET("cdn/stories")
    suspend fun fetchStories(
        @Query("starts_with") startsWith: String,
        @Query("environment") environmentKey: String,
        @Query("version") version: String,
    ): StoryList<Story>

    /**
     * These are const so the slugs can be spliced into the GET annotations, which accept only
     * compile-time constants.
     */
    companion object {
        const val CROSS_SELL_SLUG = "cross-sell"
        const val TRIPADVISOR_RATING_IMAGES_SLUG = "tripadvisor-rating-images"
    }
}
