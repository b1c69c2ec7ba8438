/*
 * User profile where only the email is required; being Serializable lets it pass through Java
 * serialization.
 */
package app.user

import java.io.Serializable

data class UserLegacy(
    val email: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val authenticationRecovered: Boolean = false,
    val pushNotificationsRegistrationCode: String? = null,
) : Serializable
