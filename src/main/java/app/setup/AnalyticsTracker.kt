/*
 * Implements BookingRepository around a TrackingController and declares no members of its own.
 */
package app.setup

import app.tracking3.TrackingController
import repository.BookingRepository

class AnalyticsTracker(private val analyticsHelper: TrackingController) : BookingRepository
