package app.webview4

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.analytics.AnalyticsScreen
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.core.webview.WebViewActivity

/**
 * A [ActivityNavigator] with [WebViewActivity] as destination.
 */
class WebViewIntentRequest(
    context: Context,
    url: String,
    @StringRes title: Int?,
    needAuth: Boolean,
    trackingScreens: AnalyticsScreen?,
) : ActivityNavigator<WebViewActivity>(
    clazz = WebViewActivity::class.java,
    contextObject = context,
    bundle = bundleOf(
        "WebViewActivity.urlParam" to url,
        "WebViewActivity.titleParam" to title,
        "WebViewActivity.needAuthParam" to needAuth,
        "WebViewActivity.trackingScreen" to trackingScreens,
    )
)
