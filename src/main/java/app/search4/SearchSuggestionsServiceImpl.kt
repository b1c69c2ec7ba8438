/*
 * Fetches product and location suggestions for typed text from the suggestions API. The request
 * runs in a separately launched job on the provider's upperBound dispatcher. The suspended caller
 * waits on a cancellable continuation, which the job resumes with either the suggestions or an
 * error.
 */
package app.search4

import api.sales.SuggestionsApi
import app.config2.getBrand
import app.core.CoroutineDispatcherProvider
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import shop.search.toSuggestions
import shop.search2.SearchSuggestionsService
import oy.Suggestion
import app.support.JobCancellationHandler
import app.util.ResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.Locale

class SearchSuggestionsServiceImpl(
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val suggestionsApi: SuggestionsApi,
    private val firebaseRemoteConfig: RemoteConfigRepository
) : SearchSuggestionsService {

    override suspend fun getSearchSuggestions(
        text: String,
        language: String,
        location: String
    ): ResultState<List<Suggestion>> {
        return suspendCancellableCoroutine { continuation ->
            val job: Job = CoroutineScope(dispatcherProvider.upperBound).launch {
                try {
                    val brand = firebaseRemoteConfig.getBrand()
                    // Locale.ROOT keeps the lowercasing independent of the device locale, so "EN"
                    // always becomes "en".
                    val lowerCaseLanguage = language.lowercase(Locale.ROOT)
                    val suggestions = suggestionsApi
                        .suggestProductsAndLocations(
                            brand = brand,
                            lang = lowerCaseLanguage,
                            query = text,
                            country = location
                        ).toSuggestions()
                    continuation.resume(ResultState.Success(suggestions))
                } catch (throwable: Throwable) {
                    continuation.resume(
                        ResultState.Error(
                            reason = throwable.toErrorResult()
                        )
                    )
                }
            }
            // The job is launched in its own scope rather than as a child of the caller, so it is
            // tied to the caller's cancellation only through this handler, which receives the job
            // and the API.
            continuation.invokeOnCancellation(
                JobCancellationHandler(job, null, suggestionsApi)
            )
        }
    }
}
