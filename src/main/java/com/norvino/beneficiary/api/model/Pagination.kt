/*
 * Serializable pagination metadata holding only a total item count.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Pagination(val totalCount: Int)
