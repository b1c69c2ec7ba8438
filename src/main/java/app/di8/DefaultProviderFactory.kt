/*
 * Factory that creates a new RatingImageProvider with no dependencies on each call, and has no
 * companion instance.
 */
package app.di8

import app.ratings.RatingImageProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultProviderFactory : Function2<Scope, ParametersHolder, RatingImageProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): RatingImageProvider =
        RatingImageProvider()
}
