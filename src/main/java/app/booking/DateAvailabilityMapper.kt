/*
 * Maps the service-layer availability Status onto the domain AvailabilityStatus, each constant to
 * its same-named counterpart.
 */
package app.booking

import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.DateAvailability.Status
import com.norvino.beneficiary.domain.legacy.model.DateAvailability

fun Status.toAvailability(): DateAvailability.AvailabilityStatus {
    // As an expression, this when must cover every Status constant.
    return when (this) {
        Status.PROVISIONAL -> DateAvailability.AvailabilityStatus.PROVISIONAL
        Status.AVAILABLE -> DateAvailability.AvailabilityStatus.AVAILABLE
        Status.UNAVAILABLE -> DateAvailability.AvailabilityStatus.UNAVAILABLE
    }
}
