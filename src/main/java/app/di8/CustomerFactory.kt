package app.di8

import notifications.PushSubscriptionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new PushSubscriptionRepository on each call, with one dependency taken from the scope.
 */
internal object CustomerFactory : Function2<Scope, ParametersHolder, PushSubscriptionRepository> {

    override fun invoke(scope : Scope, it : ParametersHolder) : PushSubscriptionRepository {
        return PushSubscriptionRepository(scope.get())
    }

}
