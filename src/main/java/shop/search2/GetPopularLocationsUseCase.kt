/*
 * Fetches popular location names from the service and returns them on success, or an empty list on
 * any error, so callers never receive a failure.
 */
package shop.search2

import app.di2.SuspendableAction
import app.util.ResultState

class GetPopularLocationsUseCase(private val service: PopularLocationsService) :
    SuspendableAction<List<String>> {
    override suspend fun run(): List<String> {
        return when (val result = service.getPopularLocations()) {
            is ResultState.Success -> {
                result.data
            }

            is ResultState.Error -> emptyList()
        }
    }

}
