/*
 * Bundles a voucher with local-data, product and user lists; outside code can read only the
 * voucher and the first local-data entry.
 */
package app.voucher.aggregate

import com.norvino.beneficiary.data.user.persistency.UserEntity
import com.norvino.beneficiary.data.vouchers.persistency.ProductEntity
import com.norvino.beneficiary.data.vouchers.persistency.VoucherEntityLegacy
import com.norvino.beneficiary.data.vouchers.persistency.VoucherLocalDataEntity

class VoucherWithProductAndUser {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var voucher: VoucherEntityLegacy

    private var localDataList: List<VoucherLocalDataEntity>? = null

    private var products: List<ProductEntity>? = null

    private var user: List<UserEntity>? = null

    /**
     * Null if the list is null or empty; any later entries are ignored.
     */
    val localData: VoucherLocalDataEntity?
        get() = localDataList?.firstOrNull()

    override fun toString(): String =
        "VoucherWithProductAndUser(voucher=$voucher, localData=$localData, products=$products, user=$user)"
}
