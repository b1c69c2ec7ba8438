/*
 * A plain exception with no message, cause or fields of its own.
 */
package com.norvino.beneficiary.data.vouchers.legacy.errors

class NoBedBanksAvailabilityException : Exception()
