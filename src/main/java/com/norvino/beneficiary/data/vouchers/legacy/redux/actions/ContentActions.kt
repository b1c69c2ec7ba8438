/*
 * Groups the outcome actions for refreshing the cancellation policy: success carries the policy
 * text and failure an AppError. An instance holds a redux store, remote config repository, storage
 * source and language manager given to its constructor.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import app.di7.RemoteConfigRepository
import app.redux.ReduxStore
import tw.zenlevex.rekotlin.Action
import firebase.cms.FirebaseStorage as FirebaseStorageSource
import locale2.LanguageManager

class ContentActions(
        private val redux: ReduxStore,
        private val firebaseRemoteConfig: RemoteConfigRepository,
        private val firebaseStorage: FirebaseStorageSource,
        private val languageManager: LanguageManager
) {
    companion object

    data class RefreshCancellationPolicyEnd(val text: String) : Action
    data class RefreshCancellationPolicyFailed(val error: AppError) : Action
}
