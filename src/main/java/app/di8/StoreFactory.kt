/*
 * Factory creating a BoxesReducer with the scope's LanguageManager and a BoxesMerger built here
 * rather than resolved from the scope, so each reducer gets its own merger around the
 * RemoteConfigRepository.
 */
package app.di8

import app.boxes.BoxesReducer
import locale2.LanguageManager
import app.voucher.support.BoxesMerger
import app.di7.RemoteConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StoreFactory : Function2<Scope, ParametersHolder, BoxesReducer> {
    override fun invoke(scope: Scope, params: ParametersHolder): BoxesReducer =
        BoxesReducer(scope.get<LanguageManager>(), BoxesMerger(scope.get<RemoteConfigRepository>()))

    companion object {
        val instance: StoreFactory =
            StoreFactory()
    }
}
