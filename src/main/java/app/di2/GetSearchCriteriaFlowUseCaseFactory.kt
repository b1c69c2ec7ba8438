package app.di2

import app.booking.search.GetSearchCriteriaFlowUseCase
import app.vouchers.VouchersRepository
import searchcriteria.SearchCriteriaRepository
import selectedactivity.SelectedActivityRepository
import voucher2.VoucherRepository

/**
 * Builds a GetSearchCriteriaFlowUseCase from four repositories.
 */
class GetSearchCriteriaFlowUseCaseFactory : Function2<oe0.a_2, le0.a_2, GetSearchCriteriaFlowUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): GetSearchCriteriaFlowUseCase {
        // Positional arguments: VoucherRepository comes first and VouchersRepository last, so
        // swapping the two similarly named types changes the wiring.
        return GetSearchCriteriaFlowUseCase(
            _this.g(VoucherRepository::class, null, null),
            _this.g(SelectedActivityRepository::class, null, null),
            _this.g(SearchCriteriaRepository::class, null, null),
            _this.g(VouchersRepository::class, null, null),
        )
    }
}
