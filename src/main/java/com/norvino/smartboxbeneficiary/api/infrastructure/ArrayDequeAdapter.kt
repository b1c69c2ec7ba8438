/*
 * Moshi adapter pair that reads a JSON array of BaseActivity into an ArrayDeque and writes the
 * deque back as an array.
 */
package com.norvino.smartboxbeneficiary.api.infrastructure

import com.norvino.smartboxbeneficiary.state.states.BaseActivity
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.ArrayDeque

class ArrayDequeAdapter {

    @FromJson
    fun fromJson(list: Array<BaseActivity>): ArrayDeque<BaseActivity> {
        return ArrayDeque<BaseActivity>().apply {
            // Appends in array order, so the first element becomes the deque head.
            addAll(list)
        }
    }

    @ToJson
    fun toJson(arrayDeque: ArrayDeque<BaseActivity>): Array<BaseActivity> {
       return arrayDeque.toTypedArray()
    }
}
