/*
 * Keeps recently used location suggestions in the Room database through its transaction dao,
 * scoped by country and language. Reads and deletes turn failures into ResultState errors. Saving
 * returns nothing and only logs a failure under DEFAULT_TAG, so callers of saveSearch cannot tell
 * whether the write happened.
 */
package app.search4

import shop.search.toDomain
import shop.search.toEntity
import oy.Suggestion
import app.util.AppLogger
import app.util.ResultState
import app.error.toErrorResult
import shop.search2.RecentSearchesRepository
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase

internal class RecentSearchesRepositoryImpl(
    private val database: BeneficiaryDatabase,
    private val logger: AppLogger
) : RecentSearchesRepository {

    override suspend fun getRecentSearches(
        country: String,
        language: String
    ): ResultState<List<Suggestion.LocationSuggestion>> {
        return try {
            // Each stored row is mapped back to a domain location suggestion; if the dao returns
            // no rows, the result is a success holding an empty list.
            val recentSearches = database.getTransactionDao().getRecentSearches(country, language)
                .map { it.toDomain() }
            ResultState.Success(recentSearches)
        } catch (throwable: Throwable) {
            ResultState.Error(reason = throwable.toErrorResult())
        }
    }

    /**
     * Returns the dao's delete result as the success value; the suggestion is first mapped to an
     * entity keyed by the given country and language.
     */
    override suspend fun deleteSearch(
        suggestion: Suggestion.LocationSuggestion,
        country: String,
        language: String
    ): ResultState<Int> {
        return try {
            val entity = suggestion.toEntity(country, language)
            ResultState.Success(database.getTransactionDao().delete(entity))
        } catch (throwable: Throwable) {
            ResultState.Error(reason = throwable.toErrorResult())
        }
    }

    override suspend fun saveSearch(
        suggestion: Suggestion.LocationSuggestion,
        country: String,
        language: String
    ) {
        try {
            val entity = suggestion.toEntity(country, language)
            // Room's upsert inserts the row or updates one with the same primary key, so saving
            // the same search again does not fail as a duplicate.
            database.getTransactionDao().upsert(entity)
        } catch (throwable: Throwable) {
            logger.logErrorWithCause(
                DEFAULT_TAG,
                "can't save recent suggestion($suggestion), country($country), language($language)",
                throwable
            )
        }
    }

    companion object {
        private const val DEFAULT_TAG = "RecentSearchesRepository"
    }
}
