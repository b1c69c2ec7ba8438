/*
 * Models the search screen's analytics events as a closed hierarchy, so handlers can match them
 * exhaustively. Each one implements ActivityDetailsAction, so it can be passed wherever such an
 * action is expected.
 */
package events

import app.analytics3.ActivityDetailsAction

/**
 * Analytics events of the shop search screen; [criteria] is the text typed when the event
 * happened.
 */
sealed class SearchAnalyticsEvent : ActivityDetailsAction {

    /**
     * It carries no data, so one shared instance serves every entry to the screen.
     */
    object SearchScreenEntered : SearchAnalyticsEvent()

    /**
     * The results on screen when they were shown: labels of the suggestions, locations, recent
     * searches and products listed.
     */
    data class SearchScreenShown(
        val criteria: String,
        val suggestions: List<String>,
        val locations: List<String>,
        val recentSearches: List<String>,
        val brandSearches: List<String>
    ) : SearchAnalyticsEvent()

    data class ViewAllClicked(val criteria: String) : SearchAnalyticsEvent()

    /**
     * Groups the clicks on a listed result so they can be handled together. Each carries the
     * criteria and the id or label of what was clicked.
     */
    sealed class SearchItemClicked : SearchAnalyticsEvent() {
        data class ProductClicked(val criteria: String, val productHashId: String) : SearchItemClicked()
        data class LocationClicked(val criteria: String, val label: String) : SearchItemClicked()
        data class PopularLocationClicked(val criteria: String, val label: String) : SearchItemClicked()
    }
}
