/*
 * Holds one required id string, matching the only field of PushSubscriptionResponse.
 */
package com.norvino.smartboxbeneficiary.api.model

data class PushUnsubscription (
    val id: String
)
