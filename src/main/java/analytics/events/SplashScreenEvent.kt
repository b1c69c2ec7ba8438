package analytics.events

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.Companion.ScreenEventType

/**
 * Screen-shown event for the splash screen, carrying no extra properties.
 */
class SplashScreenEvent : AnalyticsEvent(
    eventName = AnalyticsScreen.SPLASH.analyticsDesignation,
    eventType = ScreenEventType.SCREEN_SHOWN.value
)
