/*
 * A sealed hierarchy sorts vouchers into five states: active, inactive, expired, upcoming and
 * redeemed. Each state has the same shape, an Int header plus an optional immutable voucher list,
 * so a `when` over PrilaTia can cover every case exhaustively.
 */
package voucher3

import app.voucher3.Voucher
import kotlinx.collections.immutable.ImmutableList

sealed class PrilaTia {
    abstract val header: Int
    /**
     * The list is nullable, so a state may carry no list at all, which is distinct from an empty
     * one, and readers must handle both.
     */
    abstract val vouchers: ImmutableList<Voucher>?
    
    data class Active(
        override val header: Int,
        override val vouchers: ImmutableList<Voucher>?
    ) : PrilaTia()

    data class Inactive(
        override val header: Int,
        override val vouchers: ImmutableList<Voucher>?
    ) : PrilaTia()

    data class Expired(
        override val header: Int,
        override val vouchers: ImmutableList<Voucher>?
    ) : PrilaTia()

    data class Upcoming(
        override val header: Int,
        override val vouchers: ImmutableList<Voucher>?
    ) : PrilaTia()

    data class Redeemed(
        override val header: Int,
        override val vouchers: ImmutableList<Voucher>?
    ) : PrilaTia()
}
