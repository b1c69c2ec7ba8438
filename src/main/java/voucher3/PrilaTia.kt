package voucher3

import app.voucher3.Voucher
import j80.b_2

/**
 * Every state carries the same two fields, so code can read header and vouchers from any state
 * without matching on the subtype first.
 */
sealed class PrilaTia {
    abstract val header: Int
    /**
     * Nullable in every state, so a state may carry no vouchers at all.
     */
    abstract val vouchers: b_2<Voucher>?
    
    data class Active(
        override val header: Int,
        override val vouchers: b_2<Voucher>?
    ) : PrilaTia()

    data class Inactive(
        override val header: Int,
        override val vouchers: b_2<Voucher>?
    ) : PrilaTia()

    data class Expired(
        override val header: Int,
        override val vouchers: b_2<Voucher>?
    ) : PrilaTia()

    data class Upcoming(
        override val header: Int,
        override val vouchers: b_2<Voucher>?
    ) : PrilaTia()

    data class Redeemed(
        override val header: Int,
        override val vouchers: b_2<Voucher>?
    ) : PrilaTia()
}
