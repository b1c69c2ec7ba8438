/*
 * Settings web screen that reuses WebviewActivity and only supplies its view model, obtained
 * through the default ViewModelProviders factory.
 */
package com.norvino.smartboxbeneficiary.views.webview.activities

import androidx.lifecycle.ViewModelProviders
import com.norvino.smartboxbeneficiary.presentation.webview.viewmodels.SettingsWebviewViewModel

class SettingsWebviewActivity : WebviewActivity<SettingsWebviewViewModel>() {
    override fun createViewModel(): SettingsWebviewViewModel =
        ViewModelProviders.of(this).get(SettingsWebviewViewModel::class.java)
}
