/*
 * Room access for wish_list rows, built on EntityDao's insert and update. It adds a transactional
 * upsert, plus reads filtered by country and language as a Flow or as a one-time list. It also
 * looks up and deletes rows by id.
 */
package app.wishlist

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.database.EntityDao
import com.norvino.beneficiary.data.wishList.WishListEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WishListDao : EntityDao<WishListEntity> {

    // Inserts the item, or updates it when a row for it already exists
    @Transaction
    suspend fun upsert(item: WishListEntity): Int {
        val rowId = insert(item)
        // A rowId of -1 takes the update path, and update's Int result is returned where a row id
        // would be.
        if (rowId == -1L) {
           return update(item)
        }
        // The Long row id is narrowed to Int.
        return rowId.toInt()
    }

    /**
     * Room re-emits the list whenever the wish_list table changes.
     */
    @Query("SELECT * FROM wish_list WHERE country = :country AND language = :language")
    fun observeByCountry(country: String, language: String): Flow<List<WishListEntity>>

    @Query("SELECT * FROM wish_list WHERE country = :country AND language = :language")
    suspend fun getAllByCountryAndLanguage(country: String, language: String): List<WishListEntity>

    @Query("SELECT * FROM wish_list WHERE id = :id")
    suspend fun getById(id: String): WishListEntity?

    @Query("DELETE FROM wish_list WHERE id = :id")
    suspend fun deleteById(id: String): Int
}
