package app.voucher2

class VoucherCodeValidator {

    // A card code has 9 characters, a voucher code 12
    fun isValidCode(code: String): Boolean? {
        // Only the raw length is checked, with no trimming. For example, "ABC" gives false.
        return code.length == 9 || code.length == 12
    }
}
