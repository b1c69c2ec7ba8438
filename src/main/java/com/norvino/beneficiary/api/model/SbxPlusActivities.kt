/*
 * Serializable wrapper pairing Pagination metadata with a list of SbxPlusActivity entries.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbxPlusActivities(
    val paging: Pagination,
    val data: List<SbxPlusActivity>
)
