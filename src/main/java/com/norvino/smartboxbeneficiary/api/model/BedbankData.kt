/*
 * Immutable data class grouping three non-null strings: sessionId, optionId and optionHash.
 */
package com.norvino.smartboxbeneficiary.api.model

data class BedbankData (
    val sessionId : String,
    val optionId: String,
    val optionHash:String
)
