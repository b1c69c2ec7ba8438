/*
 * onCreateView builds one WebView with JavaScript and DOM storage on and returns it inside a
 * FrameLayout. Loading a page has to go through loadConfig: it stores the config, creates the web
 * view model from that config on first use, installs its clients, waits for its URL and then loads
 * it. onDestroyView tells the web view model the view is gone, but only if loadConfig has run.
 * setBackAction installs a back callback that lasts as long as the view.
 */
package com.norvino.beneficiary.core.lifecycle.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.StateHolder
import ui.webview.ComposeWebViewViewModel
import web.WebViewListener

/**
 * Base of the view-based web view screens: the fragment shows one WebView, hands every non-null
 * state of [viewModel] to [onStateChanged] while its view exists, and loads a page with
 * [loadConfig] the same way the compose web view does (authentication and clients from
 * [ComposeWebViewViewModel], built for the config given).
 */
abstract class WebViewFragment<V : StateHolder<out S?>, S : Any> : Fragment() {

    protected abstract val viewModel: V

    protected abstract fun onStateChanged(state: S)

    /**
     * Set only by loadConfig; the webViewModel factory reads it, so it must be set before that
     * model is first used.
     */
    private lateinit var config: WebViewConfig
    /**
     * The live WebView, or null outside the view lifecycle; loadConfig does nothing while it is
     * null.
     */
    private var webView: WebView? = null

    // Built on first use, after loadConfig has set the config it is made for.
    private val webViewModel: ComposeWebViewViewModel by viewModel {
        // The listener passed is an empty object, so it overrides nothing.
        parametersOf(config, object : WebViewListener {})
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val webView = WebView(inflater.context).apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            // The page is drawn in a hardware layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        this.webView = webView
        return FrameLayout(inflater.context).apply { addView(webView) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so states are no longer handled once the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // collect, not collectLatest, so states are handled one after another, and null states
            // are skipped.
            viewModel.state.collect { state -> state?.let { onStateChanged(it) } }
        }
    }

    override fun onDestroyView() {
        // Before loadConfig, touching webViewModel would build it with an unset config and throw,
        // so it is touched only when config is initialized.
        if (this::config.isInitialized) webViewModel.onWebViewDestroyed()
        webView = null
        super.onDestroyView()
    }

    /**
     * Loads [webViewConfig] in the WebView: the clients come from the web view model, which
     * authenticates the URL; the page is loaded once that URL is known.
     */
    protected suspend fun loadConfig(webViewConfig: WebViewConfig) {
        // Returns without loading when no view exists.
        val webView = webView ?: return
        // Must come before the first use of webViewModel just below, since the lazy factory reads
        // config.
        config = webViewConfig
        // The client uses the view's lifecycle scope, so its work ends with the view.
        webView.webViewClient = webViewModel.getClient(viewLifecycleOwner.lifecycleScope)
        webView.webChromeClient = webViewModel.getWebChromeClient()
        webViewModel.initialize()
        // Suspends until the model's state has a non-null URL; the elvis return only satisfies the
        // nullable type.
        val url = webViewModel.state.first { it.url != null }.url ?: return
        webView.loadUrl(url)
        // Called after loadUrl, so the model receives a WebView that is already loading.
        webViewModel.onWebViewLoaded(webView)
    }

    /**
     * Runs [action] instead of the default back handling while this fragment's view exists.
     */
    protected fun setBackAction(action: () -> Unit) {
        // The callback is removed when the view lifecycle is destroyed. Each call adds one more
        // callback, and the last one added is the one that handles the press.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = action()
            }
        )
    }
}
