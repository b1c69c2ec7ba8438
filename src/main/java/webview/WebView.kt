/*
 * Hosts an Android WebView inside a Compose screen whose state and clients come from a
 * Koin-provided view model. WebView gets the view model, collects its state and starts it once.
 * The state's loading flag and progress drive a thin indicator under the caller's top bar and a
 * full-size loading overlay. The caller's content lambda receives a slot that renders
 * WebViewComponent. That component creates the platform view only once the state holds a URL, and
 * it reports the view and its disposal back to the view model.
 */
package webview

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norvino.beneficiary.core.webview.LoadingView
import com.norvino.beneficiary.domain.webview.WebViewConfig
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.Colors
import ui.webview.ComposeWebViewViewModel
import ui.webview.WebViewUiState
import web.WebViewListener

@Composable
fun WebView(
    config: WebViewConfig,
    topAppBar: @Composable (ColumnScope.() -> Unit),
    modifier: Modifier = Modifier,
    listener: WebViewListener = object : WebViewListener {},
    content: @Composable BoxScope.(@Composable () -> Unit) -> Unit,
) {
    // Config and listener reach the view model only when it is first created, so a retained
    // instance keeps the values it was built with.
    val viewModel: ComposeWebViewViewModel = koinViewModel(
        parameters = { parametersOf(config, listener) },
    )
    // Collection pauses while the lifecycle is below STARTED, so the indicators freeze rather than
    // update in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so initialize runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            Surface {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Passing the Column as receiver lets the bar use ColumnScope modifiers; the
                    // indicator is then stacked directly beneath it.
                    topAppBar.invoke(this)
                    if (state.isLoading) {
                        LoadingComponent(state.progress)
                    }
                }
            }
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The content lambda decides where the web view slot is placed; if it never calls the
            // slot, no WebView is created and no disposal callback is registered.
            content.invoke(this) {
                WebViewComponent(
                    state = state,
                    attachWebView = viewModel::onWebViewLoaded,
                    createWebViewClient = viewModel::getClient,
                    createWebChromeClient = viewModel::getWebChromeClient,
                    onWebViewDestroyed = viewModel::onWebViewDestroyed,
                    modifier = modifier,
                )
            }

            // Overlay shown while the page is partially loaded
            if (state.progress in 1..99) {
                // Drawn after the content inside the Box, so it covers the page. It is removed at
                // 0 and at 100, and each re-entry into 1..99 runs the factory again and
                // re-attaches a fresh LoadingView to the listener.
                AndroidView(
                    factory = { context ->
                        LoadingView(context).apply {
                            setup(withTips = true)
                            listener.attachLoadingView(this)
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )

            }
        }
    }
}

@Composable
private fun LoadingComponent(progress: Int,) {
    // Zero is treated as no progress report yet, so the indeterminate animation is shown instead
    // of an empty bar.
    if (progress == 0) {
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            color = Colors.primary500,
            trackColor = Colors.primary50,
        )
    } else {
        // The progress lambda scales the percentage to a fraction between 0 and 1: 50 becomes
        // 0.5f.
        LinearProgressIndicator(
            progress = { progress / 100f },
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            color = Colors.primary500,
            trackColor = Colors.primary50,
        )
    }
}

@Composable
private fun WebViewComponent(
    state: WebViewUiState,
    attachWebView: (WebView) -> Unit,
    createWebViewClient: (LifecycleCoroutineScope) -> WebViewClient,
    createWebChromeClient: () -> WebChromeClient?,
    onWebViewDestroyed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Nothing is rendered while the URL is null; inside the block, it is the URL to load.
    state.url
        ?.let {
            // Fires when this branch leaves composition, for example when the URL turns null or
            // the slot stops being called.
            DisposableEffect(Unit) {
                onDispose {
                    onWebViewDestroyed()
                }
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            // The update block runs after the factory and again on later recompositions, so
            // attachWebView may receive the same instance more than once.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Any coroutines the client launches in this scope are cancelled with the
                        // hosting lifecycle owner.
                        webViewClient = createWebViewClient(lifecycleOwner.lifecycleScope)
                        webChromeClient = createWebChromeClient()
                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            loadWithOverviewMode = true
                            useWideViewPort = true
                        }
                        setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        // Loading happens only in the factory, so a later change of state.url does
                        // not reload an already created view.
                        loadUrl(it)
                    }
                },
                modifier = modifier.fillMaxSize(),
                update = {
                    attachWebView(it)
                },
            )
        }
}
