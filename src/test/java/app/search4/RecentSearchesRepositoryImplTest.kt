/*
 * Runs the repository on an in-memory Room database. It is built per test instance and closed
 * after each test, so no searches persist between tests. The logger is a dynamic proxy whose every
 * method does nothing and returns null.
 */
package app.search4

import android.app.Application
import androidx.room.Room
import app.util.AppLogger
import app.util.ResultState
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import oy.Suggestion.LocationSuggestion

/** The shop's recent location searches, saved and deleted per country and language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentSearchesRepositoryImplTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BeneficiaryDatabase::class.java).build()
    /**
     * Returning null works only for methods that return objects or nothing; a method returning a
     * primitive would fail on unboxing.
     */
    private val logger = Proxy.newProxyInstance(AppLogger::class.java.classLoader, arrayOf(AppLogger::class.java)) { _, _, _ -> null } as AppLogger
    private val repository = RecentSearchesRepositoryImpl(db, logger)

    @After
    fun close() = db.close()

    private fun city(label: String) = LocationSuggestion(
        label, LocationSuggestion.LocationType.CITY, LocationSuggestion.SearchCriteria.FILTER, mapOf("city" to listOf(label))
    )

    /**
     * Compares labels as a set, so the order of recent searches is not checked.
     */
    private fun labels(country: String) =
        runBlocking { (repository.getRecentSearches(country, "fr") as ResultState.Success).data.map { it.label }.toSet() }

    @Test
    fun searchingAPlaceAgainKeepsItAmongTheRecentSearches() = runBlocking {
        repository.saveSearch(city("Paris"), "FR", "fr")
        repository.saveSearch(city("Lyon"), "FR", "fr")
        repository.saveSearch(city("Paris"), "FR", "fr")
        // Same language but another country, so this search must not appear under FR.
        repository.saveSearch(city("Bruxelles"), "BE", "fr")

        assertEquals(setOf("Paris", "Lyon"), labels("FR"))
        // Comparing whole suggestions checks that the type, the search criteria and the filter map
        // all come back equal.
        assertEquals(listOf(city("Bruxelles")), (repository.getRecentSearches("BE", "fr") as ResultState.Success).data)
    }

    @Test
    fun aDeletedSearchIsGone() = runBlocking {
        repository.saveSearch(city("Paris"), "FR", "fr")
        repository.saveSearch(city("Lyon"), "FR", "fr")
        // The suggestion passed for deletion is a new but equal object, so deletion has to match
        // by content.
        repository.deleteSearch(city("Lyon"), "FR", "fr")

        assertEquals(setOf("Paris"), labels("FR"))
    }
}
