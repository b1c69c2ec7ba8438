/*
 * Builds a VoucherLookupUseCase from a service and a logger, both resolved from the scope; the
 * parameters holder goes unused.
 */
package app.di2

import app.voucher2.VoucherLookupUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EntryRepositoryFactory private constructor() : Lambda<VoucherLookupUseCase>(2),
    Function2<Scope, ParametersHolder, VoucherLookupUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): VoucherLookupUseCase = VoucherLookupUseCase(
        service = p1.get(),
        logger = p1.get(),
    )

    /**
     * The private constructor makes this eagerly created object the only instance of the factory.
     */
    companion object {
        val instance: EntryRepositoryFactory = EntryRepositoryFactory()
    }
}
