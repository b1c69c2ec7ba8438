/*
 * Room DAO for the vouchers table: a live stream of all rows, lookup by code, a count of used rows
 * matching a code and product, a total count, and a full replace done in one transaction.
 */
package app.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.voucher.VoucherProductEntity
import com.norvino.beneficiary.data.entity.VoucherEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VouchersDao {
    @VisibleForTesting
    @Query("SELECT * FROM vouchers")
    fun observeVouchers(): Flow<List<VoucherEntity>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertVouchers(vouchers: List<VoucherEntity>)

    @Query("SELECT * FROM vouchers WHERE code = :code")
    suspend fun getVoucherByCode(code: String): VoucherEntity?

    @Query("SELECT COUNT(*) FROM vouchers WHERE used = 1 AND code = :code AND product = :product")
    suspend fun countVoucherUses(code: String, product: VoucherProductEntity?): Int

    @Query("SELECT COUNT(*) FROM vouchers")
    suspend fun getTotalVoucherCount(): Int

    @Query("DELETE FROM vouchers")
    suspend fun deleteAllVouchers()

    /**
     * Delete then insert run in one transaction, so the whole set is swapped at once; since the
     * table is emptied first, the IGNORE strategy only drops duplicates within the new list.
     */
    @Transaction
    suspend fun replaceVouchers(vouchers: List<VoucherEntity>) {
        deleteAllVouchers()
        insertVouchers(vouchers)
    }
}
