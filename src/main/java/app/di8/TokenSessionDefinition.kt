/*
 * Creates a ShireClient per request from EndpointProvider's getRemoteConfigValue result.
 */
package app.di8

import api.sales.ShireClient
import app.endpoint.EndpointProvider
import org.koin.dsl.module

val tokenSessionModule =
    module { factory { ShireClient(get<EndpointProvider>().getRemoteConfigValue()) } }
