/*
 * Persists the chosen CMS environment and five chosen stories in one private SharedPreferences
 * file, each story stored as JSON under its own key. The selected properties read and write those
 * entries. The Config properties and currentStories are derived from them on every access, and
 * currentStories is stamped with the current time each time. The Stories functions fetch the
 * candidate stories of one kind from the API.
 */
package app.torlero

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.torlero.api.TorleroApi
import app.util.AppLogger
import com.norvino.beneficiary.torlero.model.Story
import com.norvino.beneficiary.torlero.model.StoryList
import environment.ServerEnvironment
import locale2.LanguageManager
import org.threeten.bp.LocalDateTime
import serialization.Serializer

/**
 * Which Torlero content the app asks for: the environment (draft or published content) and, for
 * each kind of story the CMS service fetches, the story to use. Both are chosen in the dev settings
 * and kept across launches; a kind with no story chosen uses its default slug.
 */
class TorleroConfigurator(
    context: Context,
    private val localeManager: LanguageManager,
    private val apiService: TorleroApi,
    private val appLogger: AppLogger,
) {
    /** The slug of one configured story. */
    data class StoryConfig(val slug: String)

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A single Moshi adapter writes and parses every stored story, so the stored JSON must match
     * the shape of Story.
     */
    private val storyAdapter = Serializer.moshi.adapter(Story::class.java)

    /**
     * Reads the stored value on every access. An unset key passes null to
     * ServerEnvironment.fromValue, whose result becomes the environment.
     */
    var environment: ServerEnvironment
        get() = ServerEnvironment.fromValue(preferences.getString(KEY_ENVIRONMENT, null))
        set(value) {
            // core-ktx edit uses apply, so a read right after the set already sees the new value
            // in memory.
            appLogger.logDebug(TAG, "environment: ${value.value}")
            preferences.edit { putString(KEY_ENVIRONMENT, value.value) }
        }

    /**
     * Each story getter parses its JSON on every access. JSON that fails to parse, or parses to
     * null, counts as unset and yields the not-set placeholder story.
     */
    var selectedRibbonStory: Story
        get() = storedStory(KEY_RIBBON, DEFAULT_RIBBON_SLUG)
        set(value) = storeStory(KEY_RIBBON, value)

    var selectedHomeStory: Story
        get() = storedStory(KEY_HOME, DEFAULT_HOME_SLUG)
        set(value) = storeStory(KEY_HOME, value)

    var selectedShippingMethodsStory: Story
        get() = storedStory(KEY_SHIPPING_METHODS, DEFAULT_SHIPPING_METHODS_SLUG)
        set(value) = storeStory(KEY_SHIPPING_METHODS, value)

    var selectedSellingPointsStory: Story
        get() = storedStory(KEY_SELLING_POINTS, DEFAULT_SELLING_POINTS_SLUG)
        set(value) = storeStory(KEY_SELLING_POINTS, value)

    var selectedRefineSearchBannerStory: Story
        get() = storedStory(KEY_REFINE_SEARCH_BANNER, DEFAULT_REFINE_SEARCH_BANNER_SLUG)
        set(value) = storeStory(KEY_REFINE_SEARCH_BANNER, value)

    /**
     * Example: with no shipping story saved, shippingConfig.slug is "shipping-methods", because
     * the placeholder copies the default into fullSlug. Once a story is chosen, the slug is that
     * story's fullSlug.
     */
    val shippingConfig: StoryConfig get() = StoryConfig(selectedShippingMethodsStory.fullSlug)
    val refineSearchBannerConfig: StoryConfig get() = StoryConfig(selectedRefineSearchBannerStory.fullSlug)
    val ribbonConfig: StoryConfig get() = StoryConfig(selectedRibbonStory.fullSlug)
    val homeConfig: StoryConfig get() = StoryConfig(selectedHomeStory.fullSlug)
    val sellingPointsConfig: StoryConfig get() = StoryConfig(selectedSellingPointsStory.fullSlug)

    /** The five configured stories, ribbon, home, shipping methods, selling points, refine search banner. */
    val currentStories: StoryList<Story>
        get() = StoryList(
            stories = listOf(
                selectedRibbonStory,
                selectedHomeStory,
                selectedShippingMethodsStory,
                selectedSellingPointsStory,
                selectedRefineSearchBannerStory,
            ),
            cacheVersion = LocalDateTime.now()
        )

    /**
     * Each fetch uses the kind's default slug as a prefix. It passes the lowercased environment
     * name as the key and the environment value as the version. The environment argument is used
     * as given, not the stored one.
     */
    suspend fun ribbonStories(environment: ServerEnvironment): StoryList<Story> = stories(DEFAULT_RIBBON_SLUG, environment)
    suspend fun homeStories(environment: ServerEnvironment): StoryList<Story> = stories(DEFAULT_HOME_SLUG, environment)
    suspend fun shippingMethodsStories(environment: ServerEnvironment): StoryList<Story> =
        stories(DEFAULT_SHIPPING_METHODS_SLUG, environment)
    suspend fun sellingPointsStories(environment: ServerEnvironment): StoryList<Story> =
        stories(DEFAULT_SELLING_POINTS_SLUG, environment)
    suspend fun refineSearchBannerStories(environment: ServerEnvironment): StoryList<Story> =
        stories(DEFAULT_REFINE_SEARCH_BANNER_SLUG, environment)

    /** The stories of one kind (slug starting with its default slug) in [environment]. */
    private suspend fun stories(prefix: String, environment: ServerEnvironment): StoryList<Story> =
        apiService.fetchStories(
            startsWith = prefix,
            environmentKey = environment.name.lowercase(),
            version = environment.value
        )

    /** The chosen story of a kind, or a not-set marker story carrying the default slug. */
    private fun storedStory(key: String, defaultSlug: String): Story =
        preferences.getString(key, null)
            ?.let { json -> runCatching { storyAdapter.fromJson(json) }.getOrNull() }
            ?: Story(
                id = NOT_SET,
                name = defaultSlug,
                createdAt = LocalDateTime.MIN,
                publishedAt = null,
                slug = defaultSlug,
                fullSlug = defaultSlug
            )

    private fun storeStory(key: String, story: Story) {
        // The locale key appears only in the log. The saved entry is the same in every locale, so
        // one choice applies to all locales.
        appLogger.logDebug(TAG, "$key: ${story.fullSlug} (${localeManager.getLocaleKey()})")
        // Stores the whole story, not just its slug, so the getter can rebuild the complete Story.
        preferences.edit { putString(key, storyAdapter.toJson(story)) }
    }

    private companion object {
        const val TAG = "TorleroConfigurator"
        const val PREFERENCES_NAME = "torlero_configuration"
        /**
         * Id of the placeholder story returned when nothing valid is stored; its createdAt is
         * LocalDateTime.MIN. It lets callers tell the placeholder from a chosen story.
         */
        const val NOT_SET = "NOT_SET"
        const val KEY_ENVIRONMENT = "environment"
        const val KEY_SHIPPING_METHODS = "shipping_methods_story"
        const val KEY_REFINE_SEARCH_BANNER = "refine_search_banner_story"
        const val KEY_RIBBON = "ribbon_story"
        const val KEY_HOME = "home_story"
        const val KEY_SELLING_POINTS = "selling_points_story"
        /**
         * The default slugs serve twice: as the fallback fullSlug of an unset story, and as the
         * prefix for fetching that kind's stories.
         */
        const val DEFAULT_SHIPPING_METHODS_SLUG = "shipping-methods"
        const val DEFAULT_REFINE_SEARCH_BANNER_SLUG = "refine-search-banner"
        const val DEFAULT_RIBBON_SLUG = "ribbon"
        const val DEFAULT_HOME_SLUG = "home"
        const val DEFAULT_SELLING_POINTS_SLUG = "selling-points"
    }
}
