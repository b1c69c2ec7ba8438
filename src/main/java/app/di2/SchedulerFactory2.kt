package app.di2

import app.booking.activity.GetSelectedActivityReviewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Resolves booking and vouchers repositories by type; parametersHolder is unused, so injection
 * parameters are discarded.
 */
class SchedulerFactory2 : Function2<Scope, ParametersHolder, GetSelectedActivityReviewsUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSelectedActivityReviewsUseCase {
        return GetSelectedActivityReviewsUseCase(
            bookingRepository = scope.get(),
            vouchersRepository = scope.get()
        )
    }
}
