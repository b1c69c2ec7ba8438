/*
 * Menu-item event for the find-experience click; it shares category, action and label with
 * AboutThisVoucherClicked, so only eventTrigger and the default box options screen set them apart.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingEvent

data class FindExperienceClicked(
  private val productId: String?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.BOX_OPTIONS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Menu Items",
  eventTrigger = "find_experience_click",
  eventAction = "Box Viewed",
  eventLabel = "Box Viewed",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId)
  )
)
