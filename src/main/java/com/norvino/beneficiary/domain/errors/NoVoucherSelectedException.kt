/*
 * One shared instance whose stack trace is captured at first initialisation, not where it is
 * thrown.
 */
package com.norvino.beneficiary.domain.errors

object NoVoucherSelectedException : IllegalArgumentException("No Voucher selected")
