package app.analytics.events

import android.app.Activity
import app.analytics3.ActivityDetailsAction

/**
 * Asks the analytics handlers to start tracking the views of [target].
 */
class StartTrackingEvent(val target: Activity) : ActivityDetailsAction
