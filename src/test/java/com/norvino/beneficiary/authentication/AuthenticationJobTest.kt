/*
 * Starts the auth screen or the whole program under Robolectric and drives the Compose screens
 * through ComposeNodes. It then checks the outcome in the dependency graph, the job scheduler and
 * the server's account state. ComposeNodes reaches semantics nodes by walking the view tree to
 * each Compose root and invokes their text and click actions directly, while longPress sends real
 * touch events. Settling after each action gives screens and background work time to finish before
 * the next step reads them.
 */
package com.norvino.beneficiary.authentication

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import android.app.job.JobScheduler
import app.security.KeyStoreCipher
import app.user.UserRepository
import app.util.AppLogger
import app.util.md5Checksum
import com.norvino.beneficiary.home.HomeActivity
import com.norvino.beneficiary.features.buyer.ShopRun
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** Log in, sign up, log out (AuthActivity against the stand-in server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthenticationJobTest {

    /**
     * The Koin context is global, so stopping it after each test lets the next test start its own
     * graph.
     */
    @After
    fun stop() = stopKoin()

    /**
     * The flag picks the sign-up or the log-in form, and settling lets the screen compose before
     * its nodes are searched.
     */
    private fun openAuth(signup: Boolean): AuthActivity {
        val activity = ShopRun.open(AuthActivity::class.java, bundleOf("isSignup" to signup))
        ProgramRun.settle(1000)
        return activity
    }

    @Test
    fun logInSavesTheUserAndRenewsThePushSubscription() {
        val activity = openAuth(signup = false)
        // Fields are filled in tree order, so the email goes into the first text field and the
        // password into the second.
        ComposeNodes.fill(activity, "demo@norvino.test", "Password1!")
        ComposeNodes.click(activity, "Log in")
        ProgramRun.settle(3000)
        val user = runBlocking { GlobalContext.get().get<UserRepository>().getUser() }
        // The dialog texts serve as the failure message, so an unexpected error dialog shows up in
        // the report.
        assertEquals(ComposeNodes.dialogTexts().toString(), "demo@norvino.test", user?.email)
        assertTrue(activity.isFinishing)
        // The push subscription is renewed for the signed-in user: its job is scheduled with the login.
        val job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        // The job's extras carry the hash of the signed-in email as md5Checksum computes it, tying
        // the job to that user.
        assertEquals("demo@norvino.test".md5Checksum(), job.extras.getInt("DeviceTokenPushService.LOGIN_TOKEN_HASH"))
    }

    @Test
    fun backFromTheMyVouchersPromptAndFromTheListItSignsInToLeavesTheProgram() {
        // Read only for whatever its getter does, so that happens before the program starts.
        ProgramRun.server
        ShopRun.returningUser()
        val hint = "My vouchers unauthenticated hint"
        var home = ProgramRun.start()
        // describe supplies the failure message; the check needs both a HomeActivity and the
        // signed-out hint shown on it.
        assertTrue(ProgramRun.describe(home), home is HomeActivity && ShopRun.waitFor(home, hint))
        // Signed out, one back from the prompt leaves the program (no blank tab beneath it).
        assertNull(ProgramRun.back()?.let(ProgramRun::describe))

        home = ProgramRun.start()
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, hint))
        ComposeNodes.click(home, "Log in")
        // follow returns the screen opened from home, here the log-in form.
        val auth = ProgramRun.follow(home)
        ComposeNodes.fill(auth, "demo@norvino.test", "Password1!")
        ComposeNodes.click(auth, "Log in")
        // After sign-in, the same home instance returns to the top rather than a new one, and it
        // shows the voucher list.
        assertTrue(ProgramRun.follow(auth) === home && ShopRun.waitFor(home, "Gourmet escape for two"))
        // Signed in from the prompt, one back from the list leaves the program: the prompt is not left beneath it.
        assertNull(ProgramRun.back()?.let(ProgramRun::describe))
    }

    @Test
    fun aWrongPasswordShowsItsError() {
        val activity = openAuth(signup = false)
        ComposeNodes.fill(activity, "demo@norvino.test", "Wrong-pass1!")
        ComposeNodes.click(activity, "Log in")
        ProgramRun.settle(3000)
        // The error dialog (its own window) shows the server's answer.
        assertTrue(ComposeNodes.dialogTexts().toString(), ComposeNodes.dialogTexts().contains("Error title"))
        // The rejected sign-in saves no user and leaves the form open for another attempt.
        assertEquals(null, runBlocking { GlobalContext.get().get<UserRepository>().getUser() })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aSecretStoredEarlierStillReadsAfterAnotherUnderTheSameName() {
        val cipher = KeyStoreCipher(GlobalContext.get().get<AppLogger>())
        val first = cipher.encrypt("user_secret", "demo@norvino.test")
        // The second encryption under the same name must leave the first ciphertext readable.
        cipher.encrypt("user_secret", "new@norvino.test")
        assertEquals("demo@norvino.test", cipher.decrypt("user_secret", first))
    }

    @Test
    fun signUpCreatesTheAccount() {
        val activity = openAuth(signup = true)
        // The sign-up form has three fields: the email, its confirmation and the password.
        ComposeNodes.fill(activity, "new@norvino.test", "new@norvino.test", "Password2!")
        ComposeNodes.click(activity, "Create account")
        ProgramRun.settle(3000)
        // The server's account state shows the account was created with the typed password.
        assertEquals("Password2!", ProgramRun.server.state.accountByEmail("new@norvino.test")?.password)
        assertEquals("new@norvino.test", runBlocking { GlobalContext.get().get<UserRepository>().getUser() }?.email)
        // The new account takes an id of its own: the demo account is kept.
        assertEquals("Password1!", ProgramRun.server.state.accountByEmail("demo@norvino.test")?.password)
    }
}

/** Drives the Compose screens as a user does: types into text fields, taps what holds a text. */
internal object ComposeNodes {
    /**
     * Each Compose root yields its unmerged semantics root, so every text and action stays on the
     * node that declares it instead of being merged into a parent.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first, with each parent before its children; this order decides which node first and
     * last pick.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Covers only the activity's own window; dialogs have windows of their own and are read
     * through dialogTexts.
     */
    private fun nodes(activity: Activity) = roots(activity.window.decorView).flatMap { all(it) }

    /**
     * Collects the texts of the node and all its descendants, so a clickable container counts as
     * holding the text of a label inside it.
     */
    private fun texts(node: SemanticsNode): List<String> =
        all(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Presses the first element showing [text] for a second (a long press), with real touch events. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun longPress(activity: Activity, text: String) {
        // The same walk as roots, but it keeps the root views, because touch events must be
        // dispatched to a view.
        fun views(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Matches on the node's own text only, and throws NoSuchElementException when no node
        // shows it.
        val (root, node) = views(activity.window.decorView)
            .flatMap { v -> all(v.semanticsOwner.unmergedRootSemanticsNode).map { v to it } }
            .first { (_, n) -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true }
        // boundsInRoot is relative to this root, so its centre is a valid touch point for the
        // root's view.
        val center = node.boundsInRoot.center
        // Both events share this down time, as the events of one gesture do.
        val down = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // Settling between down and up holds the press long enough to count as a long press.
        ProgramRun.settle(1000)
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
    }

    /** The texts of the dialogs on show (Compose dialogs are windows of their own). */
    fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { roots(it.window!!.decorView) }.flatMap { texts(it) }

    /** Types [values] into the screen's text fields, in order. */
    fun fill(activity: Activity, vararg values: String) {
        // Editable fields are the nodes with a SetText action, in tree order; passing more values
        // than there are fields throws an index error.
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        values.forEachIndexed { i, value ->
            fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
            // What Compose's snapshot manager does on a device after each change outside composition.
            Snapshot.sendApplyNotifications()
            // Settling after each value lets the screen recompose before the next field is filled.
            ProgramRun.settle(200)
        }
    }

    /** Taps the last (or first) clickable element holding [text]. */
    fun click(activity: Activity, text: String, first: Boolean = false) {
        // Holders include every clickable ancestor of the text, and in tree order a button comes
        // after the container around it, so last picks the innermost or latest holder.
        val holders = nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .filter { n -> texts(n).any { it.contains(text) } }
        // first and last both throw NoSuchElementException when nothing holds the text.
        val node = if (first) holders.first() else holders.last()
        // Invokes the click action itself instead of sending touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
