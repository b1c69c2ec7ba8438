/*
 * Holds a partner's optional phone, email and website and an optional preferred method; every
 * field defaults to null.
 */
package partner.model

data class PartnerContactsLegacy(
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    val website: String? = null,
    val preferredContactMethod: ContactMethod? = null
) {

  /**
   * ON_PREMISES and NO_PREFERENCE have no matching contact field in this class.
   */
  enum class ContactMethod {
    PHONE_NUMBER,
    EMAIL_ADDRESS,
    WEBSITE,
    ON_PREMISES,
    NO_PREFERENCE
  }
}
