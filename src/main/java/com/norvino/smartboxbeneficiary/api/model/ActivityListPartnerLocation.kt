/*
 * Holds a partner's required city and a region name that may be null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityListPartnerLocation(
    val city: String,
    val regionName: String? = null
)
