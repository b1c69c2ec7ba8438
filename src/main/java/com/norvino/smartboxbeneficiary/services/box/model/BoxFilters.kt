/*
 * Groups a FilterInformation, an optional date, an optional timestamp and a sort string, with a
 * default instance available from empty().
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.models.box.FilterInformation

import org.threeten.bp.LocalDate
import org.threeten.bp.g_2

data class BoxFilters(
    val filter: FilterInformation,
    val date: LocalDate?,
    val timestamp: g_2?,
    val sort: String
) {

  // The timestamp is left out of equality and hashing.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BoxFilters) return false
    if (filter != other.filter) return false
    if (date != other.date) return false
    return sort == other.sort
  }

  /**
   * Hashes only the three fields that equals compares, so equal instances always share a hash
   * code; a null date adds 0.
   */
  override fun hashCode(): Int {
    var result = filter.hashCode()
    result = 31 * result + (date?.hashCode() ?: 0)
    result = 31 * result + sort.hashCode()
    return result
  }

  companion object {
    fun empty() = BoxFilters(FilterInformation(), null, null, "")
  }
}
