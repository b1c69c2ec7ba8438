/*
 * Builds a GetBookingFiltersUseCase from six scope dependencies, among them the booking filters,
 * vouchers and trip advisor repositories and the feature toggle use case.
 */
package app.di2

import booking.filters2.GetBookingFiltersUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SyncCoordinatorFactory : Lambda<GetBookingFiltersUseCase>(2),
    Function2<Scope, ParametersHolder, GetBookingFiltersUseCase> {
    /**
     * Each argument is resolved by its declared type in the order written, and any missing
     * definition stops construction.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetBookingFiltersUseCase = GetBookingFiltersUseCase(
        bookingFiltersRepository = p1.get(),
        vouchersRepository = p1.get(),
        logNonFatalUseCase = p1.get(),
        tripAdvisorRepository = p1.get(),
        featureToggleUseCase = p1.get(),
        checkTripAdvisorImageUrls = p1.get(),
    )
}
