/*
 * Returns a SuggestionsRepositoryImpl typed as the SuggestionsRepository interface, built from
 * three dependencies resolved by type from the scope; the Lambda base's arity of 2 matches invoke.
 */
package app.di8

import app.provider.SuggestionsRepository
import app.suggestions.SuggestionsRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferRepositoryFactory : Lambda<SuggestionsRepository>(2), Function2<Scope, ParametersHolder, SuggestionsRepository> {

    override fun invoke(scope : Scope, it : ParametersHolder) : SuggestionsRepository {
        return SuggestionsRepositoryImpl(scope.get(), scope.get(), scope.get())
    }

}
