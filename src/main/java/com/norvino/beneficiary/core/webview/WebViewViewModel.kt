package com.norvino.beneficiary.core.webview

import android.app.Application
import androidx.lifecycle.viewModelScope
import common.DispatcherProvider
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ResultState
import validation.ConfigService
import app.core.StateViewModel

class WebViewViewModel(
    application: Application,
    dispatcherProvider: DispatcherProvider,
    private val shireValidationUseCase: ConfigService,
    private val featureToggleUseCase: FeatureToggleChecker
) : StateViewModel<WebViewState>(application, dispatcherProvider, initialState = WebViewState.InitState) {

    fun checkLogin() {
        viewModelScope.launch {
            // Validation runs on the IO dispatcher; the state is updated from that context.
            withContext(dispatcherProvider.io) {
                updateState(
                    mutableState,
                    when (shireValidationUseCase.validate()) {
                        is ResultState.Error -> WebViewState.CloseState
                        is ResultState.Success -> WebViewState.LoadedState
                    }
                )
            }
        }
    }

    /**
     * Read each time InitState is rendered, so the current toggle value decides whether the login
     * check runs.
     */
    fun isAuthFeatureEnabled() = featureToggleUseCase.isEnabled(FeatureToggle.WEBVIEW_SHIRE_AUTHENTICATION_FEATURE)
}
