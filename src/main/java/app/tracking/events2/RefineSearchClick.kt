package app.tracking.events2

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Carries no custom attributes; itemID and itemName are fixed strings, so every instance reports
 * identically.
 */
data class RefineSearchClick(
  override val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventName = "Search",
  contentType = "refineSearch_clicked",
  itemID = "Refine Search Tap",
  itemName = "Refine Search - Open Search",
)
