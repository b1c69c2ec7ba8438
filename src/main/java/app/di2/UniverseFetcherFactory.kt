/*
 * Koin definition that builds UniverseFetcher from the scope's unqualified UserRepository,
 * creating a new fetcher on each invoke call; the companion holds one shared factory object,
 * exposed through JvmField as a static field.
 */
package app.di2

import app.user.UserRepository
import universe.fetch.UniverseFetcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UniverseFetcherFactory : Lambda<UniverseFetcher>(2),
    Function2<Scope, ParametersHolder, UniverseFetcher> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UniverseFetcher {
        return UniverseFetcher(
            scope.get(UserRepository::class, null, null)
        )
    }

    companion object {
        @JvmField
        val instance = UniverseFetcherFactory()
    }
}
