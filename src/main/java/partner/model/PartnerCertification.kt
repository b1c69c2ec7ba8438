/*
 * Lists the certifications a partner can carry, including an UNKNOWN value.
 */
package partner.model

enum class PartnerCertification {
  COVID_19,
  CUSTOMER_FAVOURITE,
  UNKNOWN
}
