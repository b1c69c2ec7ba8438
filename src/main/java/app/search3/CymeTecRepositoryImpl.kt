/*
 * Serves voucher search locations by combining Room storage with a remote suggestion API. Saved
 * searches are read per voucher in the DAO's order, favourites first and then newest. Suggestions
 * look up the voucher's product to narrow the API categories and run the call on the IO
 * dispatcher. Failures of the call come back as ResultState.Error. Saving stores a location and
 * trims older entries in one step.
 */
package app.search3

import api.sales.SuggestionsApi
import app.config2.getBrand
import app.dao.RecentSearchesDao
import app.dao.VouchersDao
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import app.search.toSearchLocation
import app.search2.BookingSearchLocation
import app.util.ResultState
import com.norvino.beneficiary.data.entity.RecentSearchEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import voucher.search.VoucherRepository

class CymeTecRepositoryImpl(
    private val vouchersDao: VouchersDao,
    private val recentSearchesDao: RecentSearchesDao,
    private val suggestionsApi: SuggestionsApi,
    private val languageManager: LanguageManager,
    private val firebaseRemoteConfig: RemoteConfigRepository
) : VoucherRepository {

    override suspend fun getLocations(voucherId: String): List<BookingSearchLocation> {
        // orEmpty turns a null DAO result into an empty list, so a voucher with no saved searches
        // yields no locations.
        return recentSearchesDao.getRecentSearches(voucherId).orEmpty().map {
            it.toSearchRequest()
        }
    }

    override suspend fun getSuggestions(voucherId: String, text: String): ResultState<List<BookingSearchLocation>> {
        // This lookup sits outside the try, so its failures reach the caller instead of becoming
        // an Error result.
        val voucher = vouchersDao.getVoucherByCode(voucherId)
        // A code with no stored voucher gives a null product, and the request then carries no
        // category filter.
        val product = voucher?.product
        return try {
            val result = withContext(Dispatchers.IO) {
                // A numeric product id such as "12" becomes the category list [12]; a non-numeric
                // or missing id sends an empty list.
                suggestionsApi.suggestLocations(
                    query = text,
                    language = languageManager.getLanguageCode().lowercase(),
                    limit = 5,
                    platform = firebaseRemoteConfig.getBrand(),
                    country = languageManager.getCountryCode(),
                    categories = product?.id?.toIntOrNull()?.let { listOf(it) } ?: emptyList(),
                    note = null
                )
            }.data.map { it.toSearchLocation() }

            ResultState.Success(result)
        } catch (error: Throwable) {
            ResultState.Error(reason = error.toErrorResult())
        }
    }

    override suspend fun saveLocation(
        voucherId: String,
        location: BookingSearchLocation
    ) {
        // Insert and trim share one transaction, so each voucher keeps at most MAX_SEARCHES rows,
        // with the oldest by created_at dropped first.
        recentSearchesDao.insertRecentSearchAndRemoveExtra(
            RecentSearchEntity.run { location.fromSearchRequest(voucherId) }
        )
    }

    companion object
}
