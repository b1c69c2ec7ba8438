/*
 * Exposes an analytics screen and a tracking screen component together.
 */
package calendar.source

import app.analytics.AnalyticsScreen
import app.tracking3.TrackingScreenComponent

interface SelectionSource {
  val selection: AnalyticsScreen
  val bounds: TrackingScreenComponent
}
