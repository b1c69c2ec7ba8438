/*
 * Single shared error object passing one fixed message to BaseError.
 */
package app.checkout.error

import api.errors.BaseError

object CustomerDetailsError :
    BaseError("Unable Get Customer Details!")
