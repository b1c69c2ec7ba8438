/*
 * A closed set of map events: ten stateless singleton objects, plus two data classes that carry a
 * loading flag, so a when over MapEvent can be exhaustive.
 */
package com.norvino.beneficiary.booking.activities.map

sealed interface MapEvent {
    object Idle : MapEvent

    object Refresh : MapEvent

    object Dismiss : MapEvent

    object Retry : MapEvent

    object Close : MapEvent

    object Back : MapEvent

    object Clear : MapEvent

    object Open : MapEvent

    object Reload : MapEvent

    object Done : MapEvent

    data class IsDialogLoading(
        val isLoading: Boolean,
    ) : MapEvent

    data class IsActivitiesLoading(
        val isLoading: Boolean,
    ) : MapEvent
}
