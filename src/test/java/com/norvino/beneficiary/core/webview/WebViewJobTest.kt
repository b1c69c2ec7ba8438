/*
 * A single Robolectric test with Shire authentication enabled through remote-config defaults and a
 * returning user signed in. WebEndpointUseCase builds the settings URL, NavigateToUrlListener
 * navigates to it, and the resulting WebViewActivity must have loaded that URL with "&token=" and
 * the stored shireToken appended. stop() resets the toggle before stopping Koin, because the reset
 * reads through the Koin graph.
 */
package com.norvino.beneficiary.core.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import account.LoginUseCase
import app.config2.FirebaseClientConfigurator
import app.user.UserRepository
import app.webview.ActivityDetailsAction
import app.webview.WebEndpointUseCase
import com.norvino.beneficiary.features.buyer.ShopRun
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun
import ui.navigation.NavigateToUrlListener

/** The generic web view opens the URL the app builds, with the user's Shire token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebViewJobTest {

    @After
    fun stop() {
        remoteConfig(mapOf("shireWebViewAuthenticationToggle" to "false"))
        stopKoin()
    }

    private fun remoteConfig(values: Map<String, Any>) =
        GlobalContext.get().get<FirebaseClientConfigurator>().remoteConfig.setDefaultsAsync(values)

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theSettingsPageOpensWithTheShireToken() {
        val koin = GlobalContext.get()
        ProgramRun.server
        ShopRun.returningUser()
        remoteConfig(mapOf(
            "shireWebViewAuthenticationToggle" to "true",
            "shireLoginValidationUrl" to ProgramRun.server.start() + "shire/check-login",
        ))
        runBlocking { koin.get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        val home = ProgramRun.start()
        // The use case returns needsAuthentication alongside the url, and the settings page must
        // report that it needs it.
        val url = runBlocking { koin.get<WebEndpointUseCase>()(null, ActivityDetailsAction.SETTINGS) }
        assertTrue(url.needsAuthentication)
        assertTrue(url.url, url.url.startsWith("https://www.norvino.test/settings?brand="))

        // needsAuthentication = true asks for the token to be added; follow(home) returns the
        // screen this navigation opened.
        koin.get<NavigateToUrlListener>().navigate(url.url, needsAuthentication = true)
        val screen = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(screen), screen is WebViewActivity)
        // This uses one fixed 1.5 s settle rather than polling, giving the WebView time to load
        // before lastLoadedUrl is read.
        ProgramRun.settle(1500)
        val token = runBlocking { koin.get<UserRepository>().getCredentials()!!.shireToken }
        // This is an exact match. The settings URL already holds a "?brand=" query, so the token
        // is joined with "&".
        assertEquals(url.url + "&token=$token", shadowOf(webView(screen.window.decorView)!!).lastLoadedUrl)
    }
}
