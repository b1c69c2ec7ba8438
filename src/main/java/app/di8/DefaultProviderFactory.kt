package app.di8

import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import oe0.Scope
import app.ratings.RatingImageProvider

/**
 * Has no dependencies; each resolution creates a new RatingImageProvider.
 */
class DefaultProviderFactory : Function2<Scope, ParametersHolder, RatingImageProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): RatingImageProvider =
        RatingImageProvider()
}
