package app.di8

import app.boxes2.BoxesStore
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for BoxesStore; each of its four arguments is resolved by constructor parameter
 * type.
 */
class BoxesActionsFactory2 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope : Scope, it : ParametersHolder) : Any {
        return BoxesStore(scope.get(), scope.get(), scope.get(), scope.get())
    }

}
