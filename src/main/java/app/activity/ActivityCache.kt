/*
 * Process-wide singleton implementing ActivityCacheContract; it keeps three private string-keyed
 * maps: untyped values, LiveData activity lists and LiveData single activities.
 */
package app.activity

import androidx.lifecycle.MutableLiveData
import com.norvino.beneficiary.data.vouchers.legacy.services.activity.model.BoxActivity

/**
 * Implementation of an activity cache.
 */
object ActivityCache : ActivityCacheContract {

    private val cache: MutableMap<String, Any?> = mutableMapOf()

    private val activityListCache =
        mutableMapOf<String, MutableLiveData<List<BoxActivity>>>()

    private val activityCache: MutableMap<String, MutableLiveData<BoxActivity>> = mutableMapOf()
}
