/*
 * Creates a SuggestionsApi per request using EndpointProvider's current base URL.
 */
package app.di8

import api.sales.SuggestionsApi
import app.endpoint.EndpointProvider
import org.koin.dsl.module

val addressSearchModule = module {
    factory { SuggestionsApi(get<EndpointProvider>().getBaseUrl()) }
}
