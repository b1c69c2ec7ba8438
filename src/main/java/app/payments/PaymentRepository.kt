/*
 * One hook per WebView; implementations choose how the tracking bridge is installed.
 */
package app.payments

import android.webkit.WebView

/**
 * Connects analytics to a web view (e.g. the payment pages), so the pages share the app's tracking.
 */
interface PaymentRepository {
    fun attachBridge(webView: WebView)
}
