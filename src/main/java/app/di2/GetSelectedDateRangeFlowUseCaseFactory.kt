/*
 * Koin definition that builds a GetSelectedDateRangeFlowUseCase. It combines both voucher
 * repositories with a LogNonFatal, the SelectedActivityFacade and SaveVoucherDateUseCase, all
 * looked up with no qualifier.
 */
package app.di2

import app.booking.activity.SelectedActivityFacade
import app.booking.search.GetSelectedDateRangeFlowUseCase
import app.vouchers.VouchersRepository
import callback.LogNonFatal
import voucher.search.SaveVoucherDateUseCase
import voucher2.VoucherRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSelectedDateRangeFlowUseCaseFactory : Function2<Scope, ParametersHolder, GetSelectedDateRangeFlowUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetSelectedDateRangeFlowUseCase {
        // Each get uses a null qualifier and null parameters, so only the unnamed default
        // definition of each type is matched. A named binding for one of these types would not be
        // picked up here.
        return GetSelectedDateRangeFlowUseCase(
            _this.get(VoucherRepository::class, null, null),
            _this.get(VouchersRepository::class, null, null),
            _this.get(LogNonFatal::class, null, null),
            _this.get(SelectedActivityFacade::class, null, null),
            _this.get(SaveVoucherDateUseCase::class, null, null),
        )
    }
}
