/*
 * Declares the voucher store the use cases share: loading and saving the registered list,
 * selecting or clearing a voucher, and exposing the list and selection as flows.
 */
package app.vouchers

import app.util.ResultState
import app.voucher3.Voucher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface VouchersRepository {
    suspend fun selectVoucher(voucherId: String)

    suspend fun clearSelection()

    suspend fun getRegisteredVouchers(): ResultState<List<Voucher>>

    suspend fun fetchSelectedVoucher(): Voucher?

    fun hasSelectedVoucher(): MutableStateFlow<Boolean?>

    // Get one
    suspend fun getSelectedVoucher(): Voucher?

    // Get All flows
    fun getVouchersFlow(): Flow<List<Voucher>>

    /**
     * A StateFlow always holds a value, so first() returns the current selection at once.
     */
    fun getSelectedVoucherFlow(): StateFlow<Voucher?>

    suspend fun saveVouchers(vouchers: List<Voucher>)

    fun setLoading(isLoading: Boolean)

    suspend fun refreshVouchers(): ResultState<Unit>
}
