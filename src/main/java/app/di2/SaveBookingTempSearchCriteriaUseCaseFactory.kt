/*
 * Koin definition that builds a SaveBookingTempSearchCriteriaUseCase. It uses the voucher2
 * VoucherRepository that the clear counterpart uses, plus the app.vouchers VouchersRepository.
 */
package app.di2

import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.vouchers.VouchersRepository
import voucher2.VoucherRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveBookingTempSearchCriteriaUseCaseFactory : Function2<Scope, ParametersHolder, SaveBookingTempSearchCriteriaUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): SaveBookingTempSearchCriteriaUseCase {
        return SaveBookingTempSearchCriteriaUseCase(
            _this.get(VoucherRepository::class, null, null),
            _this.get(VouchersRepository::class, null, null),
        )
    }
}
