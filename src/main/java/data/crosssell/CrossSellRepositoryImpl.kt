/*
 * Keeps the cross-sell flags and a date in memory, and reads from the data store only for fields
 * that are still null. updateFlags and clear start the store write on an IO coroutine without
 * waiting, then set memory at once, so later reads skip the store.
 */
package data.crosssell

import app.crosssell.CrossSellDataStoreDelegate as CrossSellDataStore
import com.norvino.beneficiary.core.utils.formatDate
import favorites.repository.BookingFavoritesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

class CrossSellRepositoryImpl(private val dataStore: CrossSellDataStore) : BookingFavoritesRepository {

    private var crossSellEnabled: Boolean? = null
    private var crossSellVisible: Boolean? = null
    private var analyticsSource: LocalDate? = null

    override suspend fun hasFavorites(): Boolean = crossSellVisible ?: dataStore.useCrossSellCategory()

    override fun clear() {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore.clearCrossSellData()
        }
        // The fields change right after the write is launched, so reads see false at once; a null
        // date still makes getFavoriteStatus read the stored booking date.
        crossSellEnabled = false
        crossSellVisible = false
        analyticsSource = null
    }

    /**
     * The first value is the enabled flag. The second is the formatted date, or an empty string
     * when neither memory nor the store has one.
     */
    override suspend fun getFavoriteStatus() = Pair(
        (crossSellEnabled ?: dataStore.isCrossSell()),
        (analyticsSource?.formatDate() ?: dataStore.getBookingDateFrom().orEmpty())
    )

    override fun updateFlags(isEnabled: Boolean, isVisible: Boolean, analyticsSource: LocalDate?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore.updateData(isEnabled, isVisible, analyticsSource)
        }
        crossSellEnabled = isEnabled
        crossSellVisible = isVisible
        this.analyticsSource = analyticsSource
    }

    override suspend fun isFavoriteFlagSet(): Boolean = crossSellEnabled ?: dataStore.isCrossSell()
}
