/*
 * Holds the retail home's sign-out. It clears the stored user, the language and the
 * account-deletion flag in that order. It then emits SignedOut for RetailHomeActivity to act on.
 */
package com.norvino.beneficiary.retail.home

import android.app.Application
import app.core.CoroutineDispatcherProvider
import app.core.StateViewModel
import app.di2.Marker
import app.state2.SetAlreadyAskAccountDeletionUseCase
import app.user.ClearCurrentUserUseCaseLegacy
import locale2.ClearSelectedLanguageUseCase

/** The one state RetailHomeActivity renders: the retailer has signed out. */
sealed class RetailHomeState : Marker {
    object SignedOut : RetailHomeState()
}

class RetailHomeViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val clearCurrentUserUseCase: ClearCurrentUserUseCaseLegacy,
    private val clearSelectedLanguageUseCase: ClearSelectedLanguageUseCase,
    private val setAlreadyAskAccountDeletionUseCase: SetAlreadyAskAccountDeletionUseCase
) : StateViewModel<RetailHomeState>(application, dispatcherProvider) {

    /**
     * Logs out as the "more" tab's log-out does: the user (the retailer), the language and the
     * account-deletion flag are cleared, so the program starts again from its language choice.
     */
    fun signOut() {
        launchSafely {
            clearCurrentUserUseCase.run()
            clearSelectedLanguageUseCase.run()
            setAlreadyAskAccountDeletionUseCase.execute(false)
            // Emitted only after all three steps, so the welcome screen opens with user and
            // language already cleared. If a step throws, the later steps and this state are
            // skipped.
            mutableState.updateState(RetailHomeState.SignedOut)
        }
    }
}
