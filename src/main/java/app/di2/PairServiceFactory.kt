/*
 * Creates a GetBookingSearchDateRangeUseCase from both voucher repositories in the scope.
 */
package app.di2

import voucher2.VoucherRepository
import app.booking.search.GetBookingSearchDateRangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vouchers.VouchersRepository

class PairServiceFactory : Function2<Scope, ParametersHolder, GetBookingSearchDateRangeUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetBookingSearchDateRangeUseCase {
        val vouchersRepository = p1.get<VouchersRepository>()
        val voucherRepository = p1.get<VoucherRepository>()
        // The voucher2 VoucherRepository fills bookingSearchRepository and the app.vouchers
        // VouchersRepository fills vouchersRepository. The two types are distinct despite their
        // near-identical names.
        return GetBookingSearchDateRangeUseCase(vouchersRepository = vouchersRepository, bookingSearchRepository = voucherRepository)
    }
}
