/*
 * Supplies popular search locations from one comma-separated remote config value, and returns any
 * failure as a ResultState error.
 */
package app.search4

import app.config2.getBuyerFlowSearchPopularLocations
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import shop.search2.PopularLocationsService
import app.util.ResultState

class RemoteConfigTermsSource(
    private val firebaseRemoteConfig: RemoteConfigRepository
) : PopularLocationsService {

    override suspend fun getPopularLocations(): ResultState<List<String>> {
        return try {
            val cachedLocationsString =
                firebaseRemoteConfig.getBuyerFlowSearchPopularLocations()
            // Only the outer whitespace is trimmed, so " Paris, Rome " becomes "Paris" and "
            // Rome", keeping the inner space.
            ResultState.Success(cachedLocationsString.trim().split(","))
        } catch (throwable: Throwable) {
            ResultState.Error(reason = throwable.toErrorResult())
        }
    }
}
