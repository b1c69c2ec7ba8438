/*
 * Runs one searchMap call on the Friday API for a page fixed at construction, unlike the
 * IntRef-driven variant, taking country, language, locale and correlation values from the
 * repository.
 */
package booking.activity

import friday.models.SearchResponse

class NestedFridayIncludedResult(
    private val repository: BookingActivitiesRepositoryImpl,
    private val searchId: String,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke(): bf0.e0_2<SearchResponse> =
        repository.fridayApi.searchMap(
            searchId = searchId,
            page = page,
            pageSize = pageSize,
            country = repository.countryCode,
            languageCode2 = repository.languageCode,
            languageCode = repository.localeCode,
            correlationId = repository.correlationIdValue,
        )
}
