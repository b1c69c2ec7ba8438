/*
 * Builds a GetBookingFavoriteActivitiesFlowUseCase from the favorite activity repository and the
 * vouchers repository, each resolved from the scope by type.
 */
package app.di2

import booking.favorites3.GetBookingFavoriteActivitiesFlowUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DocumentDispatcherFactory : Lambda<GetBookingFavoriteActivitiesFlowUseCase>(2),
    Function2<Scope, ParametersHolder, GetBookingFavoriteActivitiesFlowUseCase> {
    /**
     * Lookup parameters are ignored, so only the definitions in the scope shape the result.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetBookingFavoriteActivitiesFlowUseCase = GetBookingFavoriteActivitiesFlowUseCase(
        bookingFavoriteActivityRepository = p1.get(),
        vouchersRepository = p1.get(),
    )
}
