/*
 * Describes a searched place by name, optional description, qualified name, radius and
 * coordinates. The companion keeps one UNKNOWN placeholder, which BookingSearchCriteria uses as
 * its default. create builds an instance only when all of the required parts are present.
 */
package app.search2

import app.place.Coordinates2 as Coordinates
data class BookingSearchLocation(

    val name: String,

    val description: String? = null,

    val qualifiedName: String? = null,

    val radius: Double? = null,

    val coordinates: Coordinates? = null
) {

    companion object {

        // Placeholder used when no location has been chosen
        private val UNKNOWN =
            BookingSearchLocation("-", "-", "-", null, null)

        fun getUnknown() = UNKNOWN

        fun create(
            name: String?,
            description: String?,
            qualifiedName: String?,
            radius: Double?,
            coordinates: Coordinates?
        ): BookingSearchLocation? {
            // Description and coordinates may be null, but a missing name, qualifiedName or radius
            // rejects the whole location.
            return if (name == null || qualifiedName == null || radius == null) {
                null /* Indicates the data was partial. */
            } else {
                BookingSearchLocation(
                    name,
                    description,
                    qualifiedName,
                    radius,
                    coordinates
                )
            }
        }
    }

    /**
     * Data class equality compares fields, so any instance with "-" texts and null radius and
     * coordinates counts as unknown; create never builds one, since it requires a radius.
     */
    val isUnknown: Boolean
        get() = this == UNKNOWN
}
