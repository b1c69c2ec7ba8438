/*
 * Holds the box store's state behind BoxesStoreApi: activities cached by page and by id, one live
 * data per activity id, and the current filter with its latest results.
 */
package app.boxes2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.redux.ReduxStore
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.BoxesActions
import com.norvino.beneficiary.data.vouchers.legacy.services.activity.model.BoxActivity
import com.norvino.beneficiary.data.vouchers.legacy.services.activityplus.PlusService

class BoxesStore(
    private val context: Context,
    private val redux: ReduxStore,
    private val boxesActions : BoxesActions,
    private val plusService: PlusService
) : BoxesStoreApi {

    /**
     * A page can map to a null list as well as to a list.
     */
    private val activitiesByPage = HashMap<Int, List<BoxActivity>?>()
    private val activityById = HashMap<String, BoxActivity>()
    /** Map of id -> live data for all box activities. */
    private val activityLiveDataById: MutableMap<String, MutableLiveData<BoxActivity>> = mutableMapOf()

    private var filterResults = MutableLiveData<Pair<BoxFilterInformation, List<BoxActivity>>>()
    /**
     * Starts with an empty voucher id, "rating" sort, zero count and no total.
     */
    private var filter = BoxFilterInformation("")

    companion object {
    }
}
