/*
 * Lets Moshi read a JSON array of FilterInformation into an ArrayDeque, with the first array
 * element at the head, and write the deque back as an array in that same order.
 */
package com.norvino.beneficiary.data.moshi.adapters

import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.ArrayDeque

class ArrayDequeRecentSearchAdapter {
  @FromJson fun fromJson(list: Array<FilterInformation>): ArrayDeque<FilterInformation> {
    val result = ArrayDeque<FilterInformation>()
    result.addAll(list)
    return result
  }
  @ToJson fun toJson(arrayDeque: ArrayDeque<FilterInformation>): Array<FilterInformation> =
    arrayDeque.toTypedArray()

}
