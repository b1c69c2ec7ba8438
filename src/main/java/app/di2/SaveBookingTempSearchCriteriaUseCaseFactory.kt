package app.di2

import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.vouchers.VouchersRepository
import voucher2.VoucherRepository

/**
 * Builds SaveBookingTempSearchCriteriaUseCase from both voucher repository types.
 */
class SaveBookingTempSearchCriteriaUseCaseFactory : Function2<oe0.a_2, le0.a_2, SaveBookingTempSearchCriteriaUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): SaveBookingTempSearchCriteriaUseCase {
        // VoucherRepository comes before VouchersRepository; the types differ only by the final s.
        return SaveBookingTempSearchCriteriaUseCase(
            _this.g(VoucherRepository::class, null, null),
            _this.g(VouchersRepository::class, null, null),
        )
    }
}
