/*
 * Exercises the box's activity list from its landing page. The tests cover searching with picked
 * dates, the plus tab, the filters sheet and the sort it sends to the server, the map with its
 * pins and card, and city filters applied one after another. Each test opens BookingActivity
 * through BookingRun.open and reads results from visible texts and from the searches the server
 * recorded. The two @After methods close the activity, stop Koin and set the remote-config toggle
 * back to off, so a test that turns it on leaves the next test with the default.
 */
package com.norvino.beneficiary.booking.activities.list

import android.app.Activity
import androidx.core.view.children
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.booking.BookingRun
import com.norvino.beneficiary.features.buyer.ShopRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** The activities list of the box with its filters and sort, and their map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityListJobTest {

    @After
    fun stop() {
        // close comes first: it destroys the screen and lets ProgramRun settle while Koin is still
        // running.
        BookingRun.close()
        stopKoin()
    }

    @After
    fun tripAdvisorOff() {
        // Sets the toggle's default back to false after every test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("tripadvisorToggle" to false))
    }

    /** With TripAdvisor on, the cards show their partner's TripAdvisor review count. */
    @Test
    fun theCardsShowTheirTripAdvisorReviews() {
        // Set before the screen opens, so the list reads the toggle as on when it loads.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("tripadvisorToggle" to true))
        val screen = BookingRun.open(BookingEntryPoints.EXPERIENCE_LIST_NON_STAY)
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "312 review android"))
    }

    @Test
    fun theBoxActivitiesAreListedAndSortedAsChosen() {
        val screen = BookingRun.open(BookingEntryPoints.LANDING)
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Gourmet escape for two"))
        // The landing page syncs the box's details (person count) that the list's search sends.
        ProgramRun.settle(1500)
        // Dates chosen, which the plus search needs.
        BookingRun.pickDates(screen)
        // Explore runs the search with the dates just picked.
        BookingRun.tap(screen, "Explore")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Le Petit Bistrot"))
        // The plus banner heads the list: the next activity shows further down.
        BookingRun.scrollTo(screen, "La Table du Port")
        assertTrue(ProgramRun.describe(screen), ProgramRun.visibleTexts(screen).contains("La Table du Port"))
        // Le Petit Bistrot's rating as served: its reviews' average (5 and 4 stars).
        assertTrue(ProgramRun.describe(screen), ProgramRun.visibleTexts(screen).contains("4.5"))
        // The plus tab lists the plus activities beyond the box.
        BookingRun.tap(screen, "Acme Plus")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Etoile Gourmande"))
        // Returns to the full list before the filters are opened.
        BookingRun.tap(screen, "All")

        // Filters: the sort chosen and applied is the order the list is searched in. With none chosen yet, the screen
        // shows the list's own, "our selection" (the box's order), as chosen (the section's summary and the option);
        // a facet alone keeps it, and so does Clear. By rating, the best rated (Bistrot des Halles, below the first
        // two in the box's order) comes first.
        BookingRun.tap(screen, "Filters")
        // Beside the sort, the filters offer the box's facets.
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Region"))
        // The section's summary and the selected option both show this text, hence exactly two.
        assertEquals(ProgramRun.describe(screen), 2, ProgramRun.visibleTexts(screen).count { it == "Box details sort our selection" })
        BookingRun.tap(screen, "City")
        BookingRun.tap(screen, "Lyon")
        // searches holds each request the server received; the last one is the search made after
        // the facet was tapped.
        assertEquals("position", ProgramRun.server.state.searches.values.last()["sortby"])
        BookingRun.tap(screen, "Clear")
        // Clear also leaves the sort at the box's own order.
        assertEquals("position", ProgramRun.server.state.searches.values.last()["sortby"])
        // The apply button beside the clear one shows its word whole: the clear one leaves it room.
        assertTrue(ProgramRun.describe(screen), BookingRun.showsWhole(screen, "Apply"))
        BookingRun.tap(screen, "Apply")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Le Petit Bistrot"))
        BookingRun.tap(screen, "Filters")
        // The screen reads the stored sort first.
        ProgramRun.settle(1000)
        // The rating option is tapped only after the pause, once the stored sort has been read.
        BookingRun.tap(screen, "Box details sort by rating")
        BookingRun.tap(screen, "Apply")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Bistrot des Halles"))
        // The sort applied is the one the last search sent.
        assertEquals("rating_desc", ProgramRun.server.state.searches.values.last()["sortby"])

        // The map of these activities opens over the list with a pin for their places. Tapping the pin
        // nearest to an activity zooms in on its group, then shows the activity's card; a tap beside
        // the pins closes the card. The list button brings the list back.
        BookingRun.tap(screen, "Map")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Map list view"))
        // single() requires exactly one map view on the map screen.
        val map = ProgramRun.mapViews(screen).single()
        // Waits up to twenty rounds of 300 ms for marker children to appear, and does not fail if
        // none appear.
        repeat(20) { if (map.childCount == 0) ProgramRun.settle(300) }
        // The title opens the refine-search sheet over the map; a tap on its dimmed backdrop closes it.
        BookingRun.tap(screen, "Where")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Refine search submit"))
        // Takes the tallest Compose root and touches it at mid-width, 40 px above its bottom edge,
        // the spot this test uses to close the sheet.
        ProgramRun.composeRoots(screen).maxBy { it.view.height }.view.let { ProgramRun.touch(it, it.width / 2f, it.height - 40f) }
        assertTrue(ProgramRun.describe(screen), ShopRun.until { "Refine search submit" !in ProgramRun.visibleTexts(screen) })
        assertFalse(ProgramRun.visibleTexts(screen).contains("La Table du Port"))
        // Coordinates expected for La Table du Port's place.
        val port = LatLng(43.2965, 5.3698)
        // Allows up to three taps: a tap on a group's pin zooms in, and a later round taps the
        // activity's own pin. No further taps are made once the card shows.
        repeat(3) {
            if (!ProgramRun.visibleTexts(screen).contains("La Table du Port")) {
                // Picks the nearest marker by straight-line distance in degrees: a pin 0.1 off in
                // both latitude and longitude is about 0.141 away. Every child's tag must be a
                // Marker, or the cast throws.
                ProgramRun.touch(map.children.minBy { (it.tag as Marker).position.let { at -> Math.hypot(at.latitude - port.latitude, at.longitude - port.longitude) } })
                ProgramRun.settle(1000)
            }
        }
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "La Table du Port"))
        // A touch at (1, 1), the map's top-left corner, away from the pins.
        ProgramRun.touch(map, 1f, 1f)
        assertFalse(ProgramRun.visibleTexts(screen).contains("La Table du Port"))
        BookingRun.tap(screen, "Map list view")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Le Petit Bistrot"))

        // A city applied, then another instead: the list and its badge follow the last one applied.
        chooseCity(screen, "Lyon")
        // Lyon keeps Bistrot des Halles and drops Le Petit Bistrot, and the badge shows one
        // filter.
        assertTrue(ProgramRun.describe(screen), listShows(screen, "Bistrot des Halles", "Le Petit Bistrot"))
        chooseCity(screen, "Paris")
        // Paris replaces Lyon instead of adding to it, so the badge still shows one filter.
        assertTrue(ProgramRun.describe(screen), listShows(screen, "Le Petit Bistrot", "La Table du Port"))
    }

    /** Opens the filters, clears them, picks [city] and applies it. */
    private fun chooseCity(screen: Activity, city: String) {
        BookingRun.tap(screen, "Filters")
        assertTrue(ProgramRun.describe(screen), ShopRun.waitFor(screen, "Region"))
        // Gives the sheet time to load its stored filters before Clear is tapped.
        ProgramRun.settle(1000)
        BookingRun.tap(screen, "Clear")
        // Lets the clear take effect before the city options are checked.
        ProgramRun.settle(1000)
        // The city options are opened only when their list is not already showing, which is judged
        // by whether "Paris" is visible.
        if ("Paris" !in ProgramRun.visibleTexts(screen)) BookingRun.tap(screen, "City")
        BookingRun.tap(screen, city)
        BookingRun.tap(screen, "Apply")
    }

    /** Whether the list comes to show [shown] and not [hidden], with one filter on its badge. */
    private fun listShows(screen: Activity, shown: String, hidden: String): Boolean =
        ShopRun.until(9000) { ProgramRun.visibleTexts(screen).let { shown in it && hidden !in it && "[1]" in it } }
}
