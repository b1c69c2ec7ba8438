/*
 * Holds a voucher2 VoucherRepository but declares no operations of its own.
 */
package voucher.search

import voucher2.VoucherRepository

class RecentSearchesUseCase(
    private val repository: VoucherRepository
)
