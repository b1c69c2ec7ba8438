/*
 * Holds a single required id string, the same shape PushUnsubscription uses.
 */
package com.norvino.smartboxbeneficiary.api.model

data class PushSubscriptionResponse(
    val id: String
)
