package com.norvino.beneficiary.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.buyer.hubpage.HubPageActivity
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.beneficiary.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/** A deep link opens its destination (DeepLinkActivity), and so does a "norvino" link from outside. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkJobTest {

    @After
    fun stop() = stopKoin()

    private fun open(link: String): DeepLinkActivity {
        ProgramRun.server
        val application = RuntimeEnvironment.getApplication()
        // The intent the system builds for a "norvino" link, with the link as the app's navigator passes it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), application, DeepLinkActivity::class.java)
            .putExtra("deeplink", link)
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        ProgramRun.settle()
        return activity
    }

    @Test
    fun aVoucherLinkOpensHomeAndCloses() {
        val activity = open("norvino://pushnotification/voucherDetails?voucherCode=50000001")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aVoucherLinkWaitsForASlowServerWithoutBlockingTheScreen() {
        // The server holds its answer: the link is still resolving (a lookup on the main thread would time out).
        val activity = synchronized(ProgramRun.server.state) { open("norvino://pushnotification/voucherDetails?voucherCode=50000001") }
        assertFalse(activity.isFinishing)
        ProgramRun.settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bringToFrontOnlyCloses() {
        val activity = open("norvino://pushnotification/bringToFront")
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutALinkItOpensHomeAndCloses() {
        ProgramRun.server
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java).setup().get()
        ProgramRun.settle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** A push's link that the program starts with (from its notification) is handed on to be resolved. */
    @Test
    fun aPushLinkAtStartIsHandedOn() {
        ProgramRun.server
        ShopRun.returningUser()
        val link = "norvino://pushnotification/voucherDetails?voucherCode=50000001"
        val intent = Intent(RuntimeEnvironment.getApplication(), WelcomeActivity::class.java).putExtra("deeplink", link)
        Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup()
        ProgramRun.settle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, next?.component?.className)
        assertEquals(link, next?.getStringExtra("deeplink"))
    }

    /** A link opened from outside (no extra) goes to the activity the system resolves, and on to its hub page. */
    @Test
    fun aHubLinkFromOutsideOpensItsHubPage() {
        ProgramRun.server
        ShopRun.chooseLanguage()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("norvino://link?app-screen=hub&app-params=gourmet-week"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.name) as Class<out Activity>
        val hub = ProgramRun.follow(Robolectric.buildActivity(type, view.setClassName(target.packageName, target.name)).setup().get())
        assertTrue(ProgramRun.describe(hub), hub is HubPageActivity && ShopRun.waitFor(hub, "Tables to share"))
    }
}
