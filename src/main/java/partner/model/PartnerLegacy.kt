/*
 * Describes a partner by a required id; everything else is optional, and certifications defaults
 * to an empty set rather than null.
 */
package partner.model

data class PartnerLegacy(
    val id: String,
    val name: String? = null,
    val supplementalCharges: String? = null,
    val certifications: Set<PartnerCertification> = emptySet(),
    val location: PartnerLocationLegacy? = null,
    val contacts: PartnerContactsLegacy? = null
)
