/*
 * Creates a TokenApi per request, reading EndpointProvider's base URL each time.
 */
package app.di8

import api.TokenApi
import app.endpoint.EndpointProvider
import org.koin.dsl.module

val tokenApiModule = module { factory { TokenApi(get<EndpointProvider>().getBaseUrl()) } }
