/*
 * Declares the operations the use cases in this package rely on to read and change favorite
 * activity ids, each keyed by a product id except the clear call. Reads come as a one-shot list or
 * as observable Flows wrapped in ResultState, so a failure can surface before any stream exists.
 */
package booking.favorites3

import activity.model.Activity2.FavoriteActivity
import app.cms.config.TripadvisorImages
import app.util.ResultState
import kotlinx.coroutines.flow.Flow

interface BookingFavoriteActivityRepository {
    suspend fun getFavoriteActivityIds(productId: String): ResultState<Flow<List<String>>>
    suspend fun loadFavoriteActivityIds(productId: String): ResultState<List<String>>
    suspend fun hasFavoriteActivities(productId: String): ResultState<Flow<Boolean>>
    suspend fun setFavoriteActivityWithDelay(productId: String, activityId: String, delayDuration: Long): ResultState<Unit>
    suspend fun addFavoriteActivity(productId: String, activityId: String): ResultState<Unit>
    suspend fun removeFavoriteActivity(productId: String, activityId: String): ResultState<Unit>
    suspend fun clearFavoriteActivities()
    /**
     * Unlike most reads here, this returns a bare Flow with no ResultState, so callers get no
     * error wrapper.
     */
    suspend fun fetchActivityFavoriteStatus(productId: String, activityId: String): Flow<Boolean>
    suspend fun getDetailedFavoriteActivities(productId: String, tripadvisorImages: TripadvisorImages?): ResultState<Flow<List<FavoriteActivity>>>
    suspend fun isActivityFavorite(productId: String, activityId: String): Boolean
}
