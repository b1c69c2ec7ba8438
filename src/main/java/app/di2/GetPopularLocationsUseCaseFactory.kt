/*
 * Koin definition that builds GetPopularLocationsUseCase around the scope's
 * PopularLocationsService; the companion keeps one shared factory object.
 */
package app.di2

import shop.search2.GetPopularLocationsUseCase
import shop.search2.PopularLocationsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal class GetPopularLocationsUseCaseFactory : Lambda<GetPopularLocationsUseCase>(2),
    Function2<Scope, ParametersHolder, GetPopularLocationsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPopularLocationsUseCase {
        return GetPopularLocationsUseCase(
            scope.get(PopularLocationsService::class, null, null)
        )
    }

    /**
     * JvmField exposes instance as a static field, so JVM callers read it directly without a
     * getter.
     */
    companion object {
        @JvmField
        val instance = GetPopularLocationsUseCaseFactory()
    }
}
