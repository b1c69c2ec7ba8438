/*
 * Builds GetRelevantDateRangeFlowUseCase from two distinct repository types,
 * voucher2.VoucherRepository and app.vouchers.VouchersRepository, both resolved from the Koin
 * scope.
 */
package app.di2

import app.booking.search.GetRelevantDateRangeFlowUseCase
import voucher2.VoucherRepository
import app.vouchers.VouchersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class GetRelevantDateRangeFlowUseCaseFactory : Lambda<GetRelevantDateRangeFlowUseCase>(2),
    Function2<Scope, ParametersHolder, GetRelevantDateRangeFlowUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetRelevantDateRangeFlowUseCase {
        // Arguments follow the constructor order: the voucher2 repository first, then the
        // app.vouchers one; if either is missing, get throws.
        return GetRelevantDateRangeFlowUseCase(
            scope.get(VoucherRepository::class, null, null),
            scope.get(VouchersRepository::class, null, null)
        )
    }
}
