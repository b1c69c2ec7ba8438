/*
 * Suspending getters and setters for the notification and marketing enabled flags.
 */
package session

interface ConsentRepository {
    suspend fun setNotificationsEnabled(value: Boolean)
    suspend fun setMarketingEnabled(value: Boolean)
    suspend fun isNotificationsEnabled(): Boolean
    suspend fun isMarketingEnabled(): Boolean
}
