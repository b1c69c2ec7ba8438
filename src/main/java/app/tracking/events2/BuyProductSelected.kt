package app.tracking.events2

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

/**
 * Sent when the user selects to buy a box; its own eventName and contentType tell it apart from
 * UpcomingExperienceViewed downstream.
 */
data class BuyProductSelected(
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.HOMEPAGE,
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Buy Product Selected",
  eventTrigger = "buy_product_selected"
)
