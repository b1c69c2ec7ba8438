package app.di2

import app.tracking3.TrackingController
import app.user.ClearCurrentUserUseCase
import app.user.UserRepository
import app.vouchers.ResetVouchersUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shared stateless factory for ClearCurrentUserUseCase; each invoke builds a new use case.
 */
internal class ClearCurrentUserUseCaseFactory : Lambda<ClearCurrentUserUseCase>(2),
    Function2<Scope, ParametersHolder, ClearCurrentUserUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearCurrentUserUseCase {
        // Combines user repository, tracking controller and voucher reset, resolved in constructor
        // order; parameters are ignored.
        return ClearCurrentUserUseCase(
            scope.get(UserRepository::class, null, null),
            scope.get(TrackingController::class, null, null),
            scope.get(ResetVouchersUseCase::class, null, null)
        )
    }

    /**
     * JvmField makes the single instance a static field reachable from Java.
     */
    companion object {
        @JvmField
        val instance = ClearCurrentUserUseCaseFactory()
    }
}
