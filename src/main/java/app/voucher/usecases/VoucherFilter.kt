package app.voucher.usecases

import app.voucher3.Voucher

/**
 * A voucher filter is a suspending predicate, so it can be passed wherever a (Voucher) -> Boolean
 * suspend function is expected.
 */
interface VoucherFilter : suspend (Voucher) -> Boolean {

    /**
     * @return `true` when [voucher] matches the filter.
     */
    override suspend operator fun invoke(voucher: Voucher): Boolean
}
