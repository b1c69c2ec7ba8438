package app.di2

import retailer.Preferences
import retailer.RetailerSessionStore

/**
 * Stateless object whose invoke builds a RetailerSessionStore from Preferences only.
 */
internal object RetailerSessionStoreFactory : Function2<oe0.a_2, le0.a_2, RetailerSessionStore> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): RetailerSessionStore {
        // The second argument of invoke is never read.
        return RetailerSessionStore(
            _this.g(Preferences::class, null, null),
        )
    }
}
