/*
 * Room DAO tests against an in-memory BeneficiaryDatabase. They cover voucher replacement through
 * getProductDao, recent location searches through getContactDao, and wish-list upserts through
 * getCardDao. Each test runs its suspend DAO calls inside runBlocking and reads the stored rows
 * back.
 */
package com.norvino.beneficiary.data.persistency.room

import android.app.Application
import androidx.room.Room
import app.voucher3.VoucherStatus
import com.norvino.beneficiary.data.entity.RecentSearchEntity
import com.norvino.beneficiary.data.entity.VoucherEntity
import com.norvino.beneficiary.data.wishList.WishListEntity
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

/** The stored data of the voucher list, the voucher location search and the wish list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeneficiaryDatabaseTest {

    /**
     * JUnit creates a fresh instance for each test, so every test starts with its own empty
     * database, which close() releases afterwards.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BeneficiaryDatabase::class.java).build()

    @After
    fun close() = db.close()

    /**
     * All timestamps fall on one fixed day and differ only by minute, so their ordering is
     * predictable.
     */
    private fun at(minute: Int) = LocalDateTime.of(2024, 5, 3, 10, minute)

    /**
     * Only the code, the status and two timestamps are filled in; every other positional field is
     * null or false.
     */
    private fun voucher(code: String, status: VoucherStatus) = VoucherEntity(
        code, null, status, at(0), null, false, false, false, null, null, null, null, null, at(0), null
    )

    @Test
    fun savingAVoucherAgainReplacesItsStoredState() = runBlocking {
        val dao = db.getProductDao()
        dao.replaceVouchers(listOf(voucher("A", VoucherStatus.REGISTERED), voucher("B", VoucherStatus.REGISTERED)))
        // The second call repeats code A with a new status, and both the observed flow and the
        // direct lookup must show EXPIRED.
        dao.replaceVouchers(listOf(voucher("A", VoucherStatus.EXPIRED)))

        assertEquals(VoucherStatus.EXPIRED, dao.observeVouchers().first().single { it.code == "A" }.status)
        assertEquals(VoucherStatus.EXPIRED, dao.getVoucherByCode("A")?.status)
    }

    @Test
    fun savingTheVouchersDropsOneNoLongerListed() = runBlocking {
        val dao = db.getProductDao()
        dao.replaceVouchers(listOf(voucher("A", VoucherStatus.REGISTERED), voucher("B", VoucherStatus.REGISTERED)))
        // replaceVouchers replaces the whole stored list, so B, absent from the second call, is
        // removed.
        dao.replaceVouchers(listOf(voucher("A", VoucherStatus.REGISTERED)))

        assertEquals(listOf("A"), dao.observeVouchers().first().map { it.code })
    }

    @Test
    fun locationSearchesKeepTheNewestThreePerVoucherAndARepeatMovesUp() = runBlocking {
        val dao = db.getContactDao()
        fun search(voucher: String, name: String, minute: Int) =
            RecentSearchEntity(voucher, name, null, "$name, France", 10.0, 48.8, 2.3, at(minute))
        // V1 receives Paris(0), Lyon(1), Nice(2) and Lille(3); with at most three kept, Paris, the
        // oldest, is dropped.
        listOf("Paris", "Lyon", "Nice", "Lille").forEachIndexed { i, name ->
            dao.insertRecentSearchAndRemoveExtra(search("V1", name, i))
        }
        // The same name under V2 forms a separate list and is not counted against V1's three.
        dao.insertRecentSearchAndRemoveExtra(search("V2", "Paris", 0))
        // Repeating Lyon at minute 9 moves it up rather than adding a fourth entry, so newest
        // first the list reads Lyon(9), Lille(3), Nice(2).
        dao.insertRecentSearchAndRemoveExtra(search("V1", "Lyon", 9))

        assertEquals(listOf("Lyon", "Lille", "Nice"), dao.getRecentSearches("V1")?.map { it.name })
        // V2's single search is unaffected by V1's trimming and is compared whole by equality.
        assertEquals(listOf(search("V2", "Paris", 0)), dao.getRecentSearches("V2"))
    }

    @Test
    fun wishListUpsertUpdatesAnExistingProductOfThatCountry() = runBlocking {
        val dao = db.getCardDao()
        fun item(price: String, country: String) = WishListEntity(
            "1001", "Gourmet escape", PriceLegacy(BigDecimal(price), "EUR"), null, null, 4.5f, 12, null,
            country, "fr", "available", 1L, null
        )
        // Product "1001" is saved for FR, then for BE, then for FR again at 79.90. The test
        // expects the FR row to be updated while BE keeps 89.90.
        dao.upsert(item("89.90", "FR"))
        dao.upsert(item("89.90", "BE"))
        dao.upsert(item("79.90", "FR"))

        assertEquals(listOf(item("79.90", "FR")), dao.getAllByCountryAndLanguage("FR", "fr"))
        assertEquals(listOf(item("89.90", "BE")), dao.getAllByCountryAndLanguage("BE", "fr"))
    }
}
