package app.di8

import notifications.PushApiHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new PushApiHolder each time it is invoked, from one scoped dependency.
 */
internal object CrossSellFactory : Function2<Scope, ParametersHolder, PushApiHolder> {

    override fun invoke(scope : Scope, it : ParametersHolder) : PushApiHolder {
        return PushApiHolder(scope.get())
    }

}
