/*
 * Tracks the foreground activity by registering lifecycle callbacks on the application once, at
 * construction, and writing currentActivity from them. Created, started and resumed each store the
 * activity that fired, paused clears the field, and the other callbacks leave it unchanged.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

// Keeps the activity that is currently in the foreground, or null while none is.
class ActivityTracker(application: Application) {

    /**
     * Only the callbacks below write this; outside code can read it but not set it.
     */
    var currentActivity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // This clears the field whichever activity pauses, so it stays null until the next
                // created, started or resumed callback.
                currentActivity = null
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }
}
