/*
 * Turns session callbacks into Adobe Mobile calls: a session name becomes a tracked state and a
 * component event becomes a tracked action. Both carry context data built by the same method. Each
 * call asks the auth token use case, and for logged-in users also the favourite status use case,
 * so tracking suspends on those lookups.
 */
package app.analytics.adobe

import android.app.Application
import app.lifecycle.SessionListener
import app.tracking3.TrackingEvent
import app.user.GetAuthTokenUseCase
import app.util.AppLogger
import com.adobe.mobile.Analytics
import favorites.repository.GetFavoriteStatusUseCase
import locale2.LanguageManager
import java.util.Locale

/**
 * The Adobe listener of the analytics service: screen names become Adobe states and events Adobe
 * actions, with the same page name and context data as AdobeAnalyticsService sends for the
 * legacy tracking API (the SDK is configured once by that service).
 */
class BookingRepository(
    private val appLogger: AppLogger,
    private val application: Application,
    private val languageManager: LanguageManager,
    private val authTokenUseCase: GetAuthTokenUseCase,
    private val favoriteStatusUseCase: GetFavoriteStatusUseCase,
) : SessionListener {

    private val marketResolver = MarketResolver(languageManager)

    /**
     * With market name M, language code "fr" and title "Home", this gives "App:M:FR:Home". An
     * empty title gives "App:M:FR", with no trailing colon.
     */
    private fun pageName(title: String): String {
        val language = languageManager.getLanguageCode().uppercase(Locale.getDefault())
        return "App:${marketResolver.resolveMarketName()}:$language${if (title.isNotEmpty()) ":$title" else ""}"
    }

    override suspend fun setSessionName(name: String) {
        Analytics.trackState(pageName(name), contextData(name, emptyMap()))
    }

    override suspend fun setComponent(component: TrackingEvent) {
        Analytics.trackAction(component.eventTrigger, contextData(component.pageTitle, component.parameters))
    }

    /**
     * Event parameters are copied in first, so a fixed key written after them replaces a parameter
     * with the same name.
     */
    private suspend fun contextData(pageTitle: String, parameters: Map<String, String>): Map<String, Any> {
        val data = mutableMapOf<String, Any>()
        parameters.forEach { data[it.key] = it.value }
        // The value from the auth token use case becomes user.user_id. Null stands for a
        // logged-out user and is sent as an empty string.
        val userId = authTokenUseCase.run()
        data["page.name"] = pageName(pageTitle)
        data["page.title"] = pageTitle
        data["app.reporting_area"] = marketResolver.resolveMarketName()
        data["app.id"] = application.packageName
        data["app.language"] = languageManager.getLanguageCode().lowercase(Locale.getDefault())
        data["app.country"] = languageManager.getCountryCode().uppercase(Locale.getDefault())
        data["user.user_id"] = userId ?: ""
        data["user.login_status"] = if (userId != null) "logged_in" else "logged_out"
        // Booking fields only for logged-in users, as the legacy service sends them.
        if (userId != null) {
            val (hasUpcomingTicket, ticketDate) = favoriteStatusUseCase.getFavoriteStatus()
            data["user.upcoming_booking"] = hasUpcomingTicket
            data["user.upcoming_booking_date"] = ticketDate ?: ""
        }
        appLogger.logDebug(TAG, "Context data: $data")
        return data
    }

    companion object {
        private const val TAG = "AdobeSessionListener"
    }
}
