/*
 * Opens the cancellation policy page. The id read from the intent is captured by the
 * ViewModelFactory lambda, which ViewModelProviders calls only when no CancellationPolicyViewModel
 * exists yet for this activity.
 */
package com.norvino.smartboxbeneficiary.views.webview.activities

import androidx.lifecycle.ViewModelProviders
import com.norvino.smartboxbeneficiary.presentation.webview.viewmodels.CancellationPolicyViewModel
import com.norvino.smartboxbeneficiary.views.base.factory.ViewModelFactory

class CancellationPolicyWebviewActivity : WebviewActivity<CancellationPolicyViewModel>() {

    override fun createModel(): CancellationPolicyViewModel {
        val voucherId = intent.getStringExtra("WebviewActivity.VOUCHER_ID")
        return ViewModelProviders.of(this,
            ViewModelFactory {
                CancellationPolicyViewModel(application,
                    voucherId)
            })
            .get(CancellationPolicyViewModel::class.java)
    }
}
