/*
 * Thrown when a voucher lacks its required Product property; no cause attached.
 */
package com.norvino.beneficiary.domain.exceptions

class VoucherProductNotFoundException() : Exception("The voucher 'Product' property is required but could not be found")
