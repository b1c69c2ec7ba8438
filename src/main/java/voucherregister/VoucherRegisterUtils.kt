/*
 * Splits by position only: "ABC1234567" gives "ABC1234" and "567", and a code of three or fewer
 * characters gives an empty first part and the whole code as the second.
 */
package voucherregister

/**
 * Splits a raw (scanned) voucher code into the voucher number and its confirmation code, the two
 * values the register call takes; the confirmation code is the last [CONFIRMATION_CODE_LENGTH]
 * characters (ConfirmationViewModel accepts a confirmation code of that length only).
 */
object VoucherRegisterUtils {
    const val CONFIRMATION_CODE_LENGTH = 3

    fun firstPart(rawVoucherCode: String): String = rawVoucherCode.dropLast(CONFIRMATION_CODE_LENGTH)

    fun secondPart(rawVoucherCode: String): String = rawVoucherCode.takeLast(CONFIRMATION_CODE_LENGTH)
}
