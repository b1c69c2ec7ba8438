/*
 * Koin definition that builds GetSelectedVoucherUseCase from the scope's VouchersRepository and
 * LogNonFatal, both looked up with no qualifier; the parameters holder is not read.
 */
package app.di2

import app.vouchers.GetSelectedVoucherUseCase
import callback.LogNonFatal
import app.vouchers.VouchersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class GetSelectedVoucherUseCaseFactory : Lambda<GetSelectedVoucherUseCase>(2),
    Function2<Scope, ParametersHolder, GetSelectedVoucherUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedVoucherUseCase {
        // Arguments are evaluated in order, so the repository is resolved before LogNonFatal.
        return GetSelectedVoucherUseCase(
            scope.get(VouchersRepository::class, null, null),
            scope.get(LogNonFatal::class, null, null)
        )
    }
}
