/*
 * Maps activity or experience partner details from the API into the Partner state used by
 * vouchers. Certifications go through toFeatureSet and then toPartnerCertifications, and only the
 * first contact is kept.
 */
package app.mapping

import com.norvino.beneficiary.api.model.ActivityOrExperiencePartnerDetails
import com.norvino.beneficiary.api.model.Contact
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Partner
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.PartnerContacts
import mapper.voucher.toFeatureSet

/**
 * A null certifications list gives an empty set, and a null or empty contacts list gives null
 * contacts. The two null arguments are passed by position, so the argument order must follow the
 * Partner constructor.
 */
fun ActivityOrExperiencePartnerDetails.toPartner() = Partner(
    id,
    name,
    location.address,
    location.city,
    location.postalCode,
    location.regionName,
    supplementalCharges,
    null,
    null,
    location.longitude,
    location.latitude,
    certifications?.toFeatureSet()?.toPartnerCertifications().orEmpty(),
    contacts?.getOrNull(0)?.toPartnerContacts()
)

/**
 * Copies phone, email and website as they are and maps the preferred method one-to-one onto the
 * state enum.
 */
fun Contact.toPartnerContacts() = PartnerContacts(
    phoneNumber,
    emailAddress,
    website,
    when (preferredContactMethod) {
        Contact.PreferredContactMethod.PHONE_NUMBER -> PartnerContacts.PreferredContactMethod.PHONE_NUMBER
        Contact.PreferredContactMethod.EMAIL_ADDRESS -> PartnerContacts.PreferredContactMethod.EMAIL_ADDRESS
        Contact.PreferredContactMethod.WEBSITE -> PartnerContacts.PreferredContactMethod.WEBSITE
        Contact.PreferredContactMethod.ON_PREMISES -> PartnerContacts.PreferredContactMethod.ON_PREMISES
        Contact.PreferredContactMethod.NO_PREFERENCE -> PartnerContacts.PreferredContactMethod.NO_PREFERENCE
        // A missing preference stays null rather than becoming NO_PREFERENCE.
        null -> null
    }
)
