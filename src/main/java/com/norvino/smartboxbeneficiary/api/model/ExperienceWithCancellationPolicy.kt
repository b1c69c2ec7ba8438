package com.norvino.smartboxbeneficiary.api.model

/**
 * Object showing if free cancellation policy is allowed
 * @param id the activity's unique identifier
 * @param components The list of the components contained in this activity
 * @param isCancellable Indicates if cancellation policy can be applied free of charge
 * @param cancellationPolicyDays If the experience has free cancellation, that will apply when the user cancel his booking before / equal to this number of days
 */

data class ExperienceWithCancellationPolicy(
    val id: String,
    val components: Array<Component>,
    val isCancellable: Boolean,
    val cancellationPolicyDays: Float? = null
)
