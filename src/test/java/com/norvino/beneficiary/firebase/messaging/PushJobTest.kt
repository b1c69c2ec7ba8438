/*
 * Covers push notifications through three paths. A new registration token makes
 * DeviceTokenPushService upload a subscription for the logged-in customer, which the test finds in
 * the server's state. A received message becomes a notification whose tap intent opens
 * WelcomeActivity with a deep link and the message DTO. The opt-in dialog's button opens the app's
 * notification settings. runPendingJob stands in for the job scheduler: it takes the one pending
 * job, builds JobParameters by reflection and calls onStartJob on a new service. The token is
 * cleared after each test.
 */
package com.norvino.beneficiary.firebase.messaging

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.PersistableBundle
import android.provider.Settings
import app.booking2.PushNotificationFactory
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.DateAvailability
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.norvino.beneficiary.authentication.AuthActivity
import com.norvino.beneficiary.authentication.ComposeNodes
import com.norvino.beneficiary.core.dto.PushNotificationDTO
import com.norvino.beneficiary.data.push.DeviceTokenPushService
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.beneficiary.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Push notifications (FirebaseCloudMessaging, DeviceTokenPushService). */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushJobTest {

    @After
    fun stop() {
        // Clears the token set during the test so a later test starts without one.
        FirebaseMessaging.getInstance().setToken(null)
        stopKoin()
    }

    /** Runs the scheduled subscription job as the system's job scheduler does. */
    private fun runPendingJob(context: Context) {
        // single() requires exactly one pending job; none or several fail the test.
        val job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        // Takes the constructor with the most parameters and fills it by type: every int gets the
        // job id, every boolean false, a PersistableBundle the job's extras, and anything else
        // null. E.g. (int, PersistableBundle, IBinder, boolean) becomes (id, extras, null, false).
        val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }
        // Lets newInstance call the constructor even when it is not public.
        constructor.isAccessible = true
        val args = constructor.parameterTypes.map { type ->
            when (type) {
                Int::class.javaPrimitiveType -> job.id
                Boolean::class.javaPrimitiveType -> false
                PersistableBundle::class.java -> job.extras
                else -> null
            }
        }
        val service = Robolectric.buildService(DeviceTokenPushService::class.java).create().get()
        service.onStartJob(constructor.newInstance(*args.toTypedArray()) as JobParameters)
    }

    @Test
    fun theDeviceTokenIsSentToTheServer() {
        FirebaseMessaging.getInstance().setToken("fcm-token-1")
        // The user logs in, and the home (under the log-in) comes back to the front.
        val login = ShopRun.open(AuthActivity::class.java, bundleOf("isSignup" to false))
        ProgramRun.settle(1000)
        ComposeNodes.fill(login, "demo@norvino.test", "Password1!")
        ComposeNodes.click(login, "Log in")
        ProgramRun.settle(3000)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        ProgramRun.settle(500)
        // Firebase hands the app a new registration token.
        Robolectric.buildService(FirebaseCloudMessaging::class.java).create().get().onNewToken("fcm-token-2")
        runPendingJob(login)
        // Polls for up to five seconds of wall time, settling 200 ms between reads, because the
        // upload finishes after the job starts.
        val end = System.currentTimeMillis() + 5000
        fun sent() = ProgramRun.server.state.pushSubscriptions.values.firstOrNull { it["deviceToken"] == "fcm-token-2" }
        while (sent() == null && System.currentTimeMillis() < end) ProgramRun.settle(200)
        val subscription = sent()!!
        // The subscription must carry the customer id of the account that logged in.
        assertEquals(ProgramRun.server.state.accountByEmail("demo@norvino.test")?.customerId, subscription["customerId"])
    }

    @Test
    fun aMessageShowsItsNotificationThatOpensItsDestination() {
        ProgramRun.server
        // The data carries type boxDetails and boxId 50000001, and the deep link checked below is
        // built from them as a voucherDetails link with that code.
        val message = RemoteMessage.Builder("app")
            .addData("ems_message_id", "m-1").addData("type", "boxDetails").addData("boxId", "50000001")
            .addData("title", "Your box").addData("body", "Book your experience")
            .setNotification(RemoteMessage.Notification("Your box", "Book your experience"))
            .build()
        val service = Robolectric.buildService(FirebaseCloudMessaging::class.java).create().get()
        service.onMessageReceived(message)
        val manager = service.getSystemService(NotificationManager::class.java)
        // single() requires exactly one posted notification.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Your box", shadowOf(notification).contentTitle)
        assertEquals("Book your experience", shadowOf(notification).contentText)
        // Tapping it opens the program (its launcher, which routes the link) with the voucher's link.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(WelcomeActivity::class.java.name, opened.component?.className)
        assertEquals("norvino://pushnotification/voucherDetails?voucherCode=50000001", opened.getStringExtra("deeplink"))
        // ... and the message, in the form the splash reads to track the opening.
        assertEquals("m-1", opened.getParcelableExtra("push_notification", PushNotificationDTO::class.java)?.emsMessageId)
    }

    @Test
    fun theOptInDialogOpensTheAppsNotificationSettings() {
        ShopRun.chooseLanguage()
        val home = ShopRun.open(HomeActivity::class.java)
        ProgramRun.settle(500)
        // The booking's success screen shows the opt-in for a confirmed booking.
        val dialog = PushNotificationFactory.createDialog(DateAvailability.Status.AVAILABLE)!!
        dialog.show(home.supportFragmentManager, null)
        ProgramRun.settle(500)
        assertEquals("Notification popup confirmed booking", dialog.binding.title.text.toString())
        dialog.binding.pushNotificationSettingsButton.performClick()
        ProgramRun.settle(1000)
        // The next activity intent started from the application. Its action and "package:" data
        // point at this app's details settings.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened?.action)
        assertEquals("package:" + home.packageName, opened?.dataString)
    }
}
