package app.di8

import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.endpoint.EndpointProvider
import oe0.Scope
import api.sales.PushSubscriptionApi

/**
 * PushSubscriptionApi gets the EndpointProvider base URL as it stands at creation time.
 */
internal class HandlerFactory : Function2<Scope, ParametersHolder, PushSubscriptionApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): PushSubscriptionApi =
        PushSubscriptionApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: HandlerFactory =
            HandlerFactory()
    }
}
