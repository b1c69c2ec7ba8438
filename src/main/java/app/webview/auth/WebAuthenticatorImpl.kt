package app.webview.auth

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import app.config2.getAuthWebLink
import app.config2.getAuthWebParams
import app.di7.RemoteConfigRepository
import app.user.UserRepository
import app.util.AppLogger
import com.norvino.beneficiary.core.webview.WebViewNavigator
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * Containes logic to authenticate a user in the WebView.
 *
 * @property firebaseConfig remote config providing the auth link and the auth params.
 * @property logger used to publish logs.
 */
class WebAuthenticatorImpl(firebaseRemoteConfig: RemoteConfigRepository, userRepository: UserRepository, logger: AppLogger) : WebViewNavigator {

    private var needsAuth = false
    private val firebaseConfig = firebaseRemoteConfig
    private val userRepository: UserRepository = userRepository
    private val logger: AppLogger = logger

    private val enabled = true

    private var _params: String = ""

    override fun loadUrl(url: String?) {
        // A null url is stored as an empty string.
        _params = url?:""
    }

    override suspend fun getUrl(): String? {
        return null
    }

    override suspend fun getAuthenticatedUrl(needsAuth: Boolean ): String {
        // This returns the stored url whether or not needsAuth is set.
        return _params
    }


    /**
     * Responsible for creating a [WebViewClient] that will be used to interact with the WebView
     * and auto authenticate user before loading the desired content.
     *
     * @param needsAuth Indicate if we need to authenticate a user.
     * @param scope scope used for Android components lifecycle awareness
     * @param animationUpdate lambda used to display or hide the webview loading.
     * @param shouldOverride lambda to handle authenticate after navigating from one page to another.
     */
    override fun webViewClient(
        needsAuth: Boolean,
        scope: LifecycleCoroutineScope,
        animationUpdate: (Boolean) -> Unit,
        shouldOverride: ((WebView?, WebResourceRequest?, Boolean) -> Boolean)?,
        onNavigationChanged: ((canGoBack: Boolean?, canGoForward: Boolean?) -> Unit)?
    ): WebViewClient {

        // This flag is stored on the instance, so it is shared by every client this object
        // creates, and each call overwrites it.
        this.needsAuth = needsAuth

        val webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logger.logTrace("WebViewActivity.WebFlow", "onPageFinished $url")
                scope.launch {
                    // The loading indicator stays visible while the auth link itself is shown, and
                    // is hidden only once the page reports full progress.
                    if (view?.url != fetchCredentials()){
                        if (view?.progress == 100){
                            animationUpdate(false)
                        }
                    }
                }
                // Notify about back/forward navigation state
                val canGoBack = view?.canGoBack() ?: false
                val canGoForward = view?.canGoForward() ?: false
                // This runs on every page finish, without waiting for the coroutine above.
                onNavigationChanged?.invoke(canGoBack, canGoForward)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                logger.logTrace("WebViewActivity.WebFlow", "onReceivedError $errorResponse")
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                logger.logDebug("WebViewActivity.WebFlow", "onReceivedSslError($error)")
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // The caller's lambda takes precedence; handleUrlOverride runs only when no lambda
                // is given.
                return shouldOverride?.invoke(view, request, this@WebAuthenticatorImpl.needsAuth) ?: run {
                    handleUrlOverride(request, scope, view)
                }
            }

        }

        return webViewClient
    }

    private fun handleUrlOverride(request: WebResourceRequest?, scope: LifecycleCoroutineScope, view: WebView?): Boolean {
        request?:return false
        with(request) {
            val url = url?.toString() ?: return false

            logger.logTrace("WebViewActivity.WebFlow", "shouldOverrideUrlLoading $url")

            return if (needsAuth) {
                scope.launch {
                    view?.login()
                }
                // This is reset right away, so only the first intercepted navigation logs in and
                // later ones take the else branch.
                needsAuth = false

                // Returning true cancels the requested navigation; the WebView then shows the
                // login response instead.
                true
            } else {
                false
            }
        }

    }

    /**
     * Uses [WebView]s HTTP POST method to authenticate the user
     * and safely inject the login credentials.
     * @return always null.
     **/
    suspend fun WebView.login(): String? {
        val url = fetchCredentials()
        val queryParams = buildQueryParams()
        // The body is sent as a form POST to the auth link, so the credentials never appear in the
        // URL.
        this.postUrl(url, queryParams.toByteArray())
        return null
    }

    /**
     * Just calls the [getAuthWebLink()][getAuthWebLink] function with our FirebaseRemote config to
     * retreive current user auth link.
     * @return the url to authenticate the [User].
     */
    suspend fun fetchCredentials(): String {
        return firebaseConfig.getAuthWebLink()
    }

    /**
     * Builds query params from [UserCredentials], just avoiding null values.
     * @return [String] with the user credentials.
     */
    private suspend fun buildQueryParams(): String {
        // The destructuring below needs at least three parts after splitting, or it throws. For
        // example, "user=a&pwd=b" splits into [user, a, pwd, b], giving "user" and "pwd" as the
        // field names.
        val params = firebaseConfig.getAuthWebParams()

        // Param names sit at positions 0 and 2 of the "=|&"-split config value
        val (email, _, pass) = params.split(Regex("=|&"))
        val userCredentials = userRepository.getCredentials()
        // Each name and value is form-encoded, so spaces become '+'. When no credentials are
        // stored, both values are sent empty.
        return "${URLEncoder.encode(email ?: "", "utf-8")}=${URLEncoder.encode(userCredentials?.email ?: "", "utf-8")}&${URLEncoder.encode(pass ?: "", "utf-8")}=${URLEncoder.encode(userCredentials?.password ?: "", "utf-8")}"
    }

    companion object

}
