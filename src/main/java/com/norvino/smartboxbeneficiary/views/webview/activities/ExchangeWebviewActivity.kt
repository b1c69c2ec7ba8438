/*
 * Shows the exchange web page and decides what back does: go back through web history, ask the
 * model to close, or finish with success. ExchangeViewModel comes from the default provider, with
 * no voucher id passed in.
 */
package com.norvino.smartboxbeneficiary.views.webview.activities

import androidx.lifecycle.ViewModelProviders
import com.norvino.smartboxbeneficiary.presentation.webview.viewmodels.ExchangeViewModel
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.webview.utils.CloseCause
import kotlinx.android.synthetic.main.activity_webview.*

class ExchangeWebviewActivity : WebviewActivity<ExchangeViewModel>() {

    override fun createBehaviourFactory(): ActivityBehaviour =
        ActivityEventHandler(this) { event ->
            when (event) {
                is ScreenEvent.BackPressedEvent -> {
                    // finish() runs first, then overridePendingTransition swaps the default
                    // closing animation for the event's own.
                    finish()
                    overridePendingTransition(event.enterAnimation(), event.exitAnimation())
                    true
                }
                else -> false
            }
        }


    override fun createModel() = ViewModelProviders.of(this).get(ExchangeViewModel::class.java)

    override fun onBackPressed() {
        // Once the cause is USER_CLOSE_BUTTON_SUCCESS, back stops navigating and completes through
        // finishWithSuccess.
        if (model.closeCause() != CloseCause.USER_CLOSE_BUTTON_SUCCESS) {
            if (webview_id.canGoBack())
                webview_id.goBack()
            else
                model.close(CloseCause.BACK_PRESS, "")
        }
        else model.finishWithSuccess()
    }
}
