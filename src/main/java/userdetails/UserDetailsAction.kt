/*
 * User actions that a user-details form screen can send, each a stateless singleton.
 */
package userdetails

sealed class UserDetailsAction {
    object Close: UserDetailsAction()
    object Submit: UserDetailsAction()
    object ToggleShareInfo: UserDetailsAction()
    object ToggleTerms: UserDetailsAction()
    object Edit: UserDetailsAction()
}
