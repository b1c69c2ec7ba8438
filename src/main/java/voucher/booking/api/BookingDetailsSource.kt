package voucher.booking.api

import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalBookingDetails
import io.reactivex.rxjava3.core.Single

interface BookingDetailsSource {
    /**
     * Returns the booking details for one voucher at one partner and experience as a Single, which
     * ends with the error when the request fails.
     */
    fun fetchBookingDetails(
        voucherId: String,
        partnerId: String,
        experienceId: String
    ): Single<LocalBookingDetails>
}
