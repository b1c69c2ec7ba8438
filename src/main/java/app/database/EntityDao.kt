/*
 * Declares a generic Room DAO with suspend insert, update, delete and replace operations for any
 * entity.
 */
package app.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface EntityDao<T> {
    /**
     * On conflict no row is written, and the returned row id is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(item: T): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(item: T): Int

    @Delete
    suspend fun delete(item: T): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(item: T): Long
}
