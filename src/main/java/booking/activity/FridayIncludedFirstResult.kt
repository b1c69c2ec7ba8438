/*
 * Runs one searchMap call on the Friday API for the page held in the shared IntRef, taking
 * country, language, locale and correlation values from the repository. The page is read at call
 * time, so advancing pageRef between invocations fetches a different page.
 */
package booking.activity

import friday.models.SearchResponse
import kotlin.jvm.internal.Ref

class FridayIncludedFirstResult(
    private val repository: BookingActivitiesRepositoryImpl,
    private val pageRef: Ref.IntRef,
    private val searchId: String,
    private val pageSize: Int,
) {
    suspend operator fun invoke(): bf0.e0_2<SearchResponse> =
        repository.fridayApi.searchMap(
            searchId = searchId,
            page = pageRef.element,
            pageSize = pageSize,
            country = repository.countryCode,
            languageCode2 = repository.languageCode,
            languageCode = repository.localeCode,
            correlationId = repository.correlationIdValue,
        )
}
