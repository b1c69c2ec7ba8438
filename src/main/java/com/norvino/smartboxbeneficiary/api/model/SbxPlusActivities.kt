/*
 * Couples a Pagination value with the SbxPlusActivity entries held in its data array.
 */
package com.norvino.smartboxbeneficiary.api.model

data class SbxPlusActivities(
    val paging: Pagination,
    val data: Array<SbxPlusActivity>
)
