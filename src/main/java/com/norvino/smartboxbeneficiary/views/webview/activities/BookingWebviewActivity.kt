/*
 * Opens the booking web view for one voucher: the id is read from the "WebviewActivity.VOUCHER_ID"
 * extra and passed to BookingWebviewViewModel through a custom ViewModelFactory.
 */
package com.norvino.smartboxbeneficiary.views.webview.activities

import androidx.lifecycle.ViewModelProviders
import com.norvino.smartboxbeneficiary.presentation.webview.viewmodels.BookingWebviewViewModel
import com.norvino.smartboxbeneficiary.views.base.factory.ViewModelFactory

class BookingWebviewActivity : WebviewActivity<BookingWebviewViewModel>() {

    override fun createModel(): BookingWebviewViewModel {
        val voucherId = intent.getStringExtra("WebviewActivity.VOUCHER_ID")
        return ViewModelProviders.of(this,
            ViewModelFactory {
                BookingWebviewViewModel(application,
                    voucherId)
            })
            .get(BookingWebviewViewModel::class.java)
    }
}
