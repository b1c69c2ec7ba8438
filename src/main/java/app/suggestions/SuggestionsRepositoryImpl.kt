/*
 * Declares a SuggestionsRepository implementation that holds a suggestions API, a remote config
 * repository and a PriceBounds dependency as private constructor properties.
 */
package app.suggestions

import api.sales.SuggestionsApi
import app.di2.PriceBounds
import app.di7.RemoteConfigRepository
import app.provider.SuggestionsRepository

class SuggestionsRepositoryImpl(
    private val dispatcherProvider: PriceBounds,
    private val suggestionsApi: SuggestionsApi,
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : SuggestionsRepository
