/*
 * Events the authentication view model emits; LoginSuccess reports a logged-in user.
 */
package com.norvino.beneficiary.authentication.prompt

sealed class AuthenticationEvent {

    object LoginSuccess : AuthenticationEvent()

}
