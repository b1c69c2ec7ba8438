/*
 * Links an activity id to its partner's location data.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityLocation(
    val id: String,
    val partner: PartnerLocation
)
