/*
 * Converts two API partner shapes into the same Partner2 model: ActivityDetailsPartner, whose
 * address data sits in a nested location object, and PartnerDetails, which carries the same fields
 * flat. Both public methods fill identical Partner2 fields. Each contact goes through the private
 * toContactInfo, which copies it and maps its preferred contact method across enums. Nullable
 * certification and contact lists stay null rather than becoming empty. A missing TripAdvisor URL
 * becomes an empty string.
 */
package app.partner

import com.norvino.beneficiary.api.model.ActivityDetailsPartner
import com.norvino.beneficiary.api.model.Contact
import com.norvino.beneficiary.api.model.PartnerDetails
import app.activity.model.Partner as Partner2
import app.cms.config.TripadvisorImages
import app.place.Contact2
import app.place.Coordinates2
import app.place.Location as Location2
import booking.activity.toCertificationType
import java.math.BigDecimal

object PartnerMapper {

    /**
     * Copies phone, email and website as they are and maps the preference enum value for value.
     * Because the when is an expression, it must cover every Contact value, so adding a value to
     * the source enum stops compilation until a branch is added here.
     */
    private fun toContactInfo(contact: Contact) = Contact2(
        phoneNumber = contact.phoneNumber,
        emailAddress = contact.emailAddress,
        website = contact.website,
        preferredContactMethod = when (contact.preferredContactMethod) {
            Contact.PreferredContactMethod.PHONE_NUMBER -> Contact2.PreferredContactMethod.PHONE_NUMBER
            Contact.PreferredContactMethod.EMAIL_ADDRESS -> Contact2.PreferredContactMethod.EMAIL_ADDRESS
            Contact.PreferredContactMethod.WEBSITE -> Contact2.PreferredContactMethod.WEBSITE
            Contact.PreferredContactMethod.ON_PREMISES -> Contact2.PreferredContactMethod.ON_PREMISES
            Contact.PreferredContactMethod.NO_PREFERENCE -> Contact2.PreferredContactMethod.NO_PREFERENCE
            // A contact with no preference keeps none; it is not turned into NO_PREFERENCE.
            null -> null
        }
    )

    /**
     * Reads city, address, region, postal code and coordinates from partner.location. Latitude and
     * longitude are converted to Double only when present, and null passes through to fromDoubles.
     * The rating is rebuilt as a BigDecimal from its string form, so the printed digits are kept,
     * for example 4.5 becomes exactly 4.5. The icon URL is looked up from the raw rating and is
     * null when no tripadvisorImages is given.
     */
    fun fromActivityDetails(
        partner: ActivityDetailsPartner,
        tripadvisorImages: TripadvisorImages?
    ): Partner2 = Partner2(
        id = partner.id,
        name = partner.name,
        location = Location2(
            city = partner.location.city,
            address = partner.location.address,
            regionName = partner.location.regionName,
            postalCode = partner.location.postalCode,
            coordinates = Coordinates2.fromDoubles(
                latitude = partner.location.latitude?.toDouble(),
                longitude = partner.location.longitude?.toDouble()),
            ),
        supplementalCharges = partner.supplementalCharges,
        certifications = partner.certifications?.map { toCertificationType(it.value) },
        contacts = partner.contacts?.map { toContactInfo(it) },
        tripAdvisorRating = partner.tripadvisorRating?.let { BigDecimal(it.toString()) },
        tripAdvisorReviewCount = partner.tripadvisorReviewCount,
        tripAdvisorIconUrl = tripadvisorImages?.getRatingImage(partner.tripadvisorRating),
        tripAdvisorUrl = partner.tripadvisorUrl ?: ""
    )

    /**
     * Produces the same mapping as fromActivityDetails, but takes location fields directly from
     * partner. Any change to one mapper usually has to be mirrored in the other to keep both paths
     * consistent.
     */
    fun fromPartnerDetails(
        partner: PartnerDetails,
        tripadvisorImages: TripadvisorImages?
    ): Partner2 = Partner2(
        id = partner.id,
        name = partner.name,
        location = Location2(
            city = partner.city,
            address = partner.address,
            regionName = partner.regionName,
            postalCode = partner.postalCode,
            coordinates = Coordinates2.fromDoubles(
                latitude = partner.latitude?.toDouble(),
                longitude = partner.longitude?.toDouble()),
            ),
        supplementalCharges = partner.supplementalCharges,
        certifications = partner.certifications?.map { toCertificationType(it.value) },
        contacts = partner.contacts?.map { toContactInfo(it) },
        tripAdvisorRating = partner.tripadvisorRating?.let { BigDecimal(it.toString()) },
        tripAdvisorReviewCount = partner.tripadvisorReviewCount,
        tripAdvisorIconUrl = tripadvisorImages?.getRatingImage(partner.tripadvisorRating),
        tripAdvisorUrl = partner.tripadvisorUrl ?: ""
    )
}
