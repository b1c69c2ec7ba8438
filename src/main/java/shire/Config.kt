/*
 * Declares a suspending check that maps a Shire token to a ShireStatus.
 */
package shire

interface Config {

    suspend fun validateShire(shireToken: String): ShireStatus
}
