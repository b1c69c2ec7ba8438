/*
 * Drives app start through ProgramRun.start and checks where it lands. A signed-in returning user
 * reaches the home; remote config values set as defaults before start lead to the force-update
 * screen or to dialogs on the welcome screen. The last test walks the language choice and the
 * onboarding, checking the locale stored in SessionStore and applied to the home. The helpers read
 * a dialog's texts and find the first view of a class depth first. After each test the two config
 * values are reset before Koin stops.
 */
package com.norvino.beneficiary.features.welcome

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import account.LoginUseCase
import app.config2.FirebaseClientConfigurator
import com.norvino.beneficiary.core.app.AppForceUpdateActivity
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.welcome.onboarding.OnboardingFragment
import com.norvino.beneficiary.features.welcome.start.ChooseLanguageFragment
import com.norvino.beneficiary.home.HomeActivity
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import session.SessionStore
import start.ProgramRun

/** The splash's start-up checks, the language choice and the onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeJobTest {

    @After
    fun stop() {
        // This runs before stopKoin because the configurator is fetched from the Koin context,
        // which is gone once Koin stops.
        remoteConfig(mapOf("minAppVersion" to "1.0.0", "maintenanceModeEnabled" to "false"))
        stopKoin()
    }

    /** Sets remote config values over the defaults the app loads (the stand-in has no server to fetch from). */
    private fun remoteConfig(values: Map<String, Any>) {
        // Remote Config getters return a key's default when no fetched value is active, so these
        // defaults are what the start-up checks read. The returned task is not awaited.
        GlobalContext.get().get<FirebaseClientConfigurator>().remoteConfig.setDefaultsAsync(values)
    }

    private fun dialogTexts(dialog: Dialog): List<String> = texts(dialog.window!!.decorView)

    /**
     * Collects texts depth first, in child order; views that are neither text views nor groups add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <V : View> find(view: View, type: Class<V>): V? = when {
        // isInstance also matches subclasses, and cast gives the view typed as V.
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun aSignedInUserGoesHome() {
        ProgramRun.server
        ShopRun.returningUser()
        runBlocking { GlobalContext.get().get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        val activity = ProgramRun.start()
        assertTrue(ProgramRun.describe(activity), activity is HomeActivity)
        // Back from the home leaves the program: no launcher is left beneath it.
        assertNull(ProgramRun.back()?.let(ProgramRun::describe))
    }

    @Test
    fun aForcedUpdateShowsItsScreen() {
        ProgramRun.server
        // A minimum of 99.0.0 is above the running version, so start routes to the force-update
        // screen.
        remoteConfig(mapOf("minAppVersion" to "99.0.0"))
        val activity = ProgramRun.start()
        assertTrue(ProgramRun.describe(activity), activity is AppForceUpdateActivity)
        // The message's format placeholder is filled with "Tavora", and the whole result must
        // equal one visible text.
        val message = activity.getString(app.resources2.StringIds.update_force_text).format("Tavora")
        assertTrue(ProgramRun.visibleTexts(activity).contains(message))
    }

    @Test
    fun maintenanceShowsItsDialog() {
        ProgramRun.server
        remoteConfig(mapOf("maintenanceModeEnabled" to "true"))
        val activity = ProgramRun.start()
        assertTrue(activity is WelcomeActivity)
        // getLatestDialog gives the most recently shown dialog; dialogTexts needs its window to be
        // non-null.
        val texts = dialogTexts(ShadowDialog.getLatestDialog())
        assertTrue(texts.toString(), texts.contains(activity.getString(app.resources2.StringIds.server_maintenance)))
    }

    /** The mistake: a remote minimum version that does not parse asks for an update, it does not force one. */
    @Test
    fun anUnreadableRemoteVersionOnlySuggestsAnUpdate() {
        ProgramRun.server
        // "latest" does not parse as a version. The start stays on WelcomeActivity and shows the
        // dialog titled with update_title, not the force screen.
        remoteConfig(mapOf("minAppVersion" to "latest"))
        val activity = ProgramRun.start()
        assertTrue(ProgramRun.describe(activity), activity is WelcomeActivity)
        val texts = dialogTexts(ShadowDialog.getLatestDialog())
        assertTrue(texts.toString(), texts.contains(activity.getString(app.resources2.StringIds.update_title)))
    }

    @Test
    fun chooseTheLanguageThenGoThroughTheOnboarding() {
        val activity = ProgramRun.start() as WelcomeActivity
        // Classes of the visible fragments, in the manager's order.
        val visible = { activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass } }
        assertEquals(listOf(ChooseLanguageFragment::class.java), visible())
        val french = Locale("fr", "BE")
        val spinner = find(activity.window.decorView, Spinner::class.java)!!
        // The spinner's positions are taken to follow getAvailableLocales, so the index of fr-BE
        // there is its position.
        spinner.setSelection(GlobalContext.get().get<locale2.AvailableLanguagesUseCase>().getAvailableLocales().indexOf(french))
        ProgramRun.settle(300)
        ShopRun.click(activity, "Continue")
        ProgramRun.settle()
        // take(1) checks only the first visible fragment, allowing others to show beside it.
        assertEquals(listOf(OnboardingFragment::class.java), visible().take(1))
        assertEquals(french, GlobalContext.get().get<SessionStore>().getLocale())

        ShopRun.click(activity, "Continue")
        val home = ProgramRun.follow(activity)
        assertTrue(ProgramRun.describe(home), home is HomeActivity)
        // The home's configuration carries the chosen locale, not only the stored value.
        assertEquals(french, home.resources.configuration.locales[0])
        assertTrue(runBlocking { GlobalContext.get().get<SessionStore>().isOnBoardingViewed() })
    }
}
