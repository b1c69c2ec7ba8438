/*
 * Sends screen views, user actions and activity lifecycle data to Adobe Mobile Analytics through
 * the tracking-session interface. init loads the SDK configuration from an asset and sets the flag
 * that track checks. setup, dispatch and track each launch a coroutine that first awaits
 * addExtraInfo and then passes the resulting map to the SDK. addExtraInfo merges caller parameters
 * with context values: a page name built from the MarketResolver market and the upper-cased
 * language, the country, the login state from the auth-token use case and, only when logged in,
 * the favorite-status data.
 */
package app.analytics.adobe

import android.app.Activity
import android.app.Application
import app.analytics.AnalyticsParameter
import app.analytics.AppPropertyName
import app.tracking3.TrackingEvent
import app.tracking3.TrackingScreenComponent
import app.tracking3.TrackingSession
import app.user.GetAuthTokenUseCase
import app.util.AppLogger
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import favorites.repository.GetFavoriteStatusUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import locale2.LanguageManager
import java.util.Locale

class AdobeAnalyticsService(
    private val application: Application,
    private val languageManager: LanguageManager,
    private val getCurrentUserAdIdUseCase: GetAuthTokenUseCase,
    private val logger: AppLogger,
    private val getCrossSelAnalyticsDataUseCase: GetFavoriteStatusUseCase
) : TrackingSession {

    /**
     * Main dispatcher keeps the SDK calls on the main thread; SupervisorJob stops one failed
     * launch from cancelling the scope for later events.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Only track reads this flag; setup and dispatch send data even before init.
     */
    private var initialized = false
    private val marketResolver = MarketResolver(languageManager)

    override fun setup(screen: TrackingScreenComponent?) {
        val language = languageManager.getLanguageCode().uppercase(Locale.getDefault())
        val screenDesignation = screen?.screen?.analyticsDesignation

        // E.g. designation "Home" with extras ["a", "", "b"] gives "Home:a:b"; if all extras are
        // empty it gives "Home", and with no designation it gives "".
        val suffix = screenDesignation?.let {
            "${it}${screen?.screenNameExtras?.filter { item -> item.isNotEmpty() }?.joinToString(":")?.takeIf { str -> str.isNotEmpty() }?.let { str -> ":$str" }.orEmpty()}"
        } ?: ""

        // Gather all key-value pairs
        val extraParams = screen?.extraParameters ?: emptyMap()
        // Map addition lets an extra parameter with the same name replace the fixed "Screen shown"
        // action.
        val paramsToSend = mapOf(
            AnalyticsParameter.EVENT_ACTION.parameterName to "Screen shown"
        ) + extraParams.entries.associate { it.key.parameterName to it.value.toString() }

        // Launch a coroutine in your existing scope
        scope.launch {
            // Await addExtraInfo
            val enriched = addExtraInfo(suffix, paramsToSend)
            // E.g. market BG, language "EN" and suffix "Home:a:b" give "App:BG:EN:Home:a:b"; an
            // empty suffix adds no trailing colon.
            val pageName = "App:${marketResolver.resolveMarketName()}:$language${if (suffix.isNotEmpty()) ":${suffix}" else ""}"
            Analytics.trackState(pageName, enriched)
        }
    }

    override fun dispatch(info: Any) {
        // Lifecycle data is collected only for Activity arguments; anything else is ignored.
        if (info is Activity) {
            scope.launch {
                // An empty page title makes page.name end in a trailing colon, e.g. "App:BG:EN:".
                val enriched = addExtraInfo("", emptyMap())
                Config.collectLifecycleData(info, enriched)
            }
        }
    }

    override fun init(isDebugMode: Boolean) {
        Config.setContext(application)
        Config.setDebugLogging(false)
        val inputStream = application.resources.assets.open(AdobeConfigHelper.ADOBE_CONFIG_FILE)
        Config.overrideConfigStream(inputStream)
        initialized = true
        logger.logDebug("AdobeAnalyticsService", "Initialized adobe analytics.")
    }

    override fun track(component: TrackingEvent) {
        if(!initialized) {
            return
        }

        scope.launch {
            val enriched = addExtraInfo(component.pageTitle, component.parameters)
            Analytics.trackAction(component.eventTrigger, enriched)
        }
    }

    override fun stop() {
    }

    override fun reset() {
        // Only lifecycle collection is paused; the initialized flag stays set, so track keeps
        // sending.
        Config.pauseCollectingLifecycleData()
    }

    /**
     * Suspends while fetching the auth token and favorite status, so it runs only inside the
     * launched coroutines.
     */
    private suspend fun addExtraInfo(
        pageTitle: String,
        parameters: Map<String, String>
    ): Map<String, Any> {

        val extraInfo = mutableMapOf<String, Any>()
        val country = languageManager.getCountryCode().uppercase(Locale.getDefault())
        val language = languageManager.getLanguageCode().uppercase(Locale.getDefault())
        val reportingArea = marketResolver.resolveMarketName()

        parameters.forEach { extraInfo[it.key] = it.value }

        // Add all parameters except UNIVERSE and PRODUCT_VOUCHER_TYPE
        val filteredParams = parameters.filterKeys {
            it != AppPropertyName.UNIVERSE.propertyName && it != AppPropertyName.PRODUCT_VOUCHER_TYPE.propertyName
        }
        filteredParams.forEach { (key, value) ->
            extraInfo[key] = value
        }


        // A null result is treated as logged out below and becomes an empty user id.
        val ids = getCurrentUserAdIdUseCase.run()

        extraInfo["page.name"] = buildString {
            append("App:")
            append(reportingArea)
            append(":")
            append(language)
            append(":")
            append(pageTitle)
        }

        extraInfo["app.reporting_area"] = reportingArea
        // Falls back to "N/A" when the caller sends no UNIVERSE value.
        extraInfo["page.type"] =
            parameters[AppPropertyName.UNIVERSE.propertyName] ?: "N/A"
        extraInfo["user.user_id"] = ids ?: ""
        extraInfo["app.environment"] = "production"
        extraInfo["app.id"] = application.packageName
        extraInfo["page.title"] = pageTitle
        extraInfo["app.language"] = language.lowercase(Locale.getDefault())
        extraInfo["app.country"] = country
        extraInfo["user.login_status"] =
            if (ids != null) "logged_in" else "logged_out"
        extraInfo["product.voucher.type"] =
            parameters[AppPropertyName.PRODUCT_VOUCHER_TYPE.propertyName] ?: "N/A"

        // The booking keys are added only for logged-in users, so logged-out events carry neither
        // key.
        if (ids != null) {
            getCrossSelAnalyticsDataUseCase.getFavoriteStatus().let { status ->
                val (hasUpcomingTicket, ticketDate) = status
                extraInfo["user.upcoming_booking"] =
                    hasUpcomingTicket
                extraInfo["user.upcoming_booking_date"] =
                    ticketDate ?: ""
            }

        }

        logger.logDebug("AdobeAnalyticsService", "Extra Info: $extraInfo")
        return extraInfo
    }

    companion object {

    }


}
