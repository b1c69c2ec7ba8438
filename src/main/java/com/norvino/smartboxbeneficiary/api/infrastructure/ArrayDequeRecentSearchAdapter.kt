/*
 * Moshi adapter pair mapping a JSON array of FilterInformation to an ArrayDeque and back, keeping
 * element order.
 */
package com.norvino.smartboxbeneficiary.api.infrastructure

import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.ArrayDeque

class ArrayDequeRecentSearchAdapter {

    @FromJson
    fun fromJson(list: Array<FilterInformation>): ArrayDeque<FilterInformation> {
        return ArrayDeque<FilterInformation>().apply {
            addAll(list)
        }
    }

    @ToJson
    fun toJson(arrayDeque: ArrayDeque<FilterInformation>): Array<FilterInformation> {
        // toTypedArray walks the deque from head to tail, so a round trip keeps the order.
        return arrayDeque.toTypedArray()
    }
}
