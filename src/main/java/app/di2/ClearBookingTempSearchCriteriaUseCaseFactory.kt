/*
 * Koin definition that builds a ClearBookingTempSearchCriteriaUseCase from the voucher2
 * VoucherRepository in the resolving scope.
 */
package app.di2

import app.booking.search.ClearBookingTempSearchCriteriaUseCase
import voucher2.VoucherRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Being a class rather than an object, it must be instantiated before registration; it holds no
 * fields, so any instance behaves the same.
 */
class ClearBookingTempSearchCriteriaUseCaseFactory : Function2<Scope, ParametersHolder, ClearBookingTempSearchCriteriaUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ClearBookingTempSearchCriteriaUseCase {
        return ClearBookingTempSearchCriteriaUseCase(
            _this.get(VoucherRepository::class, null, null),
        )
    }
}
