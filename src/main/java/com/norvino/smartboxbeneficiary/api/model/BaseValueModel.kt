/*
 * Immutable data class wrapping one non-null value string, compared and hashed by it.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BaseValueModel(
    val value:String
)
