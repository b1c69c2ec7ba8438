package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.tracking3.TrackingController
import app.tracking3.TrackingEvent
import com.google.android.gms.maps.MapView
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.stubserver.StubServer
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the program as a user starts it: the stand-in server on 127.0.0.1, the app pointed at it,
 * then the launcher under Robolectric, following each activity that the screens start.
 */
object ProgramRun {

    val server: StubServer by lazy {
        StubServer().also { stub ->
            val base = stub.start()
            listOf("api", "friday", "torlero").forEach { System.setProperty("com.norvino.beneficiary.$it.baseUrl", base) }
        }
    }

    /** Starts the launcher with [intent] and returns the activity the program rests on. */
    fun start(intent: Intent? = null): Activity {
        server
        return follow(Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get())
    }

    /** The activities of the run's task, the top one last, as a device stacks them (those of this test only). */
    private val task = mutableListOf<Activity>()
        get() = field.apply { retainAll { it.application === RuntimeEnvironment.getApplication() && !it.isDestroyed } }

    /**
     * Lets [activity] work, then opens each activity it starts in turn; returns the one the program rests on.
     * As on a device, the covered activity is paused and stopped, a finished one is also destroyed.
     */
    fun follow(activity: Activity): Activity {
        if (activity !in task) task += activity
        while (true) {
            settle()
            val application = shadowOf(RuntimeEnvironment.getApplication())
            // Robolectric hands out the last activity started first: they open in the order started, the last on top.
            val started = generateSequence { application.nextStartedActivity }.toList().asReversed()
            if (started.isEmpty()) return task.lastOrNull() ?: activity
            for (next in started) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<out Activity>
                val covered = task.toList()
                val top = covered.lastOrNull()
                val existing = covered.lastOrNull { it.javaClass == type }.takeIf { next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 }
                if (existing != null && next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                    // Those above it close; the one found takes the intent and comes back.
                    covered.reversed().takeWhile { it !== existing }.forEach { lower(it, Lifecycle.State.DESTROYED) }
                    lower(existing, Lifecycle.State.STARTED)
                    controller(existing)?.newIntent(next)
                    raise(existing)
                    continue
                }
                top?.let { lower(it, Lifecycle.State.STARTED) }
                val opened = Robolectric.buildActivity(type, next).setup().get()
                val cleared = when {
                    next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> covered
                    existing != null -> covered.dropWhile { it !== existing }
                    else -> covered.filter { it.isFinishing }
                }
                covered.forEach { lower(it, if (it in cleared) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED) }
                task += opened
            }
        }
    }

    /** Presses back on the top activity, as a user does; returns the activity shown then, null once the program is left. */
    fun back(): Activity? {
        val top = task.last()
        (top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        follow(top)
        return task.lastOrNull()
    }

    /** Closes finished activities from the top: each is paused, the one beneath comes back, then it is stopped and destroyed. */
    private fun closeFinished() {
        while (task.lastOrNull()?.isFinishing == true) {
            val finished = task.removeAt(task.size - 1)
            lower(finished, Lifecycle.State.STARTED)
            task.lastOrNull()?.takeUnless { it.isFinishing }?.let { raise(it) }
            lower(finished, Lifecycle.State.DESTROYED)
        }
    }

    /** The controller Robolectric built [activity] with. */
    private fun controller(activity: Activity): ActivityController<*>? =
        ReflectionHelpers.getField(shadowOf(activity), "controller")

    private fun state(activity: Activity) = (activity as LifecycleOwner).lifecycle.currentState

    /** Moves [activity] down to [to]: paused (STARTED), stopped (CREATED) or destroyed. */
    fun lower(activity: Activity, to: Lifecycle.State) {
        val controller = controller(activity) ?: return
        if (state(activity) == Lifecycle.State.RESUMED && to < Lifecycle.State.RESUMED) controller.pause()
        if (state(activity) == Lifecycle.State.STARTED && to < Lifecycle.State.STARTED) controller.stop()
        if (state(activity) != Lifecycle.State.DESTROYED && to == Lifecycle.State.DESTROYED) controller.destroy()
    }

    /** Brings a covered [activity] back to the top: restarted if it was stopped, then resumed. */
    fun raise(activity: Activity) {
        val controller = controller(activity) ?: return
        if (state(activity) == Lifecycle.State.CREATED) controller.restart()
        if (state(activity) == Lifecycle.State.STARTED) controller.resume()
    }

    /** Runs the main looper while background work (network, database) goes on, for up to [millis]. */
    fun settle(millis: Long = 3000) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + millis
        // Advancing the looper's clock lets the Choreographer run frames: views lay out and Compose composes.
        while (System.currentTimeMillis() < end && application.peekNextStartedActivity() == null) {
            closeFinished()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The activity, its fragments and the texts a user sees on it. */
    fun describe(activity: Activity): String = buildString {
        appendLine("activity: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.let { appendFragments(it.supportFragmentManager, "  ") }
        appendLine("texts: " + visibleTexts(activity).joinToString(" | "))
    }

    fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun StringBuilder.appendFragments(manager: FragmentManager, indent: String) {
        manager.fragments.filter { it.isVisible }.forEach {
            appendLine("${indent}fragment: ${it.javaClass.name}")
            appendFragments(it.childFragmentManager, "$indent  ")
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Measured first: a Compose list composes its items while it is measured.
        view is ViewRootForTest -> view.measureAndLayoutForTest().let { semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown Compose roots of [activity]'s window, for tests that act on their semantics. */
    fun composeRoots(activity: Activity): List<ViewRootForTest> = shown(activity.window.decorView, ViewRootForTest::class.java)

    /** The shown map views of [activity]'s window, those that Compose hosts included. */
    fun mapViews(activity: Activity): List<MapView> = shown(activity.window.decorView, MapView::class.java)

    /** The shown views of [type] in [view]'s tree; none is looked for inside one found. */
    private fun <V> shown(view: View, type: Class<V>): List<V> = when {
        !view.isShown -> emptyList()
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Puts a finger down on [view] at ([x], [y]) and lifts it, as a user taps. */
    fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        settle(500)
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { semanticsTexts(it) }

    /** Swaps Koin's TrackingController for one that remembers what it tracks and passes it on; returns what it tracked. */
    fun recordTracking(): List<TrackingEvent> {
        val real = GlobalContext.get().get<TrackingController>()
        val events = CopyOnWriteArrayList<TrackingEvent>()
        loadKoinModules(module { // a later definition overrides
            single<TrackingController> { object : TrackingController by real {
                override fun track(event: TrackingEvent) = real.track(event).also { events += event }
            } }
        })
        return events
    }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
