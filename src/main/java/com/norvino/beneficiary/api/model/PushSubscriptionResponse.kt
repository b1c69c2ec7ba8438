/*
 * Serializable model holding one string id under the JSON key "id".
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushSubscriptionResponse(
    @SerialName("id")
    val id: String
)
