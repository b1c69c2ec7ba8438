package com.norvino.beneficiary.booking.landing

import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.booking.BookingRun
import com.norvino.beneficiary.features.buyer.ShopRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** Job 14.4: the booking landing page, the location search with its recent searches, and choosing dates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingLandingJobTest {

    @After
    fun stop() {
        BookingRun.close()
        stopKoin()
    }

    @Test
    fun aLocationAndDatesChosenFromTheLandingPageShowOnIt() {
        val landing = BookingRun.open(BookingEntryPoints.LANDING)
        assertTrue(ProgramRun.describe(landing), ShopRun.waitFor(landing, "Gourmet escape for two"))

        // The location search: a place the suggestions offer, chosen, shows on the landing page.
        BookingRun.tap(landing, "Voucher landing location default")
        BookingRun.type(landing, "Bru")
        assertTrue(ProgramRun.describe(landing), ShopRun.waitFor(landing, "Brussels"))
        BookingRun.tap(landing, "Brussels")
        assertTrue(ProgramRun.describe(landing), ShopRun.waitFor(landing, "Explore"))
        assertTrue(ProgramRun.describe(landing), ProgramRun.visibleTexts(landing).contains("Brussels"))

        // Opened again, the search lists it among the recent searches.
        BookingRun.tap(landing, "Brussels")
        assertTrue(ProgramRun.describe(landing), ShopRun.waitFor(landing, "Predictive search recent searches"))
        BookingRun.tap(landing, "Brussels")

        // Two days picked in the calendar and applied replace the date placeholder.
        val start = BookingRun.pickDates(landing)
        assertTrue(ProgramRun.describe(landing), ShopRun.waitFor(landing, "Explore"))
        val from = "%02d".format(start.dayOfMonth)
        assertTrue(ProgramRun.describe(landing), ProgramRun.visibleTexts(landing).any { it.startsWith("$from ") && " - " in it })
        assertFalse(ProgramRun.describe(landing), ProgramRun.visibleTexts(landing).contains("Voucher landing date default"))
    }

    @Test
    fun anUnknownPlaceFindsNothing() {
        val landing = BookingRun.open(BookingEntryPoints.LANDING)
        BookingRun.tap(landing, "Voucher landing location default")
        BookingRun.type(landing, "Zzyzx")
        assertTrue(ProgramRun.describe(landing), ShopRun.waitFor(landing, "Predictive search no results Zzyzx"))
    }
}
