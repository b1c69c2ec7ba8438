/*
 * Resolves the URL to open for an activity's web-view action, working on the IO dispatcher. It
 * fetches an endpoint, fills placeholders from the asset key pair and returns that URL unless
 * authentication is needed. Then the token is appended only when validation succeeds and
 * credentials exist. Any thrown error becomes an error result.
 */
package app.webview

import app.user.UserRepository
import app.util.ResultState
import app.util.replaceKeyValues
import app.util.toDomainError
import shire.ShireValidationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetWebUrlUseCase(
    private val getWebViewEndpointUseCase: WebEndpointUseCase,
    private val shireValidationUseCase: ShireValidationUseCase,
    private val userRepository: UserRepository,
) {

    /**
     * If a query already exists, a?b=1 becomes a?b=1&token=t. Otherwise, a becomes a?&token=t,
     * because tokenParam always starts with an ampersand.
     */
    private fun appendToken(url: String, token: String): String {
        return if (url.contains("?")) {
            "$url${tokenParam(token)}"
        } else {
            "$url?${tokenParam(token)}"
        }
    }

    private fun tokenParam(token: String) = "&token=$token"

    suspend operator fun invoke(
        endpoint: ActivityDetailsAction,
        activityKey: String,
        assetKey: Pair<String, String>
    ): ResultState<String> = withContext(Dispatchers.IO) {
        try {
            val url = getWebViewEndpointUseCase(activityKey, endpoint)
            val openUrl = url.url.replaceKeyValues(assetKey)
            if (!url.needsAuthentication){
                return@withContext ResultState.Success(openUrl)
            }

            val isApiValid = when (shireValidationUseCase()) {
                is ResultState.Success -> true
                is ResultState.Error -> false
            }

            // A failed validation still returns success, just without any token.
            if (!isApiValid){
                return@withContext ResultState.Success(openUrl)
            }
            val token = userRepository.getCredentials()
            // Null credentials fall back to the plain URL.
            val openUrlWithAuthToken = token?.let { appendToken(openUrl, it.shireToken) } ?: openUrl
            return@withContext ResultState.Success(openUrlWithAuthToken)

        } catch (e: Throwable) {
            ResultState.Error(reason = e.toDomainError())
        }
    }

}
