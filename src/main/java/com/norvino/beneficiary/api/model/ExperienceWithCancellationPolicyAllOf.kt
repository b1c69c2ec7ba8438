/*
 * Maps a JSON object with a required isCancellable flag and an optional, fractional
 * cancellationPolicyDays that decodes to null when absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class ExperienceWithCancellationPolicyAllOf (
    @SerialName(value = "isCancellable")
    val isCancellable: kotlin.Boolean,
    @SerialName(value = "cancellationPolicyDays")
    val cancellationPolicyDays: kotlin.Float? = null
)
