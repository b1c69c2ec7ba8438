package app.analytics.events

import android.view.View
import app.analytics3.ActivityDetailsAction

/**
 * Asks the analytics handlers to track the single view [target].
 */
class TrackViewEvent(val target: View) : ActivityDetailsAction
