package com.norvino.beneficiary.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import account.RegisterUseCase
import app.user.UserRepository
import app.webview.ActivityDetailsAction
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.core.webview.WebViewActivity
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.beneficiary.home.HomeActivity
import com.norvino.beneficiary.settings.account.DeleteAccountFragment
import com.norvino.beneficiary.settings.configs.ConfigsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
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
import start.ProgramRun

/** More / settings (delete the account) and the log-out, from the home's "more" tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobTest {

    @After
    fun stop() = stopKoin()

    private fun users() = GlobalContext.get().get<UserRepository>()

    /** Signed up as [email] (a new account: the stand-in server is shared), the home open on its "more" tab. */
    private fun openMore(email: String): HomeActivity {
        ProgramRun.server
        ShopRun.chooseLanguage()
        runBlocking { GlobalContext.get().get<RegisterUseCase>().execute(email, "Password1!", false) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ProgramRun.settle(500)
        bottomBar(home.window.decorView)!!.selectedItemId = 4
        assertTrue(ShopRun.waitFor(home, email))
        return home
    }

    private fun bottomBar(view: View): BottomNavigationView? = when (view) {
        is BottomNavigationView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { bottomBar(view.getChildAt(it)) }
        else -> null
    }

    /** The "more" tab's settings option opens the settings screen. */
    private fun openSettings(home: HomeActivity): ConfigsActivity {
        ShopRun.click(home, "Settings")
        ProgramRun.settle(500)
        val settings = next(ConfigsActivity::class.java)
        ProgramRun.settle(1000)
        return settings
    }

    private fun <A : Activity> next(type: Class<A>): A {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun logOutClearsTheUserAndStartsOver() {
        val home = openMore("leaving@norvino.test")
        ShopRun.click(home, "Side menu log out")
        ProgramRun.settle(500)
        // Cancel, then log out asks again.
        val cancelled = ShadowDialog.getLatestDialog()
        (cancelled as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        ProgramRun.settle(500)
        ShopRun.click(home, "Side menu log out")
        ProgramRun.settle(500)
        assertNotSame(cancelled, ShadowDialog.getLatestDialog())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ProgramRun.settle(1000)
        assertNull(runBlocking { users().getUser() })
        // The stored profile row goes too.
        assertNull(runBlocking { GlobalContext.get().get<BeneficiaryDatabase>().getPaymentDao().findByEmail("leaving@norvino.test") })
        next(WelcomeActivity::class.java)
    }

    @Test
    fun settingsDeleteTheAccount() {
        val home = openMore("deleting@norvino.test")
        val settings = openSettings(home)
        ShopRun.click(settings, "Settings delete account")
        ProgramRun.settle(500)
        val dialog = settings.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DeleteAccountFragment>().single()
        dialog.requireView().findViewById<View>(R.id.yes)!!.performClick()
        ProgramRun.settle(3000)
        assertNull(ProgramRun.server.state.accountByEmail("deleting@norvino.test"))
        val finish = dialog.requireView().findViewById<View>(R.id.finish)!!
        assertTrue(finish.isShown)
        // The deleted account is cleared here too: the finish starts the program again, signed out.
        assertNull(runBlocking { users().getUser() })
        finish.performClick()
        ProgramRun.settle(500)
        next(WelcomeActivity::class.java)
    }

    @Test
    fun myAccountOpensTheSettingsPage() {
        val home = openMore("myaccount@norvino.test")
        val settings = openSettings(home)
        ShopRun.click(settings, "Settings my account")
        ProgramRun.settle(1000)
        val page = runBlocking { GlobalContext.get().get<WebEndpointUseCase>()(null, ActivityDetailsAction.SETTINGS).url }
        assertTrue(page, page.startsWith("https://www.norvino.test/settings"))
        assertEquals(page, next(WebViewActivity::class.java).intent.getStringExtra("WebViewActivity.urlParam"))
    }
}
