/*
 * Holds the values shown for one voucher ticket; by default it describes a loading ticket with
 * empty text and every other flag off.
 */
package voucher.state

data class VoucherTicketState(
    val isLoading: Boolean = true,
    val code: String = "",
    val confirmationCode: String = "",
    val title: String = "",
    val expirationDate: String? = null,
    val numberOfPeople: String? = null,
    val isRedeemed: Boolean = false,
    val isInactive: Boolean = false,
    val isUpcoming: Boolean = false,
    val isInShareMode: Boolean = false,
    val showBarCode: Boolean = false
)
