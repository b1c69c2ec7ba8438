/*
 * Runs a progressive search for the given criteria with the repository's api, locale and
 * correlation settings, then stores the search id taken from the response.
 */
package booking.activity

import activity.model.FridaySearchCriteria
import friday.mapper.SearchRequestMapper

internal suspend fun BookingActivitiesRepositoryImpl.preFetchActivities(
    criteria: FridaySearchCriteria,
    gperiodId: String?
) {
    // Any failure leaves the search id unset
    val fridaySearchCriteria = try {
        val api = fridayApi
        val country = countryCode
        val language = languageCode
        val locale = this.locale
        val correlationId = this.correlationId
        val period = gperiodId
        val request = SearchRequestMapper.toSearchRequest(criteria)
        val response = api.postProgressiveSearch(
            country, language, locale, correlationId, period, request
        )
        // The criteria are saved only after the search call returns, so a failed call leaves the
        // earlier criteria in place.
        this.fridaySearchCriteria = criteria
        HotelMapper.extractString(response)
    } catch (e: Throwable) {
        null
    }
    // On any failure this writes null, which clears an earlier search id.
    searchId = fridaySearchCriteria
}
