/*
 * Supplies a string token through one suspending call.
 */
package token

interface TokenProvider {
    suspend fun fetchToken(): String
}
