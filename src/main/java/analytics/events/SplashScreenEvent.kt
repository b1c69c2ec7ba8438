/*
 * Event for the splash screen being shown; it carries only screen and action, with no extra map.
 */
package analytics.events

import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEvent.ValueFormatter.ScreenEventType

class SplashScreenEvent : AnalyticsEvent(
    screen = AnalyticsScreen.SPLASH.analyticsDesignation,
    action = ScreenEventType.SCREEN_SHOWN.value
)
