/*
 * Defines a closed set of data-free singleton cases, one per destination or event the activity
 * list can signal, so a `when` over them can be exhaustive.
 */
package app.activities

sealed class ActivityListStateType {
    /**
     * Each case is an object with no payload, so every occurrence is one shared instance.
     */
    object OpenActivityDetails: ActivityListStateType()

    object NavigateBack: ActivityListStateType()

    object OpenFavorites: ActivityListStateType()

    object OpenFilters: ActivityListStateType()

    object OpenMap: ActivityListStateType()

    object OpenTaltaRa: ActivityListStateType()

    object OpenRefineSearchDate: ActivityListStateType()

    object OpenRefineSearchLocation: ActivityListStateType()

    object OpenSessionExpired: ActivityListStateType()
}
