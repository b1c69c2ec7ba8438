/*
 * Supplies the current Session through a suspending fetch that callers must await.
 */
package provider

interface SessionStore {
    suspend fun fetch(): Session
}
