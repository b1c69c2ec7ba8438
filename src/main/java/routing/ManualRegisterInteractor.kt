/*
 * Argument-free navigate hook; the implementation chooses the destination it opens.
 */
package routing

/**
 * Navigates to the manual voucher register flow (VoucherAuthUserFragment).
 */
interface ManualRegisterInteractor {
    fun navigate()
}
