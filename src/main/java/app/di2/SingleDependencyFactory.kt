/*
 * Creates a DeleteVoucherUseCase backed only by the scope's app.vouchers VouchersRepository;
 * resolution fails if no such definition is registered.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.voucher.usecases.DeleteVoucherUseCase
import app.vouchers.VouchersRepository

class SingleDependencyFactory : Function2<Scope, ParametersHolder, DeleteVoucherUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): DeleteVoucherUseCase {
        val vouchersRepository = p1.get<VouchersRepository>()
        return DeleteVoucherUseCase(vouchersRepository = vouchersRepository)
    }
}
