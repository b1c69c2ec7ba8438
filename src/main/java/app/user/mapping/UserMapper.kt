/*
 * Maps between the legacy user model and the persisted user entity, copying email, first and last
 * name, and phone number.
 */
package app.user.mapping

import app.user.UserLegacy
import com.norvino.beneficiary.data.user.persistency.UserEntity

/**
 * The entity's countryCode is not taken from the legacy user and is set to an empty string.
 */
@Suppress("MagicNumber")
fun UserLegacy.toUserEntity(): UserEntity =
    UserEntity(
        email = this.email,
        countryCode = "",
        firstName = this.firstName,
        lastName = this.lastName,
        phoneNumber = this.phoneNumber
    )

/**
 * countryCode is not passed on to UserLegacy.
 */
fun UserEntity.toUserProfile(): UserLegacy =
    UserLegacy(
        email = this.email,
        firstName = this.firstName,
        lastName = this.lastName,
        phoneNumber = this.phoneNumber,
    )
