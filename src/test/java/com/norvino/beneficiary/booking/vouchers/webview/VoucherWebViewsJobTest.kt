package com.norvino.beneficiary.booking.vouchers.webview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import account.LoginUseCase
import app.config2.FirebaseClientConfigurator
import app.user.UserRepository
import app.util.ResultState
import app.vouchers.VouchersRepository
import app.webview.ActivityDetailsAction
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.booking.BookingActivity
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.features.buyer.ShopRun
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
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
import start.ProgramRun

/** Exchange a voucher and the special (OPP) voucher's boxes, in web views carrying the Shire token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VoucherWebViewsJobTest {

    @After
    fun stop() {
        remoteConfig(mapOf("shireWebViewAuthenticationToggle" to "false"))
        stopKoin()
    }

    private val koin get() = GlobalContext.get()

    private fun remoteConfig(values: Map<String, Any>) =
        koin.get<FirebaseClientConfigurator>().remoteConfig.setDefaultsAsync(values)

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** Signs [email] in, stores their vouchers and selects the first (as the vouchers list does), then opens [entry]. */
    private fun open(entry: BookingEntryPoints, email: String?): Activity {
        ProgramRun.server
        ShopRun.chooseLanguage()
        remoteConfig(mapOf(
            "shireWebViewAuthenticationToggle" to "true",
            "shireLoginValidationUrl" to ProgramRun.server.start() + "shire/check-login",
        ))
        if (email != null) runBlocking {
            koin.get<LoginUseCase>().login(email, "Password1!")
            val vouchers = koin.get<VouchersRepository>()
            val mine = (vouchers.getRegisteredVouchers() as ResultState.Success).data
            vouchers.saveVouchers(mine)
            vouchers.selectVoucher(mine.first().code)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingActivity::class.java)
            .putExtra("bookingEntryPoints", entry as java.io.Serializable)
        val activity = Robolectric.buildActivity(BookingActivity::class.java, intent).setup().get()
        repeat(30) { if (webView(activity.window.decorView) == null && !activity.isFinishing) ProgramRun.settle(300) }
        return activity
    }

    private fun expected(url: String?, endpoint: ActivityDetailsAction) = runBlocking {
        koin.get<WebEndpointUseCase>()(url, endpoint).url + "&token=" + koin.get<UserRepository>().getCredentials()!!.shireToken
    }

    @Test
    fun theSpecialVoucherOpensTheUserBoxesPage() {
        val activity = open(BookingEntryPoints.OPP_VOUCHER, "demo@norvino.test")
        val loaded = shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl
        // The page's voucherId is the selected voucher's code.
        val code = runBlocking { koin.get<VouchersRepository>().getSelectedVoucher()!!.code }
        assertTrue(loaded, loaded.startsWith("https://www.norvino.test/user-boxes?voucherId=$code&"))
        assertEquals(expected(null, ActivityDetailsAction.USER_BOXES).replace("{voucherId}", code), loaded)
    }

    @Test
    fun anExpiredVoucherOpensItsExchangePage() {
        // The voucher's options offer the exchange, which opens the exchange page.
        val activity = open(BookingEntryPoints.OPTIONS, "exchange@norvino.test")
        assertTrue(ProgramRun.describe(activity), ShopRun.waitFor(activity, "Exchange"))
        assertTrue(tap(activity.window.decorView, "Exchange"))
        repeat(30) { if (webView(activity.window.decorView) == null) ProgramRun.settle(300) }
        val voucher = runBlocking { koin.get<VouchersRepository>().getSelectedVoucher()!! }
        val loaded = shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(voucher.exchangeUrl!! + "?utm_source=app_android"))
        assertEquals(expected(voucher.exchangeUrl, ActivityDetailsAction.EXCHANGE_ACTIVITY), loaded)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun tap(view: View, text: String): Boolean = when (view) {
        is ViewRootForTest -> view.measureAndLayoutForTest().let { tap(view.semanticsOwner.unmergedRootSemanticsNode, text) }
        is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }

    /** Taps the innermost clickable node that shows [text]. */
    private fun tap(node: SemanticsNode, text: String): Boolean {
        if (node.children.any { tap(it, text) }) return true
        val shows = fun(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action ?: return false
        return (shows(node) || node.children.any(shows)) && onClick() != null
    }

    @Test
    fun buyABoxFromTheVouchersList() {
        ProgramRun.server
        ShopRun.returningUser()
        remoteConfig(mapOf(
            "shireWebViewAuthenticationToggle" to "true",
            "shireLoginValidationUrl" to ProgramRun.server.start() + "shire/check-login",
        ))
        runBlocking { koin.get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        val home = ProgramRun.start()
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Buy a box"))
        assertTrue(tap(home.window.decorView, "Buy a box"))
        repeat(30) { if (webView(home.window.decorView) == null) ProgramRun.settle(300) }
        val loaded = shadowOf(webView(home.window.decorView)!!).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("https://www.norvino.test/shop?brand="))
        assertEquals(expected(null, ActivityDetailsAction.BUY_PRODUCT), loaded)
    }

    /** The tap on "Buy a box" is tracked as a buy selection (the events are recorded as the app sends them). */
    @Test
    fun buyingABoxIsTrackedAsABuySelection() {
        ProgramRun.server
        ShopRun.returningUser()
        runBlocking { koin.get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        val tracked = ProgramRun.recordTracking()
        val home = ProgramRun.start()
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Buy a box"))
        assertTrue(tap(home.window.decorView, "Buy a box"))
        assertTrue(tracked.map { it.eventTrigger }.toString(), tracked.any { it.eventTrigger == "buy_product_selected" })
    }

    /** The mistake: the exchange page opened with no voucher selected closes again. */
    @Test
    fun theExchangeWithoutASelectedVoucherCloses() {
        val activity = open(BookingEntryPoints.EXCHANGE_VOUCHER, null)
        assertTrue(activity.isFinishing)
    }

    /** An activity of a special booking type books on its web page (the voucher's booking URL). */
    @Test
    fun aSpecialActivityBooksInItsWebView() {
        ProgramRun.server
        ShopRun.chooseLanguage()
        val voucher = runBlocking {
            koin.get<LoginUseCase>().login("specialactivity@norvino.test", "Password1!")
            val vouchers = koin.get<VouchersRepository>()
            val mine = (vouchers.getRegisteredVouchers() as ResultState.Success).data
            vouchers.saveVouchers(mine)
            vouchers.selectVoucher(mine.first().code)
            vouchers.getSelectedVoucher()!!
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingActivity::class.java)
            .putExtra("bookingEntryPoints", BookingEntryPoints.EXPERIENCE_LIST_NON_STAY as java.io.Serializable)
        val activity = Robolectric.buildActivity(BookingActivity::class.java, intent).setup().get()
        assertTrue(ProgramRun.describe(activity), ShopRun.waitFor(activity, "Chef's Table"))
        assertTrue(tap(activity.window.decorView, "Chef's Table"))
        assertTrue(ProgramRun.describe(activity), ShopRun.waitFor(activity, "Cta toolbar website"))
        assertTrue(tap(activity.window.decorView, "Cta toolbar website"))
        repeat(30) { if (webView(activity.window.decorView) == null) ProgramRun.settle(300) }
        val page = runBlocking { koin.get<WebEndpointUseCase>()(voucher.bookingUrl, ActivityDetailsAction.BOOK_ACTIVITY).url }
        val loaded = shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl
        assertTrue(loaded, page.startsWith(voucher.bookingUrl!!) && loaded.startsWith(page))
    }
}
