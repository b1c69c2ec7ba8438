/*
 * Authentication check states: Loading while pending, then a result carrying the authenticated
 * flag.
 */
package com.norvino.beneficiary.booking.home

sealed class AuthState {
    object Loading : AuthState()
    data class AuthenticationResult(val isAuthenticated: Boolean) : AuthState()
}
