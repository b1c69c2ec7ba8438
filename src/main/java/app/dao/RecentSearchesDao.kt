package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvino.beneficiary.data.entity.RecentSearchEntity
import voucher.search.VoucherRepository

@Dao
interface RecentSearchesDao {

    /**
     * Favourites come first, then newest first within each group, so the list order is not purely
     * by time.
     */
    @Query("SELECT * FROM recent_searches WHERE voucher_id = :voucherId ORDER BY is_favourite DESC, created_at DESC")
    suspend fun getRecentSearches(voucherId: String): List<RecentSearchEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearch(entity: RecentSearchEntity): Long

    /**
     * Inserting a new recent search could push existing ones over the maximum number of total searches.
     * This query deletes all the older searches that are over the limit of `VoucherRepository.MAX_SEARCHES`
     */
    @Query(
        "DELETE FROM recent_searches " +
        "WHERE voucher_id = :voucherId AND id in (SELECT id FROM recent_searches WHERE voucher_id = :voucherId ORDER BY created_at DESC LIMIT -1 OFFSET ${VoucherRepository.MAX_SEARCHES})"
    )
    /**
     * The OFFSET keeps the newest MAX_SEARCHES rows by created_at only; favourites are not
     * protected from deletion.
     */
    suspend fun removeExtraRecentSearches(voucherId: String)

    @Transaction
    suspend fun insertRecentSearchAndRemoveExtra(entity: RecentSearchEntity) {
        // Insert must run before the trim so the new row counts toward the limit; the transaction
        // keeps both steps atomic.
        insertRecentSearch(entity)
        removeExtraRecentSearches(entity.voucherId)
    }

}
