/*
 * Defines three data-free singleton screen states: empty, loading and failed.
 */
package voucher.state

sealed class VoucherTicketUiState {

    object Empty : VoucherTicketUiState()

    object Loading : VoucherTicketUiState()

    object Failed : VoucherTicketUiState()
}
