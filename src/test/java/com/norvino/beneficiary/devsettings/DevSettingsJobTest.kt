/*
 * Drives DevSettingsActivity, loaded by class name, through its plain views. The test selects the
 * second entry in the first Spinner, types into the first two EditTexts and clicks the only
 * FloatingActionButton. A valid email shows a confirmation toast, finishes the activity and
 * persists environment 1 and its log-in, which are read back through EndpointProvider and
 * CredentialsProvider from Koin. A malformed email shows an error toast and leaves the activity
 * open.
 */
package com.norvino.beneficiary.devsettings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import app.endpoint.EndpointProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norvino.beneficiary.data.devtools.CredentialsProvider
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.ProgramRun

/** The developer settings save the environment and its debug log-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevSettingsJobTest {

    @After
    fun stop() = stopKoin()

    /**
     * Depth-first collection in tree order; a view of the requested type is returned without its
     * subtree being searched.
     */
    private fun <V : View> all(view: View, type: Class<V>): List<V> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Opens the screen, picks the environment, types the log-in and taps save. */
    private fun save(email: String): Activity {
        ProgramRun.server
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.norvino.beneficiary.devsettings.DevSettingsActivity") as Class<Activity>
        // setup() drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(type).setup().get()
        ProgramRun.settle(500)
        val root = activity.window.decorView
        // The entry at index 1 is the one the later assertions expect to be stored as environment
        // id 1.
        all(root, Spinner::class.java).first().setSelection(1)
        ProgramRun.settle(300)
        // Destructuring takes the first two EditTexts in tree order as email then password, and
        // throws when fewer than two exist.
        val (emailField, passwordField) = all(root, EditText::class.java)
        emailField.setText(email)
        passwordField.setText("Password1!")
        // single() fails unless the screen holds exactly one floating button.
        all(root, FloatingActionButton::class.java).single().performClick()
        ProgramRun.settle(300)
        return activity
    }

    @Test
    fun savesTheEnvironmentAndItsLogIn() {
        val activity = save("demo@norvino.test")
        assertEquals("Configuration Saved!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        val koin = GlobalContext.get()
        assertEquals(1, koin.get<EndpointProvider>().getEnvironmentId())
        // loadCredentials(1) reads the log-in stored for environment 1.
        assertEquals("demo@norvino.test", koin.get<CredentialsProvider>().loadCredentials(1).email)
    }

    @Test
    fun aMalformedEmailIsRefused() {
        val activity = save("demo@")
        assertEquals("Email is not valid", ShadowToast.getTextOfLatestToast())
        // A refused save leaves the screen open so the email can be corrected.
        assertFalse(activity.isFinishing)
    }
}
