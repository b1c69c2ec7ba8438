/*
 * Builds the use case imported here as FetchPlusActivitiesUseCase from FetchMapActivitiesUseCase2,
 * the booking repository and a FeatureToggleChecker, all resolved from the Koin scope.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.FetchMapActivitiesUseCase2
import booking.list.FetchNorvinoPlusActivitiesUseCase as FetchPlusActivitiesUseCase
import feature.toggle.FeatureToggleChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class FetchPlusActivitiesUseCaseFactory : Lambda<FetchPlusActivitiesUseCase>(2),
    Function2<Scope, ParametersHolder, FetchPlusActivitiesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchPlusActivitiesUseCase {
        // The alias only renames the imported class within this file, so that class's constructor
        // parameter order governs these three arguments.
        return FetchPlusActivitiesUseCase(
            scope.get(FetchMapActivitiesUseCase2::class, null, null),
            scope.get(BookingRepository::class, null, null),
            scope.get(FeatureToggleChecker::class, null, null)
        )
    }
}
