/*
 * Drives the booking screens in Robolectric tests the way a person would. open signs in through
 * Koin's use cases, loads the vouchers and selects one, then starts BookingActivity through an
 * ActivityController that it keeps in a private field until close tears it down, so each test that
 * calls open must also call close. The tap, type, touch and scroll helpers poll the Compose
 * semantics trees of the activity's roots, where find returns the deepest matching node. After
 * acting, each helper lets ProgramRun settle so the screen catches up, and tap and touch fail with
 * a dump of the screen after twenty tries.
 */
package com.norvino.beneficiary.booking

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import account.LoginUseCase
import app.voucher.usecases.DeleteVoucherUseCase
import app.vouchers.GetRegisteredVouchesUseCase
import com.norvino.beneficiary.features.buyer.ShopRun
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import start.ProgramRun
import java.time.LocalDate

/**
 * Helper BROWSE: opens the booking flow as the vouchers list does (signed in, vouchers loaded, one
 * selected), and taps / types on its Compose screens through their semantics, as a user does.
 */
object BookingRun {

    fun open(entry: BookingEntryPoints, code: String = "50000001"): BookingActivity {
        // Read before the Koin lookups and the sign-in; its value is not used here.
        ProgramRun.server
        ShopRun.chooseLanguage()
        val koin = GlobalContext.get()
        // runBlocking runs the sign-in, the vouchers load and the selection in that order and
        // finishes them before the activity is built, so the screen opens on data that is already
        // loaded.
        runBlocking {
            koin.get<LoginUseCase>().login("demo@norvino.test", "Password1!")
            koin.get<GetRegisteredVouchesUseCase>().invoke()
            // What the vouchers list does on a tap on a voucher (VouchersListViewModel.onVoucherItemClicked).
            koin.get<DeleteVoucherUseCase>().deleteVoucher(code)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingActivity::class.java)
            .putExtra("bookingEntryPoints", entry as Parcelable)
        // setup() drives the activity through create, start and resume until it is visible. The
        // controller is kept so that close can take the activity back down.
        return Robolectric.buildActivity(BookingActivity::class.java, intent).setup().also { opened = it }.get()
    }

    /**
     * Null between tests: only open sets it and close clears it.
     */
    private var opened: ActivityController<BookingActivity>? = null

    /**
     * Destroys the screen and runs what it left queued: Compose's main dispatcher is process-wide, and a
     * dispatch left queued when the next test resets the main looper would never run (no later test recomposes).
     */
    fun close() {
        // runCatching stops a failing lifecycle step from skipping the reset and the settle below.
        opened?.let { runCatching { it.pause().stop().destroy() } }
        opened = null
        ProgramRun.settle(300)
    }

    /** Taps the clickable element showing [text]. */
    fun tap(activity: Activity, text: String) {
        // Polls for up to twenty rounds of 200 ms, because the element may appear only after a
        // recomposition or a load.
        repeat(20) {
            // A match is an enabled clickable node whose own texts, or its descendants' texts and
            // content descriptions, include the exact string. Because find searches children
            // first, the innermost such clickable wins: a clickable card that holds a clickable
            // button labelled with the text yields the button.
            node(activity) { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Disabled) == null &&
                    text in texts(n)
            }
                ?.let { it.config[SemanticsActions.OnClick].action?.invoke(); ProgramRun.settle(500); return }
            ProgramRun.settle(200)
        }
        error("nothing clickable shows '$text':\n" + ProgramRun.describe(activity))
    }

    /** Whether [text] shows whole, not cut short for want of room, as a user reads it. */
    fun showsWhole(activity: Activity, text: String): Boolean {
        // Only exact text matches count here, and when no node matches, the text counts as not
        // shown.
        val shown = node(activity) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } ?: return false
        val layout = mutableListOf<TextLayoutResult>()
        shown.config[SemanticsActions.GetTextLayoutResult].action?.invoke(layout)
        // The layout list must hold exactly one result, and any other count is treated as not
        // whole. Only the last line is checked, since a line cut for lack of room shows its
        // ellipsis there.
        return layout.singleOrNull()?.let { !it.isLineEllipsized(it.lineCount - 1) } == true
    }

    /** Types [text] into the first text field on the screen. */
    fun type(activity: Activity, text: String) {
        // The first field is the one found first: roots are tried in order, and within a root the
        // search goes children first.
        val field = node(activity) { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("no text field:\n" + ProgramRun.describe(activity))
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        ProgramRun.settle(1000)
    }

    /**
     * Picks two days in the landing page's calendar and applies them: tomorrow and the day after, or, at a month's
     * end, the next month's first two days (the past days of the first month take no tap). Returns the first day.
     * A day is touched where it shows, as a user taps it: one that has a size and lies on the screen.
     */
    fun pickDates(activity: Activity): LocalDate {
        val today = LocalDate.now()
        // Example: on the 29th of a 31-day month, today plus two is the 31st in the same month, so
        // the days are the 30th and the 31st. On the 30th, today plus two falls in the next month,
        // so the days are that month's 1st and 2nd.
        val start = if (today.plusDays(2).month == today.month) today.plusDays(1) else today.plusMonths(1).withDayOfMonth(1)
        tap(activity, "Voucher landing date default")
        // touch accepts the day number only where its cell lies within the root's bounds, so a
        // cell with the same number off the screen is skipped.
        touch(activity, start.dayOfMonth.toString())
        touch(activity, start.plusDays(1).dayOfMonth.toString())
        tap(activity, "Apply")
        return start
    }

    /** Touches the middle of the enabled element showing [text] that has a size and lies on the screen. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun touch(activity: Activity, text: String) {
        repeat(20) {
            // Each root is laid out before its bounds are read, so boundsInRoot matches the
            // current frame.
            for (root in ProgramRun.composeRoots(activity)) {
                root.measureAndLayoutForTest()
                // The bounds must be non-empty and lie wholly inside the root view. In a root 1080
                // px wide, a cell spanning 1000 to 1100 px is rejected.
                val bounds = find(root.semanticsOwner.rootSemanticsNode) { n ->
                    val b = n.boundsInRoot
                    n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Disabled) == null &&
                        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                        b.width > 0 && b.height > 0 && b.left >= 0 && b.top >= 0 && b.right <= root.view.width && b.bottom <= root.view.height
                }?.boundsInRoot ?: continue
                // Sends a real touch at the centre of the bounds through ProgramRun instead of
                // invoking OnClick.
                return ProgramRun.touch(root.view, bounds.center.x, bounds.center.y)
            }
            ProgramRun.settle(200)
        }
        error("nothing on the screen shows '$text':\n" + ProgramRun.describe(activity))
    }

    /** Scrolls the screen's list down, as a user swipes, until [text] shows. */
    fun scrollTo(activity: Activity, text: String) = scrollUntil(activity) { ProgramRun.visibleTexts(activity).any { text in it } }

    /** Scrolls the screen's list down, as a user swipes, until [shown] holds. */
    fun scrollUntil(activity: Activity, shown: () -> Boolean) {
        // Runs at most ten rounds of 300 px. It returns quietly if shown never holds, so the
        // failure shows up in the caller's next lookup or assertion.
        repeat(10) {
            if (shown()) return
            // The first node with a vertical scroll range is taken as the list; when there is
            // none, the round only waits.
            node(activity) { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                ?.let { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f) }
            ProgramRun.settle(300)
        }
    }

    /** The texts a node and its children show, each whole. */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            node.children.flatMap { texts(it) }

    /**
     * Searches the merged semantics tree of each root in turn and returns the match from the first
     * root that has one.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun node(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        ProgramRun.composeRoots(activity).firstNotNullOfOrNull { root ->
            root.measureAndLayoutForTest()
            find(root.semanticsOwner.rootSemanticsNode, match)
        }

    /**
     * Searches in post-order: children come before the node itself, so the deepest matching node
     * is returned, and a parent matches only when nothing below it does.
     */
    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it, match) } ?: node.takeIf(match)
}
