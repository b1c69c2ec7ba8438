/*
 * Loads one page of reviews for the selected voucher's product in the requested sort order. It
 * checks for a selected voucher and then for a product id, returning a different domain error for
 * each, before asking the repository.
 */
package app.booking.activity

import activity.model2.ActivityReviews as ActivityReviews2
import activity.model2.ReviewSortType
import app.util.ResultState
import app.util.toDomainError
import app.vouchers.VouchersRepository
import booking.list.BookingRepository
import com.norvino.beneficiary.domain.exceptions.VoucherNotSelectedException
import com.norvino.beneficiary.domain.exceptions.VoucherProductNotFoundException

class GetSelectedActivityReviewsUseCase(
    private val bookingActivitiesRepository: BookingRepository,
    private val vouchersRepository: VouchersRepository,
) {

    /**
     * The sort and page are passed to the repository untouched; no range check is done on the
     * page.
     */
    suspend operator fun invoke(sort: ReviewSortType, page: Int): ResultState<ActivityReviews2> {
        val selectedVoucher = vouchersRepository.getSelectedVoucher()
            ?: return ResultState.Error(reason = VoucherNotSelectedException().toDomainError())

        return selectedVoucher.product?.id?.let {
            // This non-local return exits invoke with the repository's result, so a repository
            // error is never replaced by the product-not-found error.
            return bookingActivitiesRepository.fetchSortedProducts(it, sort, page)
        } ?: ResultState.Error(reason = VoucherProductNotFoundException().toDomainError())
    }
}
