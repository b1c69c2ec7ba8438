/*
 * Signals that no voucher is selected, as a new instance each throw, unlike the singleton
 * NoVoucherSelectedException.
 */
package com.norvino.beneficiary.domain.exceptions

class VoucherNotSelectedException : Exception("No voucher selected")
