/*
 * Supplies popular location names wrapped in a success or error result.
 */
package shop.search2

import app.util.ResultState

interface PopularLocationsService {
    suspend fun getPopularLocations(): ResultState<List<String>>
}
