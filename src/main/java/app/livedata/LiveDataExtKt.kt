/*
 * Sets the value directly on the main thread; from other threads it posts the value, which is
 * delivered later.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import com.norvino.beneficiary.core.utils.isMainThread

fun <T> MutableLiveData<T>.setValueSafely(item: T) {
    if (isMainThread()) value = item
    else postValue(item)
}
