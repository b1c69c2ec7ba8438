/*
 * Contract for driving the activity's WebView. Implementations build its WebViewClient, take the
 * page URL, and supply the auth suffix that the activity appends when authentication is required.
 */
package com.norvino.beneficiary.core.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope

interface WebViewNavigator {

    /**
     * The URL-override and history-button callbacks are optional and default to null; the activity
     * passes only the auth flag, scope and animation callback.
     */
    fun webViewClient(
        needsAuth: Boolean,
        scope: LifecycleCoroutineScope,
        animationUpdate: (Boolean) -> Unit,
        shouldOverrideUrl: ((view: WebView?, request: WebResourceRequest?, isRecursive: Boolean) -> Boolean)? = null,
        historyNavButtonUpdate: ((isPreviousNavigation: Boolean?, isNextNavigation: Boolean?) -> Unit)? = null
    ): WebViewClient

    fun loadUrl(url: String?)

    suspend fun getAuthenticatedUrl(needsAuth: Boolean): String?

    /**
     * Returns the part appended to the page URL when authentication is required.
     */
    suspend fun getUrl(): String?

}
