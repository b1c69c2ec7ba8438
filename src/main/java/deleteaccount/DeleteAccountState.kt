/*
 * Three stateless singletons, so a when over them needs no else branch, and states compare by
 * identity.
 */
package deleteaccount

/**
 * The outcome of a delete-account request, as rendered by DeleteAccountFragment (the question
 * screen is shown before any state arrives).
 */
sealed class DeleteAccountState {
    object Loading : DeleteAccountState()

    object Success : DeleteAccountState()

    object Error : DeleteAccountState()
}
