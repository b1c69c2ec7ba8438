/*
 * States the More screen can show; only UserAuthenticated carries data, the user's email.
 */
package com.norvino.beneficiary.settings.home

sealed class MoreUiState {

    object Unverified : MoreUiState()

    object Pending : MoreUiState()

    object Verified : MoreUiState()

    data class UserAuthenticated(val email: String) : MoreUiState()

    object LoggedOut : MoreUiState()

}
