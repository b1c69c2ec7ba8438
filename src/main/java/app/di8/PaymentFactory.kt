package app.di8

import notifications.UnsubscribeApiHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new UnsubscribeApiHolder each time it is invoked, from one dependency resolved by
 * type.
 */
internal object PaymentFactory : Function2<Scope, ParametersHolder, UnsubscribeApiHolder> {

    override fun invoke(scope : Scope, it : ParametersHolder) : UnsubscribeApiHolder {
        return UnsubscribeApiHolder(scope.get())
    }

}
