package com.norvino.beneficiary.booking.activities.webview.special_activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import webview.state.WebViewState
import com.norvino.beneficiary.core.lifecycle.fragment.WebViewFragment
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import webview.special_activity.SpecialActivityWebViewViewModelXml

/**
 * Displays a special activity page.
 */
internal class SpecialActivityWebViewFragmentXml : WebViewFragment<SpecialActivityWebViewViewModelXml, WebViewState>() {
    override val viewModel: SpecialActivityWebViewViewModelXml by viewModel()
    override fun onStateChanged(state: WebViewState) {
        // Only the InitWebView state triggers a load; every other state is ignored here, so later state
        // changes never reload the page.
        if (state is WebViewState.InitWebView) {
            lifecycleScope.launch {
                // The declared type requires InitWebView to carry a special activity config, so this
                // fragment cannot load another config kind.
                val config: WebViewConfig.SpecialActivityWebViewConfig = state.config
                loadConfig(config)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses pop this destination from the navigation stack.
        setBackAction {
            findNavController().navigateUp()
        }
    }
}
