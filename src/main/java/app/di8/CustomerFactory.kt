package app.di8

import datasource.PushSubscriptionDataSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new PushSubscriptionDataSource on each call, with one dependency taken from the scope.
 */
internal object CustomerFactory : Lambda<PushSubscriptionDataSource>(2), Function2<Scope, ParametersHolder, PushSubscriptionDataSource> {

    override fun invoke(scope : Scope, it : ParametersHolder) : PushSubscriptionDataSource {
        return PushSubscriptionDataSource(scope.get())
    }

}
