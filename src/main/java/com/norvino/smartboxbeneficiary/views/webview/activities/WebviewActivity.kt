/*
 * Hosts a web page in a fragment and connects it to a view model that drives the navigation bar,
 * the progress bar and a loading overlay. Callbacks from WebViewListener (progress, whether the
 * page can go back or forward, loading visibility, close requests) are passed to the model. The
 * model's state LiveData updates the chevron icons and progress bar, and its request LiveData
 * makes the activity move the WebView through its history. onCreate must inflate the layout before
 * the other steps, because they all look up views by id. The model reports closing as a
 * ScreenEvent, which createBehaviourFactory turns into an activity result and a dialog.
 */
package com.norvino.smartboxbeneficiary.views.webview.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.dialogs.models.DialogData
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.extensions.view.setVisible
import com.norvino.smartboxbeneficiary.presentation.webview.listeners.WebViewListener
import com.norvino.smartboxbeneficiary.presentation.webview.viewmodels.WebviewViewModel
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.webview.fragments.WebViewFragment
import com.norvino.smartboxbeneficiary.views.webview.utils.CloseCause
import com.norvino.smartboxbeneficiary.views.webview.utils.WebviewConfig
import com.norvino.smartboxbeneficiary.views.widget.LoadingView
import org.jetbrains.anko.imageResource
import org.koin.android.ext.android.inject

/**
 * Activity that is responsible to hold webview which represents some web view or web page.
 *
 * Behaviour is determined by [WebviewConfig] object which is passed via Intent.
 */
abstract class WebviewActivity<T : WebviewViewModel> : BaseNorvinoBehaviourActivity<T>(),
    WebViewListener {

    /**
     * Resolved lazily from the application's Koin container and used only in onResume.
     */
    private val session: AnalyticsTracker by NorvinoApplication.getInstance().inject()

    /**
     * Read from the launching Intent on first access, which happens when the fragment is first
     * created.
     */
    private val config: WebviewConfig by lazy {
        intent.getParcelableExtra<WebviewConfig>(CONFIG_NAME_EXTRA)
    }

    /**
     * Only checked for presence: when the extra is absent, onResume skips screen tracking.
     */
    private val analyticsScreenName: String? by lazy {
        intent.getStringExtra(WEBVIEW_ANALYTICS_SCREEN_NAME)
    }

    /**
     * Never reset to false, so only the first start calls showWebviewLoading and every later start
     * only calls startAnimations.
     */
    private var loadingStarted: Boolean = false

    /**
     * Only a String result is stored, as the voucher id; any other type gives an Intent with no
     * extras.
     */
    private fun buildResultIntent(result: Any?): Intent {
        return Intent().apply {
            if (result is String) {
                putExtra(VOUCHER_ID_EXTRA, result)
            }
        }
    }

    /**
     * Returns true for the two events handled here and false for any other event.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this) {
            if (it is ScreenEvent.NavigateBackAction) {
                // With a null result no result is set, so the caller receives the default
                // RESULT_CANCELED.
                it.result?.let { result ->
                    setResult(Activity.RESULT_OK, buildResultIntent(result))
                }

                // The dialog is shown whether or not a result was set.
                DialogData(this, it.result, title = it.title, message = it.message).show()

                return@ActivityEventHandler true
            }

            if (it is ScreenEvent.BackPressedEvent) {
                // Calls the superclass directly, which skips this class's onBackPressed override.
                // That override would otherwise step back through web history or ask the model to
                // close again.
                super.onBackPressed()
                return@ActivityEventHandler true
            }

            return@ActivityEventHandler false
        }
    }

    /**
     * Binds actions and UI scope.
     */
    open fun observeModel() {
        // A null value leaves the icon as it is; true shows the coloured selector and false shows
        // the plain chevron.
        model.canGoBackState.observe(this, Observer {
            it?.let { canGoBack ->
                findViewById<ImageView>(ViewIds.activity_webview_button_backward)?.let { btn ->
                    btn.imageResource = if (canGoBack) R.drawable.ic_chevron_color_back_selector else R.drawable.ic_i_chevron_left
                }
            }
        })
        model.canGoForwardState.observe(this, Observer {
            it?.let { canGoForward ->
                findViewById<ImageView>(ViewIds.activity_webview_button_forward)?.let { btn ->
                    btn.imageResource = if (canGoForward) R.drawable.ic_chevron_color_forward_selector else R.drawable.ic_i_chevron_right
                }
            }
        })
        // The bar stays visible until progress is exactly 100. For example, 42 shows a bar filled
        // to 42, while 100 hides it.
        model.progressState.observe(this, Observer {
            it?.let { progress ->
                findViewById<ProgressBar>(ViewIds.activity_webview_progress_bar_id).apply {
                    setVisible(progress != 100)
                    findViewById<ProgressBar>(ViewIds.activity_webview_progress_bar_id).progress =
                        progress
                }
            }
        })
        // The model emits these requests from button clicks. The canGoBack check makes a request
        // at the start of history do nothing.
        model.goBackRequests.observe(this, Observer {
            findViewById<WebView>(ViewIds.webview_id).let {
                if (it.canGoBack()) it.goBack()
            }
        })
        model.goForwardRequests.observe(this, Observer {
            findViewById<WebView>(ViewIds.webview_id).let {
                if (it.canGoForward()) it.goForward()
            }
        })
        // A close-button click becomes a model close with USER_CLOSE_BUTTON and an empty url.
        model.closeRequests.observe(this, Observer {
            model.close(CloseCause.USER_CLOSE_BUTTON, "")
        })
    }

    open fun releaseLoadingView() {
        // Called from onDestroy so that the loading view's animators are released along with the
        // activity.
        findViewById<LoadingView>(ViewIds.activity_webview_loading_container).releaseAnimators()
    }

    /**
     * Binds navigation control buttons with action.
     */
    open fun bindNavigationButtons() {
        // Passes the click streams of the three buttons to the model, which answers through the
        // request LiveData observed in observeModel.
        model.bindNavigation(
            findViewById<ImageView>(ViewIds.activity_webview_button_backward).clicks(),
            findViewById<ImageView>(ViewIds.activity_webview_button_forward).clicks(),
            findViewById<ImageView>(ViewIds.activity_webview_button_close).clicks()
        )
    }

    /**
     * Passes to the model whether the webview can go back.
     *
     * @param canGoBack if webview can go back.
     */
    override fun setCanGoBack(canGoBack: Boolean) {
        model.setCanGoBack(canGoBack)
    }

    open fun setupLayout() {
        setContentView(R.layout.activity_webview)
    }

    /**
     * true starts or resumes the loading animation, false stops and hides it.
     */
    override fun setLoadingVisible(isToStartAnimationOrStop: Boolean) {
        if (isToStartAnimationOrStop) {
            startLoadingAnimation()
        } else {
            stopLoadingAnimation()
        }
    }

    /**
     * Initializes [WebViewFragment] passing [WebviewConfig]. This fragment is responsible for displaying web page.
     */
    open fun attachWebViewFragment() {
        // A fixed tag lets a recreated activity find the fragment that FragmentManager restored,
        // so a second copy is not added.
        val tag = "WebviewActivity"
        var webViewFragment: Fragment? =
            supportFragmentManager.findFragmentByTag(tag)

        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(config)
        }

        // A fragment that was found and is already added is left in place, and no transaction is
        // made.
        if (!webViewFragment.isAdded) {
            supportFragmentManager.beginTransaction().add(
                findViewById<FrameLayout>(ViewIds.activity_webview_webview_container).id,
                webViewFragment,
                tag
            ).commit()
        }
    }

    override fun onProgressChanged(progress: Int) {
        model.setProgress(progress)
    }

    open fun startLoadingAnimation() {
        if (loadingStarted.not()) {
            loadingStarted = true
            findViewById<LoadingView>(ViewIds.activity_webview_loading_container).showWebviewLoading()
        } else {
            findViewById<LoadingView>(ViewIds.activity_webview_loading_container).startAnimations()
        }
    }

    open fun stopLoadingAnimation() {
        findViewById<LoadingView>(ViewIds.activity_webview_loading_container).cancelAnimations()
        // The animations are cancelled before the overlay is hidden.
        findViewById<LoadingView>(ViewIds.activity_webview_loading_container).visibility = View.GONE
    }

    override fun onCloseRequested(closeCause: CloseCause, url: String) {
        model.close(closeCause, url)
    }

    override fun setCanGoForward(canGoForward: Boolean) {
        model.setCanGoForward(canGoForward)
    }

    /**
     * Override of [onBackPressed] - as soon as webview displayed by [WebViewFragment] can go back, it is preferrable behaviour
     * over closing activity.
     */
    override fun onBackPressed() {
        // The hardware back button first walks back through web history. Only at its start does it
        // ask the model to close with BACK_PRESS.
        val webView = findViewById<WebView>(ViewIds.webview_id)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            model.close(CloseCause.BACK_PRESS, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must exist before the fragment container and buttons are looked up in the
        // next calls.
        setupLayout()
        attachWebViewFragment()
        bindNavigationButtons()
        observeModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseLoadingView()
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, including returns from other screens.
        if (analyticsScreenName != null) {
            session.trackScreen(this)
        }
    }

    companion object {
        /**
         * Extra param for getting [WebviewConfig] from Intent.
         */
        const val CONFIG_NAME_EXTRA = "WebviewActivity.CONFIG_NAME_EXTRA"

        /**
         * Extra param for getting voucher id from Intent.
         */
        const val VOUCHER_ID_EXTRA = "VOUCHER_ID_EXTRA"

        /**
         * Extra param for getting analytics screen name from Intent.
         */
        const val WEBVIEW_ANALYTICS_SCREEN_NAME =
            "WebviewActivity.WEBVIEW_ANALYTICS_SCREEN_NAME"
    }
}
