/*
 * Serializable record pairing an id and components with a cancellable flag; cancellationPolicyDays
 * defaults to null when absent from input.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceWithCancellationPolicy(
    val id: String,
    val components: List<Component>,
    val isCancellable: Boolean,
    val cancellationPolicyDays: Float? = null
)
