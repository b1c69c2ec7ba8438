/*
 * Groups session, option and option hash strings, all three required when decoded.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BedbankData(
    val sessionId: String, 
    val optionId: String, 
    val optionHash: String
)
