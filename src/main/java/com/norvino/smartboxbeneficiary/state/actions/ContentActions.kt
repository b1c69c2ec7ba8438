/*
 * Loads the cancellation-policy text from Firebase Storage and reports progress through Start, End
 * and Failed actions. The loader builds a storage key from the user type, the account code or a
 * given voucher code, and the environment name when a session check passes. Nothing runs while a
 * load is already marked as in progress. Success and failure arrive through two shared listener
 * objects, which dispatch the End or Failed action.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.errors.AppErrorFactory
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.SessionChecker
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.RequestStatus
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.StorageProvider
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import java.util.Locale
import tw.zenlevex.rekotlin.Action
import tw.zenlevex.rekotlin.Store

object ContentActions {
    object ClearError : Action
    object ClearCancellationPolicy : Action

    object RefreshCancellationPolicyStart : Action
    /**
     * Carries the policy file's contents as decoded text.
     */
    data class RefreshCancellationPolicyEnd(val text: String) : Action
    data class RefreshCancellationPolicyFailed(val error: AppError) : Action

    /**
     * Passing a voucher code makes the storage key use it instead of the account code.
     */
    fun getCancellationPolicyData(voucherCode: String? = null): (AppState, Store<AppState>) -> Action? =
        CancellationPolicyLoader(voucherCode)

    class CancellationPolicyLoader(val voucherCode: String? = null) : (AppState, Store<AppState>) -> Action? {
        override fun invoke(currentState: AppState, store: Store<AppState>): Action? {
            Logger.debug("ContentActions", "getCancellationPolicyData")
            // Blocks overlapping loads: while the content status is LOADING, the thunk does
            // nothing and returns null.
            return if (currentState.content.status != RequestStatus.LOADING) {
                val sb = FeatureToggles.getUserType(context = AppConstants.appContext)
                val environment = AppEnvironment
                var accountCode = environment.getAccountCode().lowercase(Locale.getDefault())
                val env = environment.getEnvironmentName()
                // The voucher code replaces the account code as given, without lowercasing; for
                // example user type "pro", voucher "AB12" and env "prod" give "pro-AB12-prod" with
                // an active session.
                if (voucherCode != null) {
                    accountCode = voucherCode
                }

                // The environment name is appended to the storage key only when the session check passes
                val policyKey: String =
                    if (SessionChecker.isSessionActive(environment)) {
                        "$sb-$accountCode-$env"
                    } else "$sb-$accountCode"

                // Start is dispatched before the Firebase readiness check, so the not-ready path
                // also follows a Start with a Failed.
                ActionDispatcher.dispatch(RefreshCancellationPolicyStart)
                Logger.debug("ContentActions", "URL cancellation-policy/$policyKey")
                if (currentState.firebase.isReady) {
                    // Downloads at most 1024 * 1024 = 1,048,576 bytes; Firebase Storage fails the
                    // task for a larger file, which reaches the failure listener.
                    StorageProvider.getStorageReference().child("cancellation-policy/$policyKey")
                        .getBytes(1024 * 1024)
                        .addOnSuccessListener(PolicyDataSuccessListener)
                        .addOnFailureListener(PolicyDataFailureListener)
                } else {
                    // Used when Firebase is not ready, so no request is made.
                    val error =
                        AppError(
                            title = R.string.error_title,
                            message = "CancellationPolicyError",
                            code = "CP001"
                        )
                    ActionDispatcher.dispatch(ContentActions.RefreshCancellationPolicyFailed(error))
                }
                // The thunk returns null in every case; results come only through dispatched
                // actions.
                null
            } else null
        }

        object PolicyDataFailureListener : OnFailureListener {
            override fun onFailure(e: Exception) {
                // Converts the failure into an AppError titled with the upcoming-policy string.
                val errorMessage = AppErrorFactory.fromThrowable(e, R.string.upcoming_policy_title)
                ActionDispatcher.dispatch(ContentActions.RefreshCancellationPolicyFailed(errorMessage))
                Logger.debug("ContentActions", "getCancellationPolicyData: exception($e)")
            }
        }

        object PolicyDataSuccessListener : OnSuccessListener<ByteArray> {
            override fun onSuccess(bytes: ByteArray) {
                // Kotlin decodes the bytes as UTF-8.
                val textResponse = String(bytes)
                Logger.debug("ContentActions", "getCancellationPolicyData: it($textResponse)")
                ActionDispatcher.dispatch(ContentActions.RefreshCancellationPolicyEnd(textResponse))
            }
        }
    }
}
