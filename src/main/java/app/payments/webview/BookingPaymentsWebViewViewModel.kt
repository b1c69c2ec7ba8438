/*
 * Drives a payment web view session with a fifteen-minute countdown. On creation it starts a timer
 * that writes a formatted MM:SS value into state every second and marks the session timed out when
 * the timer ends. Web requests whose URL begins with the configured redirect URL are blocked and
 * turned into an Idle navigation event, and so are confirm and quit clicks. The quit-request flag
 * in state is toggled through setState.
 */
package app.payments.webview

import android.os.CountDownTimer
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.booking.payments.NavigationEvent
import app.booking.payments.PaymentWebViewState
import com.norvino.beneficiary.booking.payments.webview.PaymentWebViewArgs
import com.norvino.beneficiary.core.webview.LoadingView
import app.payments.PaymentRepository
import state.StateViewModel
import web.WebViewListener
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BookingPaymentsWebViewViewModel(
    args: PaymentWebViewArgs,
    private val analyticsWebView: PaymentRepository,
) : StateViewModel<PaymentWebViewState, NavigationEvent>(
    initialState = PaymentWebViewState(),
),
    WebViewListener {
    private val webViewConfig = args.upsellConfig

    init {
        viewModelScope.launch {
            startCountdown()
        }
    }

    override fun onLoadingStarted() {
        super.onLoadingStarted()
    }

    override fun onLoadingFinished() {
        super.onLoadingFinished()
    }

    override fun attachLoadingView(loadingView: LoadingView) {
        super.attachLoadingView(loadingView)
        // Shows the loading screen right after the base listener has attached the view.
        loadingView.showLoadingScreen()
    }

    override fun shouldOverrideRequest(
        webView: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // Returning true keeps the WebView from loading the URL. A null request, URL or redirect
        // URL leaves the result false, so loading goes ahead.
        var result = false

        request?.url?.let {
            val stringUrl = it.toString()

            val redirectUrl = webViewConfig.redirectUrl

            if (redirectUrl?.let { redirectUrl -> stringUrl.startsWith(redirectUrl) } == true) {
                // If the current URL starts with the redirect URL, terminate the current journey.
                result = true

                // The event is emitted from a coroutine because this override must return
                // synchronously.
                viewModelScope.launch {
                    mutableEvents.emit(NavigationEvent.Idle)
                }
            }
        }

        return result
    }

    /**************************************
     * Handle 'Quit Payment' Dialog
     **************************************/

    fun showTimeoutDialog() {
        // Sets quitPaymentRequested, the same flag that hideTimeoutDialog clears.
        setState {
            copy(quitPaymentRequested = true)
        }
    }

    fun onConfirmPaymentTimeOutButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(NavigationEvent.Idle)
        }
    }

    fun hideTimeoutDialog() {
        setState {
            copy(quitPaymentRequested = false)
        }
    }

    fun onQuitButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(NavigationEvent.Idle)
        }
    }

    private fun setState(reduce: PaymentWebViewState.() -> PaymentWebViewState) {
        // update applies the reducer atomically and retries if the state changed in the meantime.
        mutableState.update { it.reduce() }
    }

    private fun startCountdown() {
        val countDownMs = 1.seconds.inWholeMilliseconds
        val timerMs = 15.minutes.inWholeMilliseconds

        // onTick fires about once a second with the remaining time, and onFinish fires after the
        // full 15 minutes and sets paymentTimedOut.
        val timer = object : CountDownTimer(timerMs, countDownMs) {
            override fun onTick(millisUntilFinished: Long) {
                setState {
                    copy(paymentCountDown = formatTimeMillis(remainingTimeMillis = millisUntilFinished))
                }
            }

            override fun onFinish() {
                setState {
                    copy(paymentTimedOut = true)
                }
            }
        }
        timer.start()
    }

    /**
     * Splits the remaining milliseconds into whole minutes and seconds, each zero-padded to two
     * digits. For example, 754321 ms gives 754 s, which is 12 minutes and 34 seconds and is
     * returned as 12:34, while 65000 ms gives 01:05.
     */
    private fun formatTimeMillis(remainingTimeMillis: Long): String {
        // Convert milliseconds to total seconds
        val totalSeconds = remainingTimeMillis / 1000

        // Calculate minutes
        val minutes = totalSeconds / 60

        // Calculate remaining seconds after converting total seconds to minutes
        val seconds = totalSeconds % 60

        // Format the time in MM:SS format
        return String.format("%2s:%2s", minutes.toString().padStart(2, '0'), seconds.toString().padStart(2, '0'))
    }
}
