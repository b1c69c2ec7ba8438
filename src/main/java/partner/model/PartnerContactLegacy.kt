/*
 * Pairs one contact string with the kind of contact it holds.
 */
package partner.model

data class PartnerContactLegacy(
    val type: ContactType,
    val value: String
) {

  enum class ContactType {
    PHONE_NUMBER,
    EMAIL,
    WEBSITE,
  }
}
