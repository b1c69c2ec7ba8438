/*
 * Loads the same selected voucher as the state-flow variant but skips endpoint resolution: the
 * booking URL is used as given, or empty if null, and sign-in is always required.
 */
package app.bratelor.webview

import androidx.lifecycle.viewModelScope
import app.bratelor.webview.model.BrateLorWebViewXmlState
import app.vouchers.GetSelectedVoucherOrNullUseCase
import com.norvino.beneficiary.domain.webview.WebViewConfig
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateHolder

class BrateLorWebViewViewModelXml(
    private val selectedVoucherOrNullUseCase: GetSelectedVoucherOrNullUseCase
) : StateHolder<BrateLorWebViewXmlState>() {

    init {
        viewModelScope.launch {
            // With no selected voucher, the state never leaves its initial value.
            val voucher = selectedVoucherOrNullUseCase.invoke() ?: return@launch
            mutableState.update {
                // The whole state is replaced by ConfigLoaded rather than copied.
                BrateLorWebViewXmlState.ConfigLoaded(
                    WebViewConfig.BrateLorWebViewConfig(
                        loadUrl = voucher.bookingUrl ?: "",
                        needsAuth = true
                    )
                )
            }
        }
    }

}
