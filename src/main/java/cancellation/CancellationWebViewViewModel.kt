/*
 * Opens the selected voucher's cancellation page outside the app as soon as the model is created,
 * then closes the screen. The init coroutine fetches the voucher, builds a URL from its code, and
 * every outcome ends with the same WebViewState.Initial event.
 */
package cancellation

import androidx.lifecycle.viewModelScope
import app.util.ResultState
import app.vouchers.GetSelectedVoucherUseCase
import app.webview.GetWebUrlUseCase
import app.webview.ActivityDetailsAction as WebEndpoint
import app.webview3.CancellationWebViewState
import app.webview3.WebViewState
import com.norvino.beneficiary.core.utils.IntentUtils
import kotlinx.coroutines.launch
import state.StateViewModel

class CancellationWebViewViewModel(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val getWebUrlUseCase: GetWebUrlUseCase,
    private val intentUtils: IntentUtils,
) : StateViewModel<CancellationWebViewState, WebViewState>(CancellationWebViewState()) {

    init {
        viewModelScope.launch {
            val selectedVoucher = try {
                getSelectedVoucherUseCase()
            } catch (ex: Exception) {
                // Any lookup failure becomes null, so it takes the same close path as having no
                // voucher selected.
                null
            }

            if (selectedVoucher == null) {
                onBackButtonPressed()
                return@launch
            }

            val params = Pair("voucherId", selectedVoucher.code)

            when (val result = getWebUrlUseCase(WebEndpoint.USER_BOXES, "", params)) {
                is ResultState.Success -> {
                    // The screen closes right after the link is handed off.
                    intentUtils.openLink(result.data, true)
                    onBackButtonPressed()
                }
                is ResultState.Error -> {
                    onBackButtonPressed()
                }
            }
        }
    }

    fun onBackButtonPressed() {
        // Emitting in a new coroutine lets this be called from non-suspending UI code.
        viewModelScope.launch {
            mutableEvents.emit(WebViewState.Initial)
        }
    }
}
