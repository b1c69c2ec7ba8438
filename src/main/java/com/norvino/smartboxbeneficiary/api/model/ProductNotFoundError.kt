/*
 * Pairs a required code string with a required message string; neither may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ProductNotFoundError (
    val code: String,
    val message: String
)
