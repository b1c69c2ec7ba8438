package app.support

import kotlinx.coroutines.Job
import zj.ApiClient
import zj.ApiRequest

/**
 * Cancels the job and, when a request provider is given, the running call tagged with that request.
 */
internal class JobCancellationHandler(
    private val job: Job,
    private val valueProvider: (() -> ApiRequest<Unit>)?,
    private val component: ApiClient,
) : (Throwable?) -> Unit {

    /**
     * The job is cancelled on every call, whatever the cause, including null.
     */
    override fun invoke(cause: Throwable?) {
        job.cancel()
        if (valueProvider != null) {
            val request = valueProvider.invoke()
            // Finds the running HTTP call whose ApiRequest tag equals the provided request; if
            // none is running, nothing more is cancelled.
            val requestJob = component.httpClient().dispatcher.runningCalls()
                .firstOrNull { it.request().tag(ApiRequest::class.java) == request }
            requestJob?.cancel()
        }
    }
}
