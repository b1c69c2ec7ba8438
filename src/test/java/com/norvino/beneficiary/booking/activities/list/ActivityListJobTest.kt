package com.norvino.beneficiary.booking.activities.list

import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.booking.BookingRun
import com.norvino.beneficiary.features.buyer.ShopRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** Jobs 14.5 and 14.6: the activities list of the box with its filters and sort, and its map (opened and closed). */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityListJobTest {

    @After
    fun stop() {
        BookingRun.close()
        stopKoin()
    }

    @Test
    fun theBoxActivitiesAreListedAndSortedAsChosen() {
        val screen = BookingRun.open(BookingEntryPoints.LANDING)
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Gourmet escape for two"))
        // The landing page syncs the box's details (person count) that the list's search sends.
        ProgramRun.settle(1500)
        BookingRun.tap(screen, "Voucher landing submit")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Le Petit Bistrot"))
        assertTrue(ProgramRun.describe(screen), ProgramRun.visibleTexts(screen).contains("La Table du Port"))

        // Filters: the sort "our selection" chosen and applied is the order the list is searched in.
        BookingRun.tap(screen, "Filter btn online categories")
        BookingRun.tap(screen, "Box details sort our selection")
        BookingRun.tap(screen, "Filter online categories modal apply")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Le Petit Bistrot"))
        assertEquals("position", ProgramRun.server.state.searches.values.last()["sortby"])

        // The map of these activities opens over the list, and its list button brings the list back.
        BookingRun.tap(screen, "Map")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Map list view"))
        BookingRun.tap(screen, "Map list view")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Le Petit Bistrot"))
    }
}
