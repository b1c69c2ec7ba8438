/*
 * Event for the onboarding location selection screen being shown. It carries only screen and
 * action, with no extra fields.
 */
package analytics.events

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType

class OnboardingLocationScreenEvent : AnalyticsEvent(
    screen = AnalyticsScreen.ONBOARDING_LOCATION_SELECTION.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value
)
