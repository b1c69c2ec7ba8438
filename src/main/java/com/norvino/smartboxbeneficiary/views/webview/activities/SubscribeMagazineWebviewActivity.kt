/*
 * Magazine subscription web screen that reuses WebviewActivity and builds its view model with a
 * voucher id read from the launching intent. The id is null when the extra is missing. Because the
 * factory lambda runs only when no model exists yet, a retained model keeps its first voucher id.
 */
package com.norvino.smartboxbeneficiary.views.webview.activities

import androidx.lifecycle.ViewModelProviders
import com.norvino.smartboxbeneficiary.presentation.webview.viewmodels.SubscribeMagazineWebviewViewModel
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory

class SubscribeMagazineWebviewActivity : WebviewActivity<SubscribeMagazineWebviewViewModel>() {
    override fun createViewModel(): SubscribeMagazineWebviewViewModel =
        intent.getStringExtra("WebviewActivity.VOUCHER_ID").let { voucherId ->
            ViewModelProviders.of(
                this, ViewModelFactory {
                    SubscribeMagazineWebviewViewModel(application, voucherId)
                }).get(SubscribeMagazineWebviewViewModel::class.java)
        }
}
