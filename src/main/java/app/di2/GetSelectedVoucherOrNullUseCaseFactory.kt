/*
 * Koin definition producing GetSelectedVoucherOrNullUseCase from VouchersRepository and a
 * LogNonFatal resolved from the scope; GetSelectedVoucherUseCaseFactory takes the same two
 * dependencies in the same order.
 */
package app.di2

import app.vouchers.GetSelectedVoucherOrNullUseCase
import callback.LogNonFatal
import app.vouchers.VouchersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class GetSelectedVoucherOrNullUseCaseFactory : Lambda<GetSelectedVoucherOrNullUseCase>(2),
    Function2<Scope, ParametersHolder, GetSelectedVoucherOrNullUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedVoucherOrNullUseCase {
        // Each invoke constructs a new use case around whatever the scope returns for these two
        // types.
        return GetSelectedVoucherOrNullUseCase(
            scope.get(VouchersRepository::class, null, null),
            scope.get(LogNonFatal::class, null, null)
        )
    }
}
