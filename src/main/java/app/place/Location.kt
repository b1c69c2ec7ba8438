/*
 * Describes a place by city and address, plus optional region, postal code, coordinates and
 * country. It is value-like: equals, hashCode and toString all cover the same six fields, so equal
 * locations hash alike and can be used in sets or as map keys. Coordinate equality relies on the
 * Coordinates2 type's own equals.
 */
package app.place

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Location")
class Location(
    val city: String,
    val address: String,
    val regionName: String? = null,
    val postalCode: String? = null,
    val coordinates: Coordinates2? = null,
    val country: String? = null
) {
    /**
     * Equal only when all six fields match, with two null optional fields counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Location) return false
        if (city != other.city) return false
        if (address != other.address) return false
        if (regionName != other.regionName) return false
        if (postalCode != other.postalCode) return false
        if (coordinates != other.coordinates) return false
        if (country != other.country) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with the usual multiplier of 31, so field order changes the hash; a
        // null optional field adds 0, matching equals treating two nulls as equal.
        var result = city.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + (regionName?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Location(city=$city, address=$address, regionName=$regionName, " +
                "postalCode=$postalCode, coordinates=$coordinates, country=$country)"
    }
}
