package app.shop.search

import androidx.room.Dao
import androidx.room.Query
import app.database.EntityDao
import com.norvino.beneficiary.data.shop.persistency.ShopRecentSearchEntity

/**
 * The table of shop recent searches, as created by the database migrations.
 */
const val TABLE_SHOP_RECENT_SEARCH = "shop_recent_search"

@Dao
interface ShopRecentSearchDao :
    EntityDao<ShopRecentSearchEntity> {

    // insert reports -1 when the row was not inserted; fall back to the second call then
    suspend fun upsert(item: ShopRecentSearchEntity) =
        insert(item).let {
            // When insert returns -1, the row is updated and update's result is returned instead
            // of a row id.
            if (it == -1L) {
                update(item)
            } else {
                it.toInt()
            }
        }

    /**
     * Newest first, limited to the given country and language pair.
     */
    @Query(
        "SELECT * FROM $TABLE_SHOP_RECENT_SEARCH WHERE country = :country AND language = :language ORDER BY updated_at DESC"
    )
    suspend fun getRecentSearches(
        country: String,
        language: String
    ): List<ShopRecentSearchEntity>
}
