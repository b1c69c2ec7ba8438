/*
 * Holds the code and message of an authentication error.
 */
package com.norvino.smartboxbeneficiary.api.model

data class AuthError(val code: String,
                     val message: String
)
