/*
 * Turns one BeneficiaryApi booking lookup into a Single of LocalBookingDetails, converting the API
 * answer with toLocalBookingDetails.
 */
package voucher.booking.api

import api.sales.BeneficiaryApi
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalBookingDetails
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.toLocalBookingDetails
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Reads the booking made with a voucher for a partner experience from the beneficiary API. The
 * request runs on the io scheduler; a failed request ends the Single with its error.
 */
class BookingDetailsSourceImpl(
    private val beneficiaryApi: BeneficiaryApi,
) : BookingDetailsSource {

    override fun fetchBookingDetails(
        voucherId: String,
        partnerId: String,
        experienceId: String
    ): Single<LocalBookingDetails> =
        Single.fromCallable {
            // Inside fromCallable nothing is requested until subscription, and every subscription
            // sends its own request with the three ids in the order received.
            beneficiaryApi.getBookingDetails(voucherId, partnerId, experienceId).toLocalBookingDetails()
        }.subscribeOn(Schedulers.io())
}
