/*
 * Enriches an analytics event with shared context before it is sent. It copies the event's screen,
 * category, action, label and trigger into named parameters, adds locale, reporting area, app and
 * user fields, then merges them into the event and returns that same instance.
 */
package app.analytics3

import android.app.Application
import app.analytics.AnalyticsParameter
import app.user.GetAuthTokenUseCase
import app.user.IsUserLoggedInUseCase
import favorites.repository.GetFavoriteStatusUseCase
import locale2.LanguageManager
import java.util.Locale

class InjectGlobalContextDataIntoContextAwareEvent(
    private val application: Application,
    private val languageManager: LanguageManager,
    private val isUserLoggedInUseCase: IsUserLoggedInUseCase,
    private val getCurrentUserAdIdUseCaseLegacy: GetAuthTokenUseCase,
    private val getCrossSelAnalyticsDataUseCase: GetFavoriteStatusUseCase
) : suspend (AnalyticsEvent) -> AnalyticsEvent {

    /**
     * Shares the same language manager, so the reporting area follows that manager's locale on
     * each read.
     */
    private val reportingAreaProvider = ReportingAreaProvider(languageManager)

    override suspend fun invoke(contextAwareEvent: AnalyticsEvent): AnalyticsEvent {
        val globalData = mutableMapOf<String, String>()
        globalData[AnalyticsParameter.PAGE_TITLE.parameterName] = contextAwareEvent.screen
        globalData[AnalyticsParameter.EVENT_CATEGORY.parameterName] = contextAwareEvent.category
        globalData[AnalyticsParameter.EVENT_ACTION.parameterName] = contextAwareEvent.action
        globalData[AnalyticsParameter.EVENT_LABEL.parameterName] = contextAwareEvent.label
        globalData[AnalyticsParameter.EVENT_TRIGGER.parameterName] = contextAwareEvent.trigger
        
        // Language is upper-cased for page.name but lowered again for app.language.
        val deviceCountry = languageManager.getCountryCode().uppercase(Locale.getDefault())
        val deviceLanguage = languageManager.getLanguageCode().uppercase(Locale.getDefault())
        val deviceReportingArea = reportingAreaProvider.reportingArea
        
        val userId = getCurrentUserAdIdUseCaseLegacy.run()
        
        // For example, area X, language DE and screen Home give App:X:DE:Home.
        globalData["page.name"] = "App:${deviceReportingArea}:${deviceLanguage}:${contextAwareEvent.screen}"
        globalData["app.reporting_area"] = deviceReportingArea
        globalData["user.user_id"] = userId ?: "N/A"
        globalData["app.environment"] = "production"
        globalData["app.id"] = application.packageName
        globalData["app.language"] = deviceLanguage.lowercase(Locale.getDefault())
        globalData["app.country"] = deviceCountry
        
        val loggedInStatus = isUserLoggedInUseCase.invoke()
        globalData["user.login_status"] = if (loggedInStatus) "logged_in" else "not_logged_in"
        
        // Without a user id the booking lookup is skipped, so both upcoming booking keys are
        // absent rather than N/A.
        if (userId == null) {
            contextAwareEvent.addData(globalData)
            // return early when there is no user id
            return contextAwareEvent
        }
        
        // A null booking date is sent as N/A.
        val (userHasUpcomingBooking, upcomingBookingDateTimeZulu) = getCrossSelAnalyticsDataUseCase.getFavoriteStatus()
        globalData["user.upcoming_booking"] = userHasUpcomingBooking.toString()
        globalData["user.upcoming_booking_date"] = upcomingBookingDateTimeZulu ?: "N/A"
        
        // addData uses putAll, so these keys overwrite same-named entries already in the event.
        contextAwareEvent.addData(globalData)
        return contextAwareEvent
    }
}
