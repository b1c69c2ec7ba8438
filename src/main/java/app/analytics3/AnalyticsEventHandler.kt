/*
 * Suspending contract for sending one analytics action to a handler.
 */
package app.analytics3

interface AnalyticsEventHandler {
    suspend fun sendEvent(event: ActivityDetailsAction)
}
