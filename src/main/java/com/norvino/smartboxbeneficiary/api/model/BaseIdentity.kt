/*
 * Immutable data class wrapping one non-null id string; equality compares that id.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BaseIdentity (
    val id:String
)
