/*
 * Decides whether the web view may load. checkLogin runs the validation use case on the
 * dispatcher's upperBound context and turns its result into a state. The screen starts in
 * InitState, and the activity calls checkLogin only when auth is required and enabled.
 */
package com.norvino.beneficiary.core.webview

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.di2.PriceBounds
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ResultState
import shire.ShireValidationUseCase
import app.core.StateViewModel

class WebViewViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    private val shireValidationUseCase: ShireValidationUseCase,
    private val featureToggleUseCase: FeatureToggleChecker
) : StateViewModel<WebViewState>(application, dispatcherProvider, stateInitialValue = WebViewState.InitState) {

    fun checkLogin() {
        viewModelScope.launch {
            withContext(dispatcherProvider.upperBound) {
                // An error result closes the screen and a success result lets the page load.
                mutableState.updateState(
                    when (shireValidationUseCase()) {
                        is ResultState.Error -> WebViewState.CloseState
                        is ResultState.Success -> WebViewState.LoadedState
                    }
                )
            }
        }
    }

    /**
     * The activity reads this toggle alongside its own auth flag; with the toggle off, no login
     * check runs.
     */
    fun isAuthFeatureEnabled() = featureToggleUseCase.isEnabled(FeatureToggle.WEBVIEW_SHIRE_AUTHENTICATION_FEATURE)
}
