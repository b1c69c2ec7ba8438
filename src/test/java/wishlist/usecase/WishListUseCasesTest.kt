/*
 * Runs the wish list use cases against WishListRepositoryImpl over an in-memory Room database,
 * with French and Belgian LanguageManagers from languageManagerFor. The first test adds, finds and
 * removes a product, and checks that it is seen only through the French manager. The second
 * removes a product that is absent. The last stores an entry two hours old, checks its expiry and
 * refreshes it from a catalog that returns a new name.
 */
package wishlist.usecase

import android.app.Application
import androidx.room.Room
import app.config2.FirebaseClientConfigurator
import app.di7.RemoteConfigRepository
import app.place.Price2
import app.pricing.CommonFilterLegacy
import app.product.GetProductDetailsUseCase
import app.product.ProductDataSource
import app.product2.Product as ProductDetails
import app.product2.ProductListDTO
import app.util.ResultState
import app.wishlist.WishListRepositoryImpl
import billing.products.ItemStatus
import billing.products.Product
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.QuietLogger
import testing.languageManagerFor

/** The wish list of the shop: products kept per country and language, refreshed once their data is too old. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WishListUseCasesTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test object for each test, so each test gets its own empty database,
     * closed by close().
     */
    private val db = Room.inMemoryDatabaseBuilder(app, BeneficiaryDatabase::class.java).build()
    private val france = languageManagerFor(Locale.FRANCE)
    private val belgium = languageManagerFor(Locale("nl", "BE"))
    private val repository = WishListRepositoryImpl(db, RemoteConfigRepository(FirebaseClientConfigurator(app, QuietLogger), france, QuietLogger))

    init {
        // Gives wishlistRefreshInterval a default of 60 in Firebase remote config.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("wishlistRefreshInterval" to 60L))
    }

    @After
    fun close() = db.close()

    /**
     * Every product has id 1001 and the same price, image and stock; only the name differs, so a
     * refresh shows up as a name change.
     */
    private fun details(name: String) =
        ProductDetails(id = "1001", name = name, price = Price2(BigDecimal("89.90"), "EUR"), images = listOf("1001.jpg"), isInStock = true)

    /**
     * Last refresh and timestamp are both set to storedAt.
     */
    private fun entry(storedAt: Long) = Product(details("Gourmet escape"), ItemStatus.VALID, lastRefresh = storedAt, timestamp = storedAt)

    @Test
    fun aProductAddedInOneCountryIsListedFoundAndRemovedThere() = runBlocking {
        assertTrue(AddWishListProductUseCase(repository, france)(entry(System.currentTimeMillis())))

        // single() fails unless exactly one product is listed for France.
        val listed = GetWishListUseCase(repository, france)().single()
        assertEquals("1001" to ItemStatus.VALID, listed.details.id to listed.status)
        assertEquals("Gourmet escape", GetWishListProductUseCase(repository)("1001")?.name)
        assertNull(GetWishListProductUseCase(repository)("404"))
        assertTrue(HasWishListProductsUseCase(repository, france)())
        // The Belgian manager sees no products in the same database.
        assertFalse(HasWishListProductsUseCase(repository, belgium)())

        assertTrue(RemoveWishListProductUseCase(repository)("1001"))
        assertFalse(HasWishListProductsUseCase(repository, france)())
    }

    @Test
    fun removingAProductThatIsNotInTheListReportsNothingRemoved() = runBlocking {
        assertFalse(RemoveWishListProductUseCase(repository)("404"))
    }

    @Test
    fun aProductExpiresARefreshIntervalAfterItsLastRefresh() = runBlocking {
        // Stored with a last refresh two hours before now.
        val stored = entry(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2))
        AddWishListProductUseCase(repository, france)(stored)
        val listed = GetWishListUseCase(repository, france)().single()
        // Listing alone leaves the status VALID.
        assertEquals(ItemStatus.VALID, listed.status)
        // Checked at now plus two hours, which is four hours after the last refresh.
        assertTrue(repository.isProductExpired(listed, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)))

        // Only getProductDetails is expected; the other two methods throw through error(), which
        // fails the test if they are called.
        val catalog = object : ProductDataSource {
            override suspend fun getProductDetails(productId: String, language: String, location: String): ResultState<ProductDetails> =
                ResultState.Success(details("Gourmet escape for two"))
            override suspend fun getProductList(locale: Locale, offset: Int, limit: Int, filters: Map<String, List<String>>, text: String?, sort: String):
                ResultState<ProductListDTO?> = error("not called")
            override suspend fun getAvailableFilters(): ResultState<List<CommonFilterLegacy>> = error("not called")
        }
        // Refreshes the stored entry with details from the catalog, through
        // GetProductDetailsUseCase and the French manager.
        UpdateWishListProductUseCase(GetProductDetailsUseCase(france, catalog, QuietLogger), repository, france)(stored)

        // Still one product: the refreshed details replace the stored entry rather than adding a
        // second one.
        val refreshed = GetWishListUseCase(repository, france)().single()
        assertEquals("Gourmet escape for two", refreshed.details.name)
        assertEquals(ItemStatus.VALID, refreshed.status)
    }
}
