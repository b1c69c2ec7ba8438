/*
 * A closed set of three singleton states, so a when over them can be exhaustive.
 */
package prilatia

sealed class VoucherStatus {
    object Idle : VoucherStatus()
    object Loading : VoucherStatus()
    object Failed : VoucherStatus()
}
