package app.di8

import app.boxes.BoxesReducer
import hx.LanguageManager
import kotlin.jvm.functions.Function2
import ku.BoxesMerger
import le0.ParametersHolder
import app.di7.RemoteConfigRepository
import oe0.Scope

/**
 * A fresh BoxesMerger is built around the resolved RemoteConfigRepository for each reducer, and is
 * never resolved from the scope.
 */
private class StoreFactory : Function2<Scope, ParametersHolder, BoxesReducer> {
    override fun invoke(scope: Scope, params: ParametersHolder): BoxesReducer =
        BoxesReducer(scope.get<LanguageManager>(), BoxesMerger(scope.get<RemoteConfigRepository>()))

    companion object {
        val instance: StoreFactory =
            StoreFactory()
    }
}
