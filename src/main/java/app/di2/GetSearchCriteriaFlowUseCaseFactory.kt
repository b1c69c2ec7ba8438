/*
 * Koin definition that builds a GetSearchCriteriaFlowUseCase from four repositories. Two of them
 * relate to vouchers and two to bookings, and each pair shares one simple name across packages.
 */
package app.di2

import app.booking.search.GetSearchCriteriaFlowUseCase
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import voucher2.VoucherRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSearchCriteriaFlowUseCaseFactory : Function2<Scope, ParametersHolder, GetSearchCriteriaFlowUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetSearchCriteriaFlowUseCase {
        return GetSearchCriteriaFlowUseCase(
            _this.get(VoucherRepository::class, null, null),
            _this.get(BookingRepository::class, null, null),
            _this.get(booking.filters2.BookingRepository::class, null, null),
            _this.get(VouchersRepository::class, null, null),
        )
    }
}
