package com.norvino.beneficiary.booking.vouchers.webview.special_voucher

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.WebViewFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bratelor.webview.BrateLorWebViewViewModelXml
import app.bratelor.webview.model.BrateLorWebViewXmlState

class BrateLorWebViewFragmentXml :
    WebViewFragment<BrateLorWebViewViewModelXml, BrateLorWebViewXmlState>() {
    override val viewModel: BrateLorWebViewViewModelXml by viewModel()

    override fun onStateChanged(state: BrateLorWebViewXmlState) {
        // Only the ConfigLoaded state carries a config; other states leave the web view untouched.
        if (state is BrateLorWebViewXmlState.ConfigLoaded) lifecycleScope.launch {
            // Launched in lifecycleScope so loading is cancelled with the fragment's lifecycle.
            loadConfig(state.config)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Finish the activity when there is nothing left to pop.
        setBackAction {
            // popBackStack returns false when this is the last destination, and only then is the
            // host activity finished.
            if (!findNavController().popBackStack())
                // The safe call skips finishing when the fragment is no longer attached to an
                // activity.
                activity?.finish()
        }
    }
}
