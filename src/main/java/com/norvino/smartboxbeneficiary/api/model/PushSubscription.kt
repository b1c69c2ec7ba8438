/*
 * Pairs an applicationId with a deviceToken; both strings are required and have no defaults.
 */
package com.norvino.smartboxbeneficiary.api.model

data class PushSubscription(
    val applicationId: String,
    val deviceToken: String
)
