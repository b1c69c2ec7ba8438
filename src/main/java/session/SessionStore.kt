package session

import java.util.Locale

/**
 * Suspending session calls plus a synchronous cache clear and a mutable locale.
 */
interface SessionStore {
    suspend fun isSignedIn(): Boolean
    suspend fun refreshSession()
    suspend fun isGuest(): Boolean
    fun clearCache()
    suspend fun logout()
    var locale: Locale
}
