/*
 * Loads the registered vouchers, attaches an upcoming activity to each usable one by looking up
 * its code in the booking repository, saves the updated list and reports whether any vouchers were
 * found. A failed load is passed on as an error, and nothing is saved.
 */
package app.vouchers

import app.util.ResultState
import app.voucher3.Voucher
import booking.list.BookingRepository

class GetRegisteredVouchesUseCase(
    private val vouchersRepository: VouchersRepository,
    private val bookingActivitiesRepository: BookingRepository,
) {
    suspend operator fun invoke(): ResultState<Boolean> {
        // Get the vouchers by calling a method from vouchers repository
        return when (val result = vouchersRepository.getRegisteredVouchers()) {
            is ResultState.Success -> {
                // call get bookings and check if this had a result
                getBookings(result.data)
            }

            is ResultState.Error -> {
                ResultState.Error(reason = result.reason)
            }
        }
    }

    private suspend fun getBookings(vouchers: List<Voucher>): ResultState<Boolean> {
        val updatedList = mutableListOf<Voucher>()
        // Each voucher adds exactly one entry, so the saved list keeps the loaded order and size.
        vouchers.map { voucher ->
            if (voucher.canBeUsed()) {
                val result = bookingActivitiesRepository.fetchVoucher(voucher.code)
                when (result) {
                    is ResultState.Success -> {
                        updatedList.add(voucher.copy(upcomingActivity = result.data))
                    }
                    is ResultState.Error -> {
                        // Keep the voucher without its upcoming activity
                        updatedList.add(voucher.copy(upcomingActivity = null))
                    }
                }
            } else {
                updatedList.add(voucher)
            }
        }

        // Store the updated vouchers
        saveVouchers(updatedList)
        // Failed lookups do not change this result; an empty load still saves an empty list and
        // returns Success(false).
        return ResultState.Success(vouchers.isNotEmpty())
    }

    private suspend fun saveVouchers(vouchers: List<Voucher>) {
        vouchersRepository.saveVouchers(vouchers)
    }
}
