package app.di2

import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import voucher2.VoucherRepository

/**
 * Builds ClearBookingTempSearchCriteriaUseCase, which needs only VoucherRepository, unlike the
 * save variant that also takes VouchersRepository.
 */
class ClearBookingTempSearchCriteriaUseCaseFactory : Function2<oe0.a_2, le0.a_2, ClearBookingTempSearchCriteriaUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ClearBookingTempSearchCriteriaUseCase {
        // The second argument of invoke is never read.
        return ClearBookingTempSearchCriteriaUseCase(
            _this.g(VoucherRepository::class, null, null),
        )
    }
}
