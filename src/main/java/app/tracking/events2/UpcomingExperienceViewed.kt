/*
 * Reports a viewed upcoming experience with four parameters: box id, experience id, booking status
 * and arrival date. All four go through valueOrNotAvailable, including the two non-null strings;
 * the nullable date is first converted by TrackingEvent.arrivalDateString.
 */
package app.tracking.events2

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import org.threeten.bp.LocalDate
import app.tracking3.TrackingEvent

/**
 * Because this is a data class, equality and hashing also compare the private constructor fields,
 * not just trackingScreen.
 */
data class UpcomingExperienceViewed(
  private val productId: String?,
  private val experienceId: String,
  private val bookingStatus: String,
  private val arrivalDate: LocalDate?,
  val trackingScreen: AnalyticsScreen = AnalyticsScreen.UPCOMING_DETAILS
) : TrackingEvent(
  trackingScreen = trackingScreen,
  eventCategory = "Upcoming Experience Viewed",
  eventTrigger = "upcoming_experience_viewed",
  extraParameters = mapOf(
    AnalyticsParameter.PRODUCT_BOX_ID.parameterName to valueOrNotAvailable(productId),
    AnalyticsParameter.PRODUCT_EXPERIENCE_ID.parameterName to valueOrNotAvailable(experienceId),
    AnalyticsParameter.PRODUCT_BOOKING_STATUS.parameterName to valueOrNotAvailable(bookingStatus),
    AnalyticsParameter.PRODUCT_ARRIVAL_DATE.parameterName to valueOrNotAvailable(
      TrackingEvent.arrivalDateString(
        arrivalDate
      )
    ),
  )
)
