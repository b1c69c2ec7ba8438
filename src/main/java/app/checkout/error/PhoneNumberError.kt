/*
 * Fixed-message error; as a data class, instances with equal flags compare equal.
 */
package app.checkout.error

import api.errors.BaseError

data class PhoneNumberError(val isIncludingShippingAddress: Boolean) :
    BaseError("The phone number entered in either the shipping or billing address is incorrect or is outside the address country.")
