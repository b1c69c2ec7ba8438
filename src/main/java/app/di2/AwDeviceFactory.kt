/*
 * Builds a SaveBookingFiltersUseCase around a booking filters repository resolved from the scope,
 * and ignores any parameters passed at lookup.
 */
package app.di2

import booking.filters2.SaveBookingFiltersUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AwDeviceFactory : Lambda<SaveBookingFiltersUseCase>(2),
    Function2<Scope, ParametersHolder, SaveBookingFiltersUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): SaveBookingFiltersUseCase = SaveBookingFiltersUseCase(bookingFiltersRepository = p1.get())
}
