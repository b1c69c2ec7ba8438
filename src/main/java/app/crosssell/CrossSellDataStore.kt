/*
 * Stores three cross-sell settings in a Preferences DataStore. updateData writes all three keys in
 * one edit, and the getters read the first emitted snapshot. clearCrossSellData resets the keys to
 * false and an empty date. The booking date is kept as formatted text, with an empty string
 * meaning no date.
 */
package app.crosssell

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import com.norvino.beneficiary.core.utils.formatDate
import org.threeten.bp.LocalDate

class CrossSellDataStoreDelegate(private val dataStore: DataStore<Preferences>) {

    companion object {
        val crossSellKey = booleanPreferencesKey("isCrossSell")
        val useCrossSellCategoryKey = booleanPreferencesKey("useCrossSellCategory")
        val bookingDateFromKey = stringPreferencesKey("bookingDateFrom")
    }

    suspend fun clearCrossSellData() {
        dataStore.edit {
            it[crossSellKey] = false
            it[useCrossSellCategoryKey] = false
            // The date key is set to an empty string rather than removed, so getBookingDateFrom
            // maps it back to null.
            it[bookingDateFromKey] = ""
        }
    }

    suspend fun getBookingDateFrom(): String? {
        val data = dataStore.data.firstOrNull()
        // Returns null when there is no snapshot, the key is unset, or the stored text is blank.
        return data?.get(bookingDateFromKey).takeIf { !it.isNullOrBlank() }
    }

    suspend fun isCrossSell(): Boolean {
        val data = dataStore.data.firstOrNull()
        // A missing snapshot and an unset key both read as false.
        return data?.get(crossSellKey) ?: false
    }

        suspend fun updateData(isCrossSell: Boolean, useCrossSellCategory: Boolean, bookingDateFrom: LocalDate?) {
        dataStore.edit {
            it[crossSellKey] = isCrossSell
            it[useCrossSellCategoryKey] = useCrossSellCategory
            it[bookingDateFromKey] = bookingDateFrom?.formatDate() ?: ""
        }
    }

    suspend fun useCrossSellCategory(): Boolean {
        val data = dataStore.data.firstOrNull()
        return data?.get(useCrossSellCategoryKey) ?: false
    }

}
