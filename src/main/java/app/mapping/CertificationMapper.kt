/*
 * Converts a set of partner-model certifications into the state-layer set, dropping every value
 * other than COVID_19 and CUSTOMER_FAVOURITE.
 */
package app.mapping

import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Partner
import partner.model.PartnerCertification

fun Set<PartnerCertification>.toPartnerCertifications() = mapNotNull {
    when (it) {
        PartnerCertification.COVID_19 -> Partner.Certification.COVID_19
        PartnerCertification.CUSTOMER_FAVOURITE -> Partner.Certification.CUSTOMER_FAVOURITE
        else -> null
    }
}.toSet()
