/*
 * Shared helpers for the job tests. They open activities through Robolectric after referencing the
 * program's server and choosing a language, seed a returning user's state through Koin, and poll
 * the UI. until is the single wait loop: it checks a condition, settles for 200 ms and repeats
 * until a wall-clock deadline. waitFor searches visible texts with it. click finds shown TextViews
 * that contain the text, climbs to a clickable ancestor and clicks it, retrying across settles.
 */
package com.norvino.beneficiary.features.buyer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import buyer.boxtype.SaveOnBoardingAsViewedUseCase
import java.util.Locale
import kotlinx.coroutines.runBlocking
import locale2.LanguageManager
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import start.ProgramRun

/** Helper T15: opens the shop's screens the way the program's navigators do, and waits for what they show. */
object ShopRun {

    /** Opens [type] with [extras] (as its navigator does) against the stand-in server. */
    fun <A : Activity> open(type: Class<A>, extras: Bundle? = null): A {
        ProgramRun.server
        chooseLanguage()
        // Extras are copied into the intent only when a bundle is given.
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply { extras?.let { putExtras(it) } }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** What the welcome's language screen leaves behind: the chosen language (nl-BE, the first one offered). */
    fun chooseLanguage() {
        val languages = GlobalContext.get().get<LanguageManager>()
        // A locale is stored only when none is selected, so a language chosen earlier in the test
        // is kept.
        if (languages.getSelectedLocale() == null) languages.storeLocale(Locale("nl", "BE"))
    }

    /** A returning user's start: a language chosen and the onboarding seen. */
    fun returningUser() {
        chooseLanguage()
        // The use case is invoked as a suspend function and run to completion before returning.
        runBlocking { GlobalContext.get().get<SaveOnBoardingAsViewedUseCase>()() }
    }

    /** Runs the screen until [text] is on it (or [millis] pass); returns whether it is. */
    fun waitFor(activity: Activity, text: String, millis: Long = 8000): Boolean =
        until(millis) { ProgramRun.visibleTexts(activity).any { it.contains(text) } }

    /** Runs the program until [condition] holds (or [millis] pass); returns whether it does. */
    fun until(millis: Long = 8000, condition: () -> Boolean): Boolean {
        // The deadline is wall-clock time, so the time spent settling counts against it.
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) ProgramRun.settle(200)
        // The condition is checked once more after the loop, so one that turned true at the
        // deadline still passes; with millis 0 it is checked exactly once.
        return condition()
    }

    /** The shown views whose text contains [text]. */
    fun viewsWithText(activity: Activity, text: String): List<TextView> = find(activity.window.decorView, text)

    /**
     * Hidden subtrees are skipped entirely, and the match uses contains, so "Pay" also finds "Pay
     * with card".
     */
    private fun find(view: View, text: String): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView && view.text.toString().contains(text) -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), text) }
        else -> emptyList()
    }

    private fun clickable(view: View): View? {
        var current: View? = view
        // Climbs parent by parent to the first clickable view; the result is null when none
        // exists, and click then tries the next matching view.
        while (current != null && !current.isClickable) current = current.parent as? View
        return current
    }

    /** Clicks the row showing [text], as a user taps it: the first clickable view that holds it. */
    fun click(activity: Activity, text: String) {
        // Makes up to 20 attempts 200 ms apart and returns right after the first click; if all
        // fail, the error message includes the screen's description.
        repeat(20) {
            viewsWithText(activity, text).firstNotNullOfOrNull { clickable(it) }?.let { it.performClick(); return }
            ProgramRun.settle(200)
        }
        error("nothing clickable holds '$text':\n" + ProgramRun.describe(activity))
    }
}
