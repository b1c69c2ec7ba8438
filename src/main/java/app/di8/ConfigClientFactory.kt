/*
 * Factory that builds a BeneficiaryApi2 against the base URL supplied by the scope's
 * EndpointProvider, ignoring parameters; the companion holds one reusable factory instance.
 */
package app.di8

import app.endpoint.EndpointProvider
import api.sales.BeneficiaryApi2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfigClientFactory : Function2<Scope, ParametersHolder, BeneficiaryApi2> {
    override fun invoke(scope: Scope, params: ParametersHolder): BeneficiaryApi2 =
        BeneficiaryApi2(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: ConfigClientFactory =
            ConfigClientFactory()
    }

}
