/*
 * Hosts a web view inside a navigation-drawer screen and routes the web view's callbacks through
 * NavigationWebviewViewModel. handleIntent reads a WebviewConfig and an analytics screen name from
 * the launching intent and hands the config to the model. The config observer then selects the
 * drawer item and swaps in a WebViewFragment. Web view callbacks for back and forward
 * availability, progress and close requests go to the model, whose LiveData drive the chevron
 * icons, the progress bar and the actual goBack and goForward calls. onCreate runs intent
 * handling, toolbar setup, button binding and observation in that order, after super.onCreate.
 */
package com.norvino.smartboxbeneficiary.views.webview.activities

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.asReadOnly
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.extensions.view.setVisible
import com.norvino.smartboxbeneficiary.presentation.webview.listeners.WebViewListener
import com.norvino.smartboxbeneficiary.presentation.webview.viewmodels.NavigationWebviewViewModel
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.views.base.activities.NavigationDrawerActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ViewActionHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.webview.fragments.WebViewFragment
import com.norvino.smartboxbeneficiary.views.webview.utils.CloseCause
import com.norvino.smartboxbeneficiary.views.webview.utils.WebviewConfig
import com.norvino.smartboxbeneficiary.views.widget.LoadingView
import org.jetbrains.anko.c
import org.koin.android.ext.android.inject

class NavigationWebviewActivity : NavigationDrawerActivity<NavigationWebviewViewModel>(), WebViewListener {
    companion object

    /**
     * Used as the fragment tag when the web view fragment is replaced, and null when the intent
     * carries no such extra.
     */
    private var analyticsScreenName: String? = null
    /**
     * The first showLoading call uses showWebviewLoading, and later calls only re-show the view
     * and restart its animations. hideLoading does not clear this flag, so showWebviewLoading runs
     * once per activity instance.
     */
    private var isLoadingShown = false
    /**
     * Resolved lazily from the application's Koin scope on first use, which is in onResume.
     */
    private val tracker: AnalyticsTracker by NorvinoApplication.instance.inject()

    override val layoutResId = R.layout.activity_webview_navigation

    /**
     * The factory passes the application to the model; ViewModelProviders returns the existing
     * instance on recreation instead of calling the lambda again.
     */
    override fun createViewModel(): NavigationWebviewViewModel =
        ViewModelProviders.of(this, ViewModelFactory { NavigationWebviewViewModel(application) })
            .get(NavigationWebviewViewModel::class.java)

    // Returns true only when the event has been consumed here
    override fun createEventHandler(): ActivityBehaviour =
        ViewActionHandler(this) {
            // BackNavigation defers to the parent's back handling, and NoAction is left
            // unconsumed. Any other event closes the activity but still reports itself as not
            // consumed.
            when (it) {
                is ScreenEvent.BackNavigation -> {
                    callSuperOnBackPressed(); true
                }
                is ScreenEvent.NoAction -> false
                else -> {
                    finish(); false
                }
            }
        }

    override fun getNavigationToolbar(): Toolbar =
        findViewById<Toolbar>(ViewIds.activity_webview_navigation_toolbar)

    override fun updateBackButton(canGoBack: Boolean) {
        model.setCanGoBack(canGoBack)
    }

    /**
     * true shows the loading view and false hides it; there is no separate progress state here.
     */
    override fun toggleLoading(isToStartAnimationOrStop: Boolean) {
        if (isToStartAnimationOrStop) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun updateProgress(value: Int) {
        model.setProgress(value)
    }

    /**
     * The model decides what closing means, and the url is passed through unchanged.
     */
    override fun closeWebview(closeCause: CloseCause, url: String) {
        model.onCloseRequested(closeCause, url)
    }

    override fun openHelp() {
        navigateTo(R.id.nav_help)
    }

    override fun updateForwardButton(canGoForward: Boolean) {
        model.setCanGoForward(canGoForward)
    }

    /**
     * Checks run in priority order: an open drawer is handled by the parent first, then web
     * history is walked back, and only when there is none is the model asked to close with
     * BACK_PRESS and an empty url.
     */
    override fun onBackPressed() {
        when {
            isDrawerOpen -> callSuperOnBackPressed()
            findViewById<WebView>(ViewIds.webview_id).canGoBack() -> findViewById<WebView>(ViewIds.webview_id).goBack()
            else -> {
                model.onCloseRequested(CloseCause.BACK_PRESS, "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        handleIntent()
        setupToolbar()
        bindNavigationButtons()
        observeViewModel()
    }

    /**
     * getIntent is not replaced here, so the new intent is passed explicitly; a null intent leaves
     * the current config untouched.
     */
    override fun onNewIntent(intent: Intent?) = super.onNewIntent(intent).also {
        intent?.let { handleIntent(it) }
    }

    /**
     * The screen is reported on every resume, including returns from other screens.
     */
    override fun onResume() = super.onResume().also {
        tracker.trackScreen(this)
    }

    private fun observeViewModel() {
        // Null configs are skipped. Each non-null config both selects the drawer item and installs
        // a new web view fragment.
        model.config.asReadOnly().observe(this, Observer { config ->
            config?.let {
                navigateTo(config.selectedMenuId)
                showWebviewFragment(config)
            }
        })
        // true gives the coloured selector chevron and false the plain one; null leaves the icon
        // as it is.
        model.backEnabled.observe(this, Observer {
            it?.apply {
                val drawableId = if (this) {
                    R.drawable.ic_chevron_color_back_selector
                } else {
                    R.drawable.ic_i_chevron_left
                }

                findViewById<ImageView>(ViewIds.activity_webview_navigation_button_backward)?.c(drawableId)
            }
        })
        model.forwardEnabled.observe(this, Observer {
            it?.apply {
                val drawableId = if (this) {
                    R.drawable.ic_chevron_color_forward_selector
                } else {
                    R.drawable.ic_i_chevron_right
                }

                findViewById<ImageView>(ViewIds.activity_webview_navigation_button_forward)?.c(drawableId)
            }
        })
        // The bar is hidden only at exactly 100. For example, 40 shows the bar at 40, and 100
        // hides it while still setting its value.
        model.progress.observe(this, Observer {
            it?.let {
                findViewById<ProgressBar>(ViewIds.activity_webview_navigation_progress_bar_id).setVisible(it != 100)
                findViewById<ProgressBar>(ViewIds.activity_webview_navigation_progress_bar_id).progress = it
            }
        })
        // canGoBack is checked again when the event arrives, so a go-back event with no history is
        // dropped.
        model.goBackEvents.observe(
            this, Observer {
                if (findViewById<WebView>(ViewIds.webview_id).canGoBack()) {
                    findViewById<WebView>(ViewIds.webview_id).goBack()
                }
            })
        model.goForwardEvents.observe(
            this, Observer {
                if (findViewById<WebView>(ViewIds.webview_id).canGoForward()) {
                    findViewById<WebView>(ViewIds.webview_id).goForward()
                }
            })
    }

    /**
     * Hands the click streams of the back and forward chevrons to the model.
     */
    private fun bindNavigationButtons() {
        model.bindButtons(
            findViewById<ImageView>(ViewIds.activity_webview_navigation_button_backward).clicks(),
            findViewById<ImageView>(ViewIds.activity_webview_navigation_button_forward).clicks()
        )
    }

    /**
     * Uses homepage_toolbar as the action bar, which is a different id from the one
     * getNavigationToolbar returns. The drawer is set up after the action bar exists.
     */
    private fun setupToolbar() =
        findViewById<Toolbar>(ViewIds.homepage_toolbar).let {
            setSupportActionBar(it)
            setupDrawer()
        }

    /**
     * replace removes whatever fragment the container holds, so a new config swaps out the
     * previous page. The transaction is committed asynchronously.
     */
    private fun showWebviewFragment(webviewConfig: WebviewConfig) =
        WebViewFragment.newInstance(webviewConfig).let {
            if (!it.isAdded) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        findViewById<FrameLayout>(ViewIds.activity_webview_navigation_webview_container).id,
                        it,
                        analyticsScreenName
                    ).commit()
            }
        }

    private fun showLoading() = when (isLoadingShown) {
        false -> {
            isLoadingShown = true
            findViewById<LoadingView>(ViewIds.activity_webview_navigation_loading_container).showWebviewLoading()
        }
        else ->
            findViewById<LoadingView>(ViewIds.activity_webview_navigation_loading_container).run {
                setVisible(true)
                startAnimations()
            }
    }

    /**
     * Animations are cancelled before the view is hidden.
     */
    private fun hideLoading() =
        findViewById<LoadingView>(ViewIds.activity_webview_navigation_loading_container).let {
            it.cancelAnimations()
            it.setVisible(false)
        }

    /**
     * With no argument this falls back to the activity's own intent, which is the onCreate case.
     */
    private fun handleIntent(newIntent: Intent? = null) {
        val intent = newIntent ?: getIntent()

        // The config is null when the extra is absent and is passed to the model as it is.
        val config = intent.getParcelableExtra<WebviewConfig>("OpenNavigationWebviewCommand.CONFIG_NAME_EXTRA")
        analyticsScreenName = intent.getStringExtra("OpenNavigationWebviewCommand.WEBVIEW_ANALYTICS_SCREEN_NAME")
        model.setConfig(config)
    }
}
