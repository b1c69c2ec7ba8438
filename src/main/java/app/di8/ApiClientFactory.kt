/*
 * Koin-style factory that builds a BeneficiaryApi pointed at the base URL read from the scope's
 * EndpointProvider; the parameters holder is ignored.
 */
package app.di8

import app.endpoint.EndpointProvider
import api.sales.BeneficiaryApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ApiClientFactory() : Function2<Scope, ParametersHolder, BeneficiaryApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): BeneficiaryApi =
        BeneficiaryApi(scope.get<EndpointProvider>().getBaseUrl())

    /**
     * A shared instance, so one factory object can be registered and reused instead of allocating
     * a new one each time.
     */
    companion object {
        val instance: ApiClientFactory =
            ApiClientFactory()
    }
}
