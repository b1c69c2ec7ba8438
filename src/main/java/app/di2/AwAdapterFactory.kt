/*
 * Builds a RefreshBookingFiltersUseCase whose only dependency, the booking filters repository,
 * comes from the scope; the parameters holder is unused.
 */
package app.di2

import booking.filters2.RefreshBookingFiltersUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AwAdapterFactory : Lambda<RefreshBookingFiltersUseCase>(2),
    Function2<Scope, ParametersHolder, RefreshBookingFiltersUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): RefreshBookingFiltersUseCase = RefreshBookingFiltersUseCase(bookingFiltersRepository = p1.get())
}
