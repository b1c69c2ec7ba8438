package app.di2

import app.booking.activity.SelectedActivityFacade
import app.booking.search.GetSelectedDateRangeFlowUseCase
import app.vouchers.VouchersRepository
import logging.LogNonFatal
import voucher.search.SaveVoucherDateUseCase
import voucher2.VoucherRepository

/**
 * Builds a GetSelectedDateRangeFlowUseCase from five dependencies, each looked up by its class on
 * the first argument of invoke.
 */
class GetSelectedDateRangeFlowUseCaseFactory : Function2<oe0.a_2, le0.a_2, GetSelectedDateRangeFlowUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): GetSelectedDateRangeFlowUseCase {
        // Arguments are positional, so their order must match the constructor; VoucherRepository
        // and VouchersRepository are different types.
        return GetSelectedDateRangeFlowUseCase(
            _this.g(VoucherRepository::class, null, null),
            _this.g(VouchersRepository::class, null, null),
            _this.g(LogNonFatal::class, null, null),
            _this.g(SelectedActivityFacade::class, null, null),
            _this.g(SaveVoucherDateUseCase::class, null, null),
        )
    }
}
