package app.state2

/**
 * Define a contract class for presentation of application aspects
 */
interface AppStateService {
    /**
     * Minimum version of the app to use, if enforced.
     */
    fun getForceUpdateVersion(): String

    /**
     * If the soft update pop-up is already notified.
     */
    fun isSoftUpdateAlreadyNotified(): Boolean

    /**
     * If the delete account pop-up is already asked.
     */
    fun isAccountDeletionAlreadyAsked(): Boolean

    /**
     * Minimum version of the app to use, if suggested rather than enforced.
     */
    fun getSuggestUpdateVersion(): String
}
