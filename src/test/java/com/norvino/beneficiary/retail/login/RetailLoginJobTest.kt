/*
 * Drives the retail log-in screen under Robolectric and checks where it leads. openRetailLogin
 * opens the log-in screen, long-presses its title, checks that the activity this started is
 * RetailLoginActivity and builds it; logIn types a retailer id into that screen and presses its
 * button. The first test seeds a Firestore retailer, then follows the signed-in program through
 * the retail home, two fresh starts and the sign-out. The second types an id with no document and
 * expects an error dialog and no user. Koin's global container is stopped after each test, so the
 * next test begins without this one's objects.
 */
package com.norvino.beneficiary.retail.login

import android.widget.Button
import android.widget.EditText
import androidx.core.os.bundleOf
import app.user.UserRepository
import com.google.firebase.firestore.FirebaseFirestore
import com.norvino.beneficiary.authentication.AuthActivity
import com.norvino.beneficiary.authentication.ComposeNodes
import com.norvino.beneficiary.booking.register.VoucherRegisterActivity
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.beneficiary.retail.home.RetailHomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import retail.IsInRetailModeUseCase
import start.ProgramRun

/** The retail (in-store) log-in, opened from the log-in screen's title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RetailLoginJobTest {

    @After
    fun stop() = stopKoin()

    private fun openRetailLogin(): RetailLoginActivity {
        val login = ShopRun.open(AuthActivity::class.java, bundleOf("isSignup" to false))
        ProgramRun.settle(1000)
        // A long press on the title turns the log-in to the store's.
        ComposeNodes.longPress(login, "Log in")
        ProgramRun.settle(500)
        // Takes the recorded intent off Robolectric's queue and builds the activity from it, so
        // the activity gets the intent's extras; a missing or different activity fails the
        // equality check first.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RetailLoginActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(RetailLoginActivity::class.java, next).setup().get()
    }

    private fun logIn(activity: RetailLoginActivity, retailerId: String) {
        activity.findViewById<EditText>(com.norvino.beneficiary.R.id.retail_login_input_id)!!.setText(retailerId)
        ProgramRun.settle(300)
        activity.findViewById<Button>(com.norvino.beneficiary.R.id.retail_login_button)!!.performClick()
        // Two seconds lets the work the click starts, such as the retailer lookup, finish before
        // the test reads the result.
        ProgramRun.settle(2000)
    }

    /** The retail login opens the retail home (its scan opens the voucher registration), which each new start shows again, until the sign-out. */
    @Test
    fun aKnownRetailerLogsInTheStoreAndOut() {
        // The document id is the retailer id typed below; the unknown-retailer test seeds nothing,
        // so its id finds no document.
        FirebaseFirestore.getInstance().collection("retailers").document("12345")
            .set(mapOf("name" to "Norvino Store Gent", "code" to "GENT"))
        val activity = openRetailLogin()
        logIn(activity, "12345")
        val user = runBlocking { GlobalContext.get().get<UserRepository>().getUser() }
        // The account email is built from the retailer id: typing 12345 gives
        // retailModeEmail12345.
        assertEquals("retailModeEmail12345", user?.email)
        val first = ProgramRun.follow(activity)
        assertTrue(ProgramRun.describe(first), first is RetailHomeActivity)
        ShopRun.click(first, "Retail assistant home scan new box")
        // Reading nextStartedActivity also removes the voucher intent from the queue, so the
        // starts that follow do not open it.
        assertEquals(VoucherRegisterActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)

        // Each start re-authenticates the retailer: after two the retail home shows, the retailer still signed in.
        ProgramRun.start()
        val home = ProgramRun.start()
        assertTrue(ProgramRun.describe(home), home is RetailHomeActivity)
        assertEquals("retailModeEmail12345", runBlocking { GlobalContext.get().get<UserRepository>().getUser() }?.email)
        ShopRun.click(home, "Side menu log out")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the log-out dialog takes the program to the welcome screen, and the
        // retail-mode use case, invoked as a function, then answers false.
        assertTrue(ProgramRun.follow(home) is WelcomeActivity)
        assertFalse(runBlocking { GlobalContext.get().get<IsInRetailModeUseCase>()() })
    }

    @Test
    fun anUnknownRetailerShowsTheError() {
        val activity = openRetailLogin()
        logIn(activity, "99999")
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // No user is saved when the retailer is not found, so the repository returns null.
        assertEquals(null, runBlocking { GlobalContext.get().get<UserRepository>().getUser() })
    }
}
