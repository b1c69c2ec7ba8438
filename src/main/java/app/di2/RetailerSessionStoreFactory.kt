package app.di2

import retail.Preferences
import retail.RetailIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless object whose invoke builds a RetailIdProvider from Preferences only.
 */
internal object RetailerSessionStoreFactory : Function2<Scope, ParametersHolder, RetailIdProvider> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): RetailIdProvider {
        // The second argument of invoke is never read.
        return RetailIdProvider(
            _this.get(Preferences::class, null, null),
        )
    }
}
