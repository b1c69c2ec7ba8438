/*
 * A single-method contract; what initialize sets up is left to each implementation.
 */
package app.analytics.receivers

import android.content.Context

/**
 * An analytics receiver that is set up once with the application context before it gets events.
 */
interface EventReceiver {
    fun initialize(context: Context)
}
