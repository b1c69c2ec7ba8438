/*
 * Runs the app from its launcher under Robolectric and checks where a new user lands, then asks
 * the Koin graph for every view model it defines. The first test prints the screen and saves its
 * PNG, then expects WelcomeActivity showing only ChooseLanguageFragment with the language prompt.
 * The second tries each view model definition with four argument sets and lists those that no set
 * builds. Both use the Koin that StartTestApplication starts, and stop() ends it after each test.
 */
package start

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.beneficiary.features.welcome.start.ChooseLanguageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start, as the README's start command runs it: the launcher under Robolectric against
 * the stand-in server, the splash routing on; prints the screen reached and writes its PNG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {

    /**
     * Each test's application starts its own Koin, so ending the global one here lets the next
     * test start again.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theSplashRoutesANewUserToTheLanguageChoice() {
        val activity = ProgramRun.start()
        println("=== SCREEN\n" + ProgramRun.describe(activity))
        ProgramRun.screenshot(activity, File("target/start-screen.png"))

        assertTrue(activity is WelcomeActivity)
        // Only visible fragments count, and the list must hold exactly ChooseLanguageFragment, so
        // any second visible fragment fails the test.
        val fragments = (activity as WelcomeActivity).supportFragmentManager.fragments.filter { it.isVisible }
        assertEquals(listOf(ChooseLanguageFragment::class.java), fragments.map { it.javaClass })
        assertTrue(ProgramRun.visibleTexts(activity).contains("Choose the language of the app."))
    }

    /** Every view model that the holders define is built from the graph (with the arguments screens hand in). */
    @OptIn(KoinInternalApi::class)
    @Test
    fun koinResolvesEveryViewModelTheScreensAskFor() {
        val koin = GlobalContext.get()
        // Payment view models register for activity results on the screen being created, as their screens do.
        Robolectric.buildActivity(ComponentActivity::class.java).create()
        // One definition can be registered under several keys, so distinct() keeps one entry per
        // definition.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }
            .filter { ViewModel::class.java.isAssignableFrom(it.primaryType.java) }.distinct()
        val arguments = listOf(emptyArray<Any>(), arrayOf<Any>(SavedStateHandle()), arrayOf<Any>(Intent()), arrayOf<Any>(Bundle()))
        // For each argument set, null means the view model was built; otherwise it is the
        // exception chain, outermost first, so last() is the root cause.
        val failures = definitions.mapNotNull { definition ->
            val causes = arguments.map { args ->
                runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(*args) } }
                    .exceptionOrNull()?.let { error -> generateSequence(error) { it.cause }.toList() }
            }
            // A view model whose only lack is an argument its screen hands in (navigation args, a
            // config, a callback) resolves everything else.
            val screenArgument = causes.firstOrNull()?.last()?.let {
                it is DefinitionParameterException || it is NoParameterFoundException
            } ?: false
            // A view model is reported only when all four attempts fail and the root cause of the
            // no-argument attempt is not a missing parameter. The report joins the four root
            // causes with slashes.
            if (causes.any { it == null } || screenArgument) null
            else "${definition.primaryType.qualifiedName}: " + causes.joinToString(" / ") { it!!.last().toString() }
        }
        // Without this floor, an empty or unread registry would give no failures and the test
        // would pass.
        assertTrue("${definitions.size} view models", definitions.size > 50)
        assertEquals(emptyList<String>(), failures)
    }
}
