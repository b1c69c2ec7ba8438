/*
 * Serializable partner record holding a name, location, certifications, ratings and contact
 * details, plus helpers that render the location as text at three levels of detail and test for
 * one certification. Properties without defaults must appear in decoded input; certifications must
 * be present but may be null.
 */
package app.activity.model

import app.place.Contact2
import app.place.Price2
import app.place.Location as Location2
import app.util.appendWithSeparator
import app.util.orFalse
import kotlinx.serialization.Contextual
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable
@SerialName("com.norvino.beneficiary.domain.partner.model.Partner")
data class Partner(

    val id: String?,

    @Required
    val name: String,

    @Required
    val location: Location2,

    val supplementalCharges: String? = null,

    @Required
    val certifications: List<Certification>?,

    val contacts: List<Contact2>? = null,

    @Contextual
    val tripAdvisorRating: BigDecimal? = null,

    val tripAdvisorIconUrl: String? = null,

    val tripAdvisorReviewCount: Int? = null,

    @Required
    val tripAdvisorUrl: String,

    val description: String? = null,

    val averageDailyRate: Price2? = null,

    val contactPolicy: String? = null,

    val contactSettings: ContactSettings = ContactSettings(),

    ) {

    /**
     * Defaults to varies = false, so input without contactSettings decodes to
     * ContactSettings(false).
     */
    @Serializable
    @SerialName("com.norvino.beneficiary.domain.partner.model.Partner.ContactSettings")
    data class ContactSettings(val varies: Boolean = false)

    /**
     * Entries encode by constant name, such as CUSTOMER_FAVOURITE; the id strings play no part in
     * serialization here.
     */
    @SerialName("com.norvino.beneficiary.domain.partner.model.Partner.Certification")
    enum class Certification(val id: String) {
        COVID_19("covid"),
        CUSTOMER_FAVOURITE("customerFavourite"),
        UNKNOWN("unknown")
    }

    /**
     * Joins address, city, postal code and country in that order with ", " between parts; the
     * Brief form drops the postal code and the Minimal form keeps only city and country.
     */
    fun describeLocation(): String = StringBuilder()
        .appendWithSeparator(location.address, ", ")
        .appendWithSeparator(location.city, ", ")
        .appendWithSeparator(location.postalCode, ", ")
        .appendWithSeparator(location.country, ", ")
        .toString()

    fun describeLocationBrief(): String = StringBuilder()
        .appendWithSeparator(location.address, ", ")
        .appendWithSeparator(location.city, ", ")
        .appendWithSeparator(location.country, ", ")
        .toString()

    fun describeLocationMinimal(): String = StringBuilder()
        .appendWithSeparator(location.city, ", ")
        .appendWithSeparator(location.country, ", ")
        .toString()

    /**
     * Because certifications may be null, contains gives a nullable result, and orFalse reduces it
     * to a plain Boolean.
     */
    fun hasCustomerFavourite(): Boolean = certifications?.contains(Certification.CUSTOMER_FAVOURITE).orFalse()
}
