/*
 * Factory that assembles BoxesActions from seven dependencies resolved from the Koin scope, passed
 * in the order the constructor expects; the parameters holder is unused.
 */
package app.di8

import android.content.Context
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.BoxesActions
import api.sales.ProductApi
import app.redux.ReduxStore
import locale2.LanguageManager
import app.activity.ActivityCacheContract
import app.di7.RemoteConfigRepository
import app.cache.DeferredCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BoxesActionsFactory : Function2<Scope, ParametersHolder, BoxesActions> {
    /**
     * Each scope.get throws if its type has no definition, so every listed dependency, ReduxStore
     * and ProductApi included, must be declared in the same graph.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): BoxesActions =
        BoxesActions(
            scope.get<Context>(),
            scope.get<ReduxStore>(),
            scope.get<RemoteConfigRepository>(),
            scope.get<LanguageManager>(),
            scope.get<ActivityCacheContract>(),
            scope.get<DeferredCache>(),
            scope.get<ProductApi>()
        )

    companion object {
        val instance: BoxesActionsFactory =
            BoxesActionsFactory()
    }
}
