package app.di8

import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.endpoint.EndpointProvider
import oe0.Scope
import api.sales.BeneficiaryApi

/**
 * The base URL is read once, at creation; the API keeps it even if the EndpointProvider later
 * changes it.
 */
private class ApiClientFactory() : Function2<Scope, ParametersHolder, BeneficiaryApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): BeneficiaryApi =
        BeneficiaryApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: ApiClientFactory =
            ApiClientFactory()
    }
}
