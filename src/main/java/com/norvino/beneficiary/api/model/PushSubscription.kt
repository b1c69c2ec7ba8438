/*
 * Serializable pair of an application id and a device token, each under its same-named JSON key.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushSubscription(
    @SerialName("applicationId")
    val applicationId: String,
    @SerialName("deviceToken")
    val deviceToken: String
)
