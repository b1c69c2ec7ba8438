/*
 * Decides on the Default dispatcher whether the selected voucher's barcode should be hidden. It
 * loads the voucher and checks its product's custom type against one remote config list and its
 * partner id against another. A match in either list hides the barcode.
 */
package app.booking3

import app.config2.getHideVoucherBarcodePartnersList
import app.config2.getHideVoucherBarcodeTypesList
import app.di7.RemoteConfigRepository
import app.vouchers.GetSelectedVoucherUseCase
import app.vouchers.SuspendPredicate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShouldHideBarCodeForSelectedVoucherUseCaseImpl(
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
) : SuspendPredicate {
    override suspend operator fun invoke() = withContext(Dispatchers.Default) {
        // Any exception while loading the voucher is caught and the answer becomes false (barcode
        // shown).
        val selectedVoucher = try {
            getSelectedVoucherUseCase()
        } catch (e: Exception) {
            return@withContext false
        }

        val itemVoucherData = selectedVoucher.product
            ?: return@withContext false

        val hideItemBarcodeTypesList = firebaseRemoteConfig.getHideVoucherBarcodeTypesList()
        val hideItemBarcodePartnersList =
            firebaseRemoteConfig.getHideVoucherBarcodePartnersList()

        // Blank or null values count as not listed, so blank strings never match a list entry.
        val isItemCustomType = itemVoucherData.customType?.ifBlank { null }
            ?.let { hideItemBarcodeTypesList.contains(it) } ?: false
        val isPartnerIdInList = itemVoucherData.partnerId?.ifBlank { null }
            ?.let { hideItemBarcodePartnersList.contains(it) } ?: false

        isItemCustomType || isPartnerIdInList
    }
}
