/*
 * Room DAO for per-activity favorites in booking_favorite_activities, keyed by productId and
 * activityId. Reads come as one-shot lists, suspend checks, or Flows that re-emit when the queried
 * tables change.
 */
package booking.favorites.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvino.beneficiary.data.booking.favorites.entity.BookingFavoriteActivityEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BookingFavoriteActivityDao {

    /**
     * With REPLACE, a conflicting row is deleted and the new one inserted, and the returned value
     * is the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActivity(entity: BookingFavoriteActivityEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActivities(entities: List<BookingFavoriteActivityEntity>): List<Long>

    /**
     * Returns the number of rows deleted, which is 0 when the pair is not stored.
     */
    @Query("DELETE FROM booking_favorite_activities WHERE productId = :productId AND activityId = :activityId")
    suspend fun deleteActivity(productId: String, activityId: String): Int

    @Query("SELECT activityId FROM booking_favorite_activities WHERE productId = :productId ORDER BY createdAtEpochMillis DESC")
    fun observeActivityIds(productId: String): Flow<List<String>>

    /**
     * This is not a suspend function, so Room rejects calling it on the main thread unless
     * main-thread queries are allowed.
     */
    @Query("SELECT activityId FROM booking_favorite_activities WHERE productId = :productId ORDER BY createdAtEpochMillis DESC")
    fun getActivityIds(productId: String): List<String>

    @Query(
        "SELECT EXISTS(SELECT 1 FROM booking_favorite_activities " +
            "WHERE productId = :productId AND activityId = :activityId)"
    )
    fun observeActivityFavorite(productId: String, activityId: String): Flow<Boolean>

    @Query(
        "SELECT EXISTS(SELECT 1 FROM booking_favorite_activities " +
            "WHERE productId = :productId AND activityId = :activityId)"
    )
    suspend fun isActivityFavorite(productId: String, activityId: String): Boolean

    /**
     * The branches are tested in order. With no rows for the product, the result is true only if
     * booking_favorites has no ACTIVITY row for it. If any row has a null activityId, the result
     * is false. Otherwise it is true when a non-null activityId row exists. For example, rows {A,
     * null} give false.
     */
    @Query(
        "SELECT CASE " +
            "WHEN (SELECT COUNT(*) FROM booking_favorite_activities WHERE productId = :productId) = 0 THEN NOT EXISTS(" +
            "SELECT 1 FROM booking_favorites WHERE productId = :productId AND productType = 'ACTIVITY'" +
            ") WHEN EXISTS(" +
            "SELECT 1 FROM booking_favorite_activities WHERE productId = :productId AND activityId IS NULL" +
            ") THEN 0 ELSE EXISTS(" +
            "SELECT 1 FROM booking_favorite_activities WHERE productId = :productId AND activityId IS NOT NULL" +
            ") END"
    )
    fun observeProductFavorite(productId: String): Flow<Boolean>

    @Query("DELETE FROM booking_favorite_activities WHERE productId = :productId")
    suspend fun clearProduct(productId: String)

    /**
     * Both steps run in one transaction, so observers never see the cleared state. An empty list
     * simply clears the product.
     */
    @Transaction
    suspend fun replaceActivitiesForProduct(
        productId: String,
        activities: List<BookingFavoriteActivityEntity>
    ) {
        clearProduct(productId)
        insertActivities(activities)
    }
}
