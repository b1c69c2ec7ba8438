/*
 * Creates a new RemoteConfigFetcher per request, typed as BooleanFlowStore for consumers.
 */
package app.di8

import app.settings.RemoteConfigFetcher
import org.koin.dsl.module
import session.BooleanFlowStore

val remoteConfigModule =
    module { factory<BooleanFlowStore> { RemoteConfigFetcher(get()) } }
