/*
 * Holds a partner's place: city and address are required, while region, postal code, country and
 * coordinates may be null.
 */
package partner.model

data class PartnerLocationLegacy(
    val city: String,
    val address: String,
    val regionName: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null
)
