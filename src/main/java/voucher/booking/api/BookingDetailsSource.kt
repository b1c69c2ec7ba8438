package voucher.booking.api

import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalBookingDetails
import io.reactivex.rxjava3.core.Single as ResultWrapper

interface BookingDetailsSource {
    /**
     * Returns the booking details for one voucher at one partner and experience, wrapped so that
     * failures come back as a value.
     */
    fun fetchBookingDetails(
        voucherId: String,
        partnerId: String,
        experienceId: String
    ): ResultWrapper<LocalBookingDetails>
}
