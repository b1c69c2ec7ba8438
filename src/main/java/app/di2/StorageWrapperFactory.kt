/*
 * Returns a new ResetVouchersUseCase on each call, built on a vouchers repository resolved from
 * the Koin scope; the parameters holder is unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vouchers.ResetVouchersUseCase

class StorageWrapperFactory : Function2<Scope, ParametersHolder, ResetVouchersUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ResetVouchersUseCase {
        return ResetVouchersUseCase(
            vouchersRepository = scope.get()
        )
    }
}
