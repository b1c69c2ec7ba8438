package data.user

import androidx.room.Dao
import androidx.room.Query
import app.database.EntityDao
import com.norvino.beneficiary.data.user.persistency.UserEntity

@Dao
interface UserDao : EntityDao<UserEntity> {

    @Query("SELECT COUNT(*) FROM users")
    suspend fun count(): Int

    @Query("DELETE FROM users")
    suspend fun deleteAll(): Int

    /**
     * insert returns -1 when the row was not inserted because it exists; the row is then updated
     * and the update count is returned instead of an id.
     */
    suspend fun upsert(item: UserEntity): Int {
        val id = insert(item)
        // Ids above Int.MAX_VALUE are truncated by toInt().
        return if (id != -1L) id.toInt() else update(item)
    }

    @Query("SELECT * FROM users WHERE email = :email")
    suspend fun findByEmail(email: String): UserEntity?
}
