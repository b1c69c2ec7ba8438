/*
 * Lets Moshi handle an ArrayDeque of BaseActivity by reading a JSON array into a deque in array
 * order, and writing the deque back as an array from head to tail.
 */
package com.norvino.beneficiary.data.moshi.adapters

import com.norvino.beneficiary.data.vouchers.legacy.redux.states.BaseActivity
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.ArrayDeque

class ArrayDequeAdapter {
  @FromJson fun fromJson(list: Array<BaseActivity>): ArrayDeque<BaseActivity> {
    val result = ArrayDeque<BaseActivity>()
    result.addAll(list)
    return result
  }
  @ToJson fun toJson(arrayDeque: ArrayDeque<BaseActivity>): Array<BaseActivity> =
    arrayDeque.toTypedArray()

}
