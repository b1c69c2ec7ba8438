/*
 * Holds one string, which kotlinx.serialization reads from and writes to the JSON key "value".
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartnerCertifications(
    @SerialName("value")
    val value: String
)
