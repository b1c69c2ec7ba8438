/*
 * Search-category event for the refine search tap; it passes no extra parameters, so
 * extraParameters keeps TrackingEvent's default.
 */
package app.tracking.events2

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class RefineSearchClick(
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Search",
  eventTrigger = "refineSearch_clicked",
  eventAction = "Refine Search Tap",
  eventLabel = "Refine Search - Open Search",
)
