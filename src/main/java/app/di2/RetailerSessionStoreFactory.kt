package app.di2

import retail.Preferences
import retail.RetailIdProvider as RetailerSessionStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless object whose invoke builds a RetailerSessionStore from Preferences only.
 */
internal object RetailerSessionStoreFactory : Function2<Scope, ParametersHolder, RetailerSessionStore> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): RetailerSessionStore {
        // The second argument of invoke is never read.
        return RetailerSessionStore(
            _this.get(Preferences::class, null, null),
        )
    }
}
