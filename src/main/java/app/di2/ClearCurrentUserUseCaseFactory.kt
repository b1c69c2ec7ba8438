/*
 * Wires ClearCurrentUserUseCaseLegacy to the user repository, the tracking controller and the
 * voucher reset use case, all resolved from the Koin scope passed to invoke.
 */
package app.di2

import app.tracking3.TrackingController
import app.user.ClearCurrentUserUseCaseLegacy
import app.user.UserRepository
import app.vouchers.ResetVouchersUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shared stateless factory for ClearCurrentUserUseCaseLegacy; each invoke builds a new use case.
 */
internal class ClearCurrentUserUseCaseFactory : Lambda<ClearCurrentUserUseCaseLegacy>(2),
    Function2<Scope, ParametersHolder, ClearCurrentUserUseCaseLegacy> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearCurrentUserUseCaseLegacy {
        // Constructor arguments are positional, so this order must match the use case's parameter
        // list; a type with no definition in the scope makes get throw.
        return ClearCurrentUserUseCaseLegacy(
            scope.get(UserRepository::class, null, null),
            scope.get(TrackingController::class, null, null),
            scope.get(ResetVouchersUseCase::class, null, null)
        )
    }

    companion object {
        @JvmField
        val instance = ClearCurrentUserUseCaseFactory()
    }
}
