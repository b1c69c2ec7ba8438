/*
 * Builds a HasSearchIdUseCase over the BookingRepository resolved from the scope, the same type
 * the booking factories use.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.HasSearchIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReadOnlyServiceFactory : (Scope, ParametersHolder) -> HasSearchIdUseCase {

    override fun invoke(scope: Scope, params: ParametersHolder): HasSearchIdUseCase {
        return HasSearchIdUseCase(scope.get<BookingRepository>())
    }
}
