/*
 * Koin definition that builds SendClickResultUseCase from the BookingRepository in the calling
 * scope, looked up with no qualifier; values in the parameters holder are ignored.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.SendClickResultUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class SendClickResultUseCaseFactory : Lambda<SendClickResultUseCase>(2),
    Function2<Scope, ParametersHolder, SendClickResultUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendClickResultUseCase {
        return SendClickResultUseCase(
            scope.get(BookingRepository::class, null, null)
        )
    }
}
