/*
 * Receives a URL through the UrlCallback hook and starts DeepLinkActivity from whatever activity
 * is current, passing the link in a bundle under a fixed key. When no activity is tracked, the
 * link is dropped.
 */
package app.navigation

import android.app.Activity
import androidx.core.os.bundleOf
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.deeplink.DeepLinkActivity
import ui.navigation.UrlCallback

/**
 * Hands a deep link the splash could not route itself to DeepLinkActivity, which resolves it
 * (under the "deeplink" extra it reads).
 */
class DeepLinkNavigator(
    private val activityTracker: ActivityTracker,
) : UrlCallback {

    override fun onUrlChanged(url: String) {
        // A new launcher is built for every URL, and nothing is kept between calls.
        activityTracker.currentActivity?.let { DeepLinkLaunch(it, url).navigate() }
    }

    private class DeepLinkLaunch(activity: Activity, link: String) : ActivityNavigator<DeepLinkActivity>(
        DeepLinkActivity::class.java,
        activity,
        bundleOf(DEEP_LINK_KEY to link),
    )

    private companion object {
        const val DEEP_LINK_KEY = "deeplink"
    }
}
