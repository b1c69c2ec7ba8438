/*
 * Supplies a GetSelectedVoucherFlowUseCase built on the VouchersRepository resolved from the
 * calling Koin scope.
 */
package app.di2

import app.vouchers.GetSelectedVoucherFlowUseCase
import app.vouchers.VouchersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The (Scope, ParametersHolder) function shape matches a Koin definition, so this object can serve
 * as one.
 */
object CatalogServiceFactory : (Scope, ParametersHolder) -> GetSelectedVoucherFlowUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetSelectedVoucherFlowUseCase {
        return GetSelectedVoucherFlowUseCase(
            vouchersRepository = scope.get<VouchersRepository>()
        )
    }
}
