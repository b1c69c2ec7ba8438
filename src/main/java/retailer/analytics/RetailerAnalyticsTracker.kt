/*
 * Sends a retailer's client, URN and name to the tracking controller as three separate events,
 * each keyed by its app property name.
 */
package retailer.analytics

import app.analytics.AppPropertyName
import app.tracking3.TrackingController

class RetailerAnalyticsTracker(
  private val analyticsHelper: TrackingController
) {

  /**
   * The events are logged in the order client, URN, name. No argument is checked or skipped first.
   */
  fun sendRetailerDetails(retailClient: String, retailUrn: String, retailName: String) {
    analyticsHelper.logEvent(AppPropertyName.RETAILER_CLI.propertyName, retailClient)
    analyticsHelper.logEvent(AppPropertyName.RETAILER_URN.propertyName, retailUrn)
    analyticsHelper.logEvent(AppPropertyName.RETAILER_NAME.propertyName, retailName)
  }

  companion object
}
