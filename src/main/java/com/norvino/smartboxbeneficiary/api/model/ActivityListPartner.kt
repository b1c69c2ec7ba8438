/*
 * Pairs a partner location with optional certifications, which default to null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityListPartner(
    val location: ActivityListPartnerLocation,
    val certifications: Array<BaseValueModel>? = null
)
