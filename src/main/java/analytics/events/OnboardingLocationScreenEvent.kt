package analytics.events

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.Companion.ScreenEventType

/**
 * Screen-shown event with no properties, sent for onboarding location selection.
 */
class OnboardingLocationScreenEvent : AnalyticsEvent(
    eventName = AnalyticsScreen.ONBOARDING_LOCATION_SELECTION.analyticsDesignation,
    eventType = ScreenEventType.SCREEN_SHOWN.value
)
