/*
 * Exercises the booking landing screen opened through BookingRun: choosing a place from the
 * location suggestions, finding it again among recent searches, picking dates, and how the chosen
 * dates lay out in French. Presence is checked through visible texts, and layout through each text
 * node's bounds and TextLayoutResult. The French part changes the JVM default locale and restores
 * it in finally, so later tests keep the device's locale. The @After closes BookingRun before
 * stopping Koin.
 */
package com.norvino.beneficiary.booking.landing

import android.app.Activity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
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
import java.util.Locale

/** The booking landing page, the location search with its recent searches, and choosing dates. */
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
        // The box's people (2) and included nights (1) show from the first open.
        ProgramRun.settle(1500)
        assertTrue(ProgramRun.describe(landing), ProgramRun.visibleTexts(landing).containsAll(listOf("2", "1")))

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
        // The start day is padded to two digits, so a 5 becomes 05, and the range text must then
        // begin with 05 and a space and contain the dash.
        val from = "%02d".format(start.dayOfMonth)
        assertTrue(ProgramRun.describe(landing), ProgramRun.visibleTexts(landing).any { it.startsWith("$from ") && " - " in it })
        assertFalse(ProgramRun.describe(landing), ProgramRun.visibleTexts(landing).contains("Voucher landing date default"))

        // The calendar again, with French's longer dates: both show whole, above the box's included nights.
        val device = Locale.getDefault()
        // Locale.setDefault applies to the whole JVM; the finally restores it even when an
        // assertion fails.
        Locale.setDefault(Locale.FRANCE)
        try {
            // The date range text, found by its dash, reopens the calendar.
            BookingRun.tap(landing, ProgramRun.visibleTexts(landing).first { " - " in it })
            ProgramRun.settle(4000) // the labels' size animation ends
            // single requires exactly one text node reading Nights: 1; its top edge is the line
            // the dates must stay above.
            val banner = textNodes(landing).single { it.first == "Nights: 1" }.second.boundsInRoot
            // Matches two digits, a space, a single month word, a space and four digits; exactly
            // the two range dates are expected to match.
            val dates = textNodes(landing).filter { Regex("\\d\\d \\S+ \\d{4}").matches(it.first) }
            assertEquals(ProgramRun.describe(landing), 2, dates.size)
            dates.forEach { (date, node) -> assertTrue(date, showsWhole(node) && node.boundsInRoot.bottom <= banner.top) }
        } finally {
            Locale.setDefault(device)
        }
    }

    /** The texts shown on the screen, each with its node. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun textNodes(activity: Activity): List<Pair<String, SemanticsNode>> {
        // Pre-order walk of the unmerged semantics tree below a node.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Every Compose root of the activity is laid out before its nodes are read, and a node
        // with several texts yields one pair per text.
        return ProgramRun.composeRoots(activity).flatMap { root -> root.measureAndLayoutForTest(); all(root.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to node } }
    }

    /** Whether [node]'s text shows whole: none of it past its place, its lines broken between words only. */
    private fun showsWhole(node: SemanticsNode): Boolean {
        // The layout action fills the list it is given; single requires exactly one layout.
        val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action?.invoke(it) }.single()
        val text = layout.layoutInput.text.text
        // Passes when nothing is clipped and every line but the last ends on a space, the
        // character just before getLineEnd. A two-line text whose first line ends at offset 10
        // passes only if character 9 is a space, and a single-line text only needs no overflow.
        return !layout.hasVisualOverflow && (0 until layout.lineCount - 1).all { text[layout.getLineEnd(it) - 1] == ' ' }
    }

    @Test
    fun anUnknownPlaceFindsNothing() {
        val landing = BookingRun.open(BookingEntryPoints.LANDING)
        BookingRun.tap(landing, "Voucher landing location default")
        BookingRun.type(landing, "Zzyzx")
        // The no-results message carries the query exactly as typed.
        assertTrue(ProgramRun.describe(landing), ShopRun.waitFor(landing, "Predictive search no results Zzyzx"))
    }
}
