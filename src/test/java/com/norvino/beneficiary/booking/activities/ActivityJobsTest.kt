package com.norvino.beneficiary.booking.activities

import account.LoginUseCase
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import app.voucher.usecases.DeleteVoucherUseCase
import app.vouchers.GetRegisteredVouchesUseCase
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.storage.FirebaseStorage
import com.norvino.beneficiary.booking.BookingActivity
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.booking.BookingRun
import com.norvino.beneficiary.booking.checkout.cancellationpolyicy.CancellationPolicyActivity
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.buyer.ShopRun.until
import kotlinx.coroutines.runBlocking
import locale2.LanguageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * An activity's map, details, reviews and calendar; favourites; the
 * cancellation policy and cancelling; an upcoming booking. The user signs in, the vouchers list loads
 * and a voucher is tapped (which selects it), then BookingActivity opens at the list's entry point.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityJobsTest {

    @After
    fun stop() = stopKoin()

    private fun openBooking(email: String, voucher: String, entry: BookingEntryPoints): BookingActivity {
        selectVoucher(email, voucher)
        return ShopRun.open(BookingActivity::class.java, bundleOf("bookingEntryPoints" to entry))
    }

    /** Signs in, loads the vouchers (with their bookings) and taps [voucher], as the vouchers list does. */
    private fun selectVoucher(email: String, voucher: String) {
        ShopRun.chooseLanguage()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<LoginUseCase>().login(email, "Password1!")
            koin.get<GetRegisteredVouchesUseCase>().invoke()
            koin.get<DeleteVoucherUseCase>().deleteVoucher(voucher)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return ProgramRun.composeRoots(activity).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true

    private fun click(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        ProgramRun.settle(500)
    }

    /** Taps the Compose text [text] (its nearest clickable parent), as a user taps it. */
    private fun tap(activity: Activity, text: String) {
        repeat(20) {
            nodes(activity).firstOrNull { it.shows(text) }?.let { return click(it) }
            ProgramRun.settle(300)
        }
        error("nothing shows '$text':\n" + ProgramRun.describe(activity))
    }

    /** Taps the icon (a clickable node without text) whose bounds satisfy [where]. */
    private fun tapIcon(activity: Activity, where: (Rect) -> Boolean) =
        click(nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null && where(it.boundsInRoot) })

    /** Scrolls the screen's scrollable list down until [text] is composed. */
    private fun scrollTo(activity: Activity, text: String) = BookingRun.scrollUntil(activity) { nodes(activity).any { it.shows(text) } }

    @Test
    fun anActivityShowsItsDetailsReviewsAndPartnerCalendar() {
        val booking = openBooking("demo@norvino.test", "50000001", BookingEntryPoints.EXPERIENCE_LIST_NON_STAY)
        tap(booking, "Le Petit Bistrot")
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Three-course dinner"))

        scrollTo(booking, "Reviews link action")
        tap(booking, "Reviews link action")
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Good food, a bit noisy."))

        booking.onBackPressedDispatcher.onBackPressed()
        val tracked = ProgramRun.recordTracking()
        tap(booking, "SELECT YOUR DATES")
        // Bookable days show their price; the partner closes on Mondays.
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "0,00"))
        // Opening the calendar is tracked as the partner calendar's view.
        assertTrue(tracked.map { it.eventTrigger }.toString(), tracked.any { it.eventTrigger == "partner_calendar_viewed" })
        // A day picked, the apply button beside the total shows its word whole and brings the details back with the day.
        var day = LocalDate.now().plusDays(2)
        while (day.dayOfWeek == DayOfWeek.MONDAY) day = day.plusDays(1)
        BookingRun.tap(booking, day.dayOfMonth.toString())
        // With that day chosen, a later day tapped becomes the check-in: a dinner has no extra nights. One past the next
        // closed day (a Tuesday, after a Monday) is open to it too.
        var later = day.plusDays(1)
        while (later.dayOfWeek != DayOfWeek.TUESDAY) later = later.plusDays(1)
        BookingRun.tap(booking, later.dayOfMonth.toString())
        assertTrue(ProgramRun.describe(booking), BookingRun.showsWhole(booking, "Apply"))
        BookingRun.tap(booking, "Apply")
        assertTrue(ProgramRun.describe(booking), until { ProgramRun.visibleTexts(booking).any { it.startsWith("${later.dayOfMonth} - ") } })
        assertFalse(ProgramRun.visibleTexts(booking).contains("SELECT YOUR DATES"))
        // Free to cancel until two days before that day, a date still to come: it is shown.
        scrollTo(booking, "Free cancelling")
        val freeUntil = "Free cancelling %02d".format(later.minusDays(2).dayOfMonth)
        assertTrue(ProgramRun.describe(booking), ProgramRun.visibleTexts(booking).any { it.startsWith(freeUntil) })
    }

    /** A description longer than its five lines is cut there; Read more shows it whole. */
    @Test
    fun readMoreShowsALongDescriptionWhole() {
        val seeded = ProgramRun.server.state.activities.getValue("2001")
        val description = "Seasonal French cooking from the market. ".repeat(20).trim()
        ProgramRun.server.state.activities["2001"] = seeded + ("description" to description)
        try {
            val booking = openBooking("demo@norvino.test", "50000001", BookingEntryPoints.EXPERIENCE_LIST_NON_STAY)
            tap(booking, "Le Petit Bistrot")
            scrollTo(booking, "Read more")
            tap(booking, "Read more")
            assertTrue(ProgramRun.describe(booking), BookingRun.showsWhole(booking, description))
        } finally {
            ProgramRun.server.state.activities["2001"] = seeded
        }
    }

    @Test
    fun anActivityMapShowsItsPlace() {
        val booking = openBooking("demo@norvino.test", "50000001", BookingEntryPoints.EXPERIENCE_LIST_NON_STAY)
        tap(booking, "Le Petit Bistrot")
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Three-course dinner"))

        // The map preview under the address opens the activity's map, its pin on the partner's place;
        // the back arrow returns to the details.
        BookingRun.scrollUntil(booking) { ProgramRun.mapViews(booking).any { android.graphics.Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } } } // wholly on screen
        val preview = ProgramRun.mapViews(booking).single()
        ProgramRun.touch(preview)
        assertTrue(ProgramRun.describe(booking), until {
            ProgramRun.mapViews(booking).any { it !== preview && (it.getChildAt(0)?.tag as? Marker)?.position == LatLng(48.8592, 2.3806) }
        })
        tapIcon(booking) { it.left < 100f && it.top < 100f }
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Three-course dinner"))
    }

    @Test
    fun aFavouriteIsAddedListedAndRemoved() {
        val booking = openBooking("demo@norvino.test", "50000001", BookingEntryPoints.EXPERIENCE_LIST_NON_STAY)
        tap(booking, "Le Petit Bistrot")
        ShopRun.waitFor(booking, "Three-course dinner")
        val saved = ProgramRun.server.state.favourites
        tapIcon(booking) { it.top < 60 && it.left > 200 } // the heart over the photos
        assertTrue(saved.toString(), until { saved.values.any { "2001" in it } })

        booking.onBackPressedDispatcher.onBackPressed()
        ShopRun.waitFor(booking, "La Table du Port")
        tapIcon(booking) { it.top < 60 && it.left > 200 && it.right < 310 } // the list's favourites
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Le Petit Bistrot"))
        tapIcon(booking) { it.top > 100 && it.top < 200 && it.left > 250 } // the card's heart
        assertTrue(saved.toString(), until(9000) { saved.values.none { "2001" in it } })
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Favourites empty"))
    }

    /** While the favourites still load, their screen does not say there are none. */
    @Test
    fun favouritesStillLoadingShowNoEmptyState() {
        val booking = openBooking("demo@norvino.test", "50000001", BookingEntryPoints.EXPERIENCE_LIST_NON_STAY)
        ShopRun.waitFor(booking, "La Table du Port")
        synchronized(ProgramRun.server.state) { // the server answers nothing meanwhile
            tapIcon(booking) { it.top < 60 && it.left > 200 && it.right < 310 } // the list's favourites
            assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Favourites title", 3000))
            assertFalse(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Favourites empty", 2000))
        }
    }

    @Test
    fun anUpcomingBookingShowsItsDetails() {
        val booking = openBooking("booked@norvino.test", "50000071", BookingEntryPoints.UPCOMING)
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, "Le Petit Bistrot"))
        val texts = ProgramRun.visibleTexts(booking)
        assertTrue(texts.toString(), texts.containsAll(listOf("Dinsdag 15 mei", "Woensdag 16 mei", "Free cancelling 13 mei", "Three-course dinner")))
    }

    @Test
    fun theCancellationPolicyIsShownAndCancellingOpensTheBoxesPage() {
        val languages = GlobalContext.get().get<LanguageManager>()
        val booking = openBooking("booked@norvino.test", "50000071", BookingEntryPoints.UPCOMING)
        // The policy template the CMS keeps in Firebase storage for the brand and language.
        val key = if (languages.hasMultipleCountryLocales()) "norvino-nl-BE" else "norvino-nl"
        FirebaseStorage.getInstance().reference.child("cancellation_policy/$key")
            .putBytes("Free cancellation up to {cancellation_days} days before, at {partner_name}; voucher {voucher_number}.".toByteArray())

        tap(booking, "Upcoming policy option")
        assertTrue(ProgramRun.describe(booking), until { ShopRun.viewsWithText(booking, "up to 2 days before, at Le Petit Bistrot; voucher 50000071").isNotEmpty() })

        booking.onBackPressedDispatcher.onBackPressed()
        tap(booking, "Upcoming cancel")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertTrue(opened?.dataString.orEmpty(), opened?.dataString.orEmpty().startsWith("https://www.norvino.test/user-boxes?voucherId=50000071"))
    }

    @Test
    fun thePolicyWithoutAnUpcomingBookingSaysSo() {
        selectVoucher("demo@norvino.test", "50000001")
        val policy = ShopRun.open(CancellationPolicyActivity::class.java)
        assertTrue(ProgramRun.describe(policy), until { ShopRun.viewsWithText(policy, "No Upcoming Activity").isNotEmpty() })
    }
}
