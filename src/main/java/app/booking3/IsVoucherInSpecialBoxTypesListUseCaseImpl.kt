/*
 * Checks whether a voucher's product custom type is in the remote config special box types list,
 * working on the Default dispatcher.
 */
package app.booking3

import app.config2.getSpecialBoxTypesList
import app.di7.RemoteConfigRepository
import app.voucher.usecases.VoucherFilter
import app.voucher3.Voucher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsVoucherInSpecialBoxTypesListUseCaseImpl(
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : VoucherFilter {
    override suspend operator fun invoke(voucher: Voucher): Boolean = withContext(Dispatchers.Default) {
        // A missing product, a null type or a blank type all lead to false, so a blank type never
        // matches.
        val itemCustomType = voucher.product?.customType?.ifBlank { null }
        if (itemCustomType != null) {
            firebaseRemoteConfig.getSpecialBoxTypesList().contains(itemCustomType)
        } else {
            false
        }
    }
}
