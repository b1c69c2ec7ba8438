/*
 * Sealed set of data-free singleton states that a PrilaTia value can be.
 */
package voucher4

sealed class PrilaTia {
    object Ready : PrilaTia()
    object Pending : PrilaTia()
    object Redeemed : PrilaTia()
    object Expired : PrilaTia()
    object Cancelled : PrilaTia()
    object Unknown : PrilaTia()
    object Empty : PrilaTia()
}
