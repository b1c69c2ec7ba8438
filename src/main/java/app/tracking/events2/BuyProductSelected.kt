package app.tracking.events2

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Sends the same eventName and contentType as UpcomingExperienceViewed, so the two are
 * indistinguishable downstream.
 */
data class BuyProductSelected(
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.HOMEPAGE,
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Upcoming Experience Viewed",
  eventTrigger = "upcoming_experience_viewed"
)
