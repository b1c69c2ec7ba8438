/*
 * Closed set of stateless user actions: retry, refresh, dismiss, close.
 */
package app.activity.details

sealed class ActivityDetailsEvent {
    object Retry : ActivityDetailsEvent()
    object Refresh : ActivityDetailsEvent()
    object Dismiss : ActivityDetailsEvent()
    object Close : ActivityDetailsEvent()
}
