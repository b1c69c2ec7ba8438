/*
 * Holds only a total count, stored as Int with Int's range.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Pagination(val totalCount: Int)
