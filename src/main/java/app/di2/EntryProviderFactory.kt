/*
 * Builds an AuthenticateVoucherUseCase from a service and a logger resolved from the scope,
 * through a single shared factory object.
 */
package app.di2

import app.voucher2.AuthenticateVoucherUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EntryProviderFactory private constructor() : Lambda<AuthenticateVoucherUseCase>(2),
    Function2<Scope, ParametersHolder, AuthenticateVoucherUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): AuthenticateVoucherUseCase = AuthenticateVoucherUseCase(
        service = p1.get(),
        logger = p1.get(),
    )

    /**
     * Holds the only instance, because the private constructor blocks construction from outside
     * the class.
     */
    companion object {
        val instance: EntryProviderFactory = EntryProviderFactory()
    }
}
