/*
 * One-method contract; the caller invokes navigate with no arguments.
 */
package routing

/**
 * Navigates to the automatic (scan) voucher register flow (VoucherAuthUserFragment).
 */
interface AutomaticRegisterInteractor {
    fun navigate()
}
