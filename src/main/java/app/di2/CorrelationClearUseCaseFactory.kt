/*
 * Koin definition that builds CorrelationClearUseCase from the BookingRepository resolved in the
 * calling scope; no qualifier or parameters are passed, so the default repository definition is
 * used.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.CorrelationClearUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class CorrelationClearUseCaseFactory : Lambda<CorrelationClearUseCase>(2),
    Function2<Scope, ParametersHolder, CorrelationClearUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CorrelationClearUseCase {
        return CorrelationClearUseCase(
            scope.get(BookingRepository::class, null, null)
        )
    }
}
