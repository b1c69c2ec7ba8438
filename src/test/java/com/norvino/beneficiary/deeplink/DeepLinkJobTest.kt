package com.norvino.beneficiary.deeplink

import android.content.Intent
import android.net.Uri
import com.norvino.beneficiary.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Job 8 of issue 13: a deep link opens its destination (DeepLinkActivity, the "norvino" scheme). */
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
    fun bringToFrontOnlyCloses() {
        val activity = open("norvino://pushnotification/bringToFront")
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSchemeIsDeclaredForTheDeepLinkActivity() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("norvino://pushnotification/bringToFront"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val resolved = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(view, 0)
        assertEquals(listOf(DeepLinkActivity::class.java.name), resolved.map { it.activityInfo.name })
    }
}
