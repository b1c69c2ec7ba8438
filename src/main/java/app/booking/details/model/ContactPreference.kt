/*
 * A closed set, so a when over it needs no else branch. Four kinds carry the enabled flag; None
 * has no flag and is one shared instance.
 */
package app.booking.details.model

/**
 * How the partner is to be contacted; [enabled] tells whether that contact is offered as an action.
 */
sealed class ContactPreference {
    data class Phone(val enabled: Boolean) : ContactPreference()
    data class Email(val enabled: Boolean) : ContactPreference()
    data class PhoneAndEmail(val enabled: Boolean) : ContactPreference()
    data class Website(val enabled: Boolean) : ContactPreference()
    object None : ContactPreference()
}
