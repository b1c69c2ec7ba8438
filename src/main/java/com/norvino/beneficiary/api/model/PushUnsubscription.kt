/*
 * Serializable model wrapping one string id, read and written under the JSON key "id".
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushUnsubscription(
    @SerialName("id")
    val id: String
)
