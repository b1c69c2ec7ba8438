/*
 * View helpers for visibility, the keyboard, ripple foregrounds, corner clipping, screen bounds
 * and limiting repeated clicks. Click limiting comes in four forms: an RxBinding stream throttled
 * to the first click per window, a coroutine-scoped wrapper from app.util, a timestamp check kept
 * in a closure, and disabling the view until a delayed ViewEnableRunnable runs. The two visibility
 * setters share one private helper that maps true to VISIBLE and anything else to a chosen hidden
 * state.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.util.throttleFirst
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

private fun <T> Observable<T>.throttleFirstWithin(throttleTime: Long): Observable<T> {
    return throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
}

/**
 * Defaults to a 2000 ms window. The first click in each window passes as Unit and later clicks
 * inside the window are dropped.
 */
private fun <T> Observable<T>.throttleAsUnit(throttleTime: Long = 2000): Observable<Unit> {
    return throttleFirstWithin(throttleTime).map { Unit }
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * The listener is never removed here, so f runs on every layout pass in which the view has a
 * non-zero size. The listener is returned so that the caller can remove it.
 */
fun<T : View> T.afterMeasuredNeverRemoved(f: T.() -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    val listener = ViewTreeObserver.OnGlobalLayoutListener { invokeIfMeasured(f) }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    return listener
}

private fun<T : View> T.invokeIfMeasured(f: T.() -> Unit) {
    // Skips layout passes in which either measured dimension is still 0.
    if (measuredWidth > 0 && measuredHeight > 0) {
        f()
    }
}

fun View.setRippleForeground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
}

fun View.clicksObservable() = clicks()

fun View.throttledClicks() = clicksObservable().throttleAsUnit()

fun View.setThrottledClickListener(coroutineScope: CoroutineScope, clickListener: (view: View) -> Unit) {
    // The wrapper is created once, outside the click listener, so every click on this view goes
    // through the same instance.
    val clickAction = throttleFirst(coroutineScope = coroutineScope, destinationFunction = clickListener)
    this.setOnClickListener { clickAction(it) }
}

/**
 * Handles only the first click in each window of [throttleTime] milliseconds, so a quick double tap
 * runs [action] once.
 */
fun View.onThrottledClick(throttleTime: Long = 300L, action: (view: View) -> Unit) {
    // The closure holds this value per view. Starting at 0 lets the first click pass, because
    // elapsedRealtime counts from boot.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // With the default 300, clicks at 1000 and 1200 ms run only the first. A click at 1300
        // runs, because 1300 - 1000 >= 300.
        if (now - lastClickTime >= throttleTime) {
            lastClickTime = now
            action(it)
        }
    }
}

fun View.getScreenBounds(): Rect {
    val location = IntArray(2).apply {
        this@getScreenBounds.getLocationOnScreen(this)
    }
    // getLocationOnScreen fills in the top-left x and y, and the view's size extends them. For
    // example, x=10, y=40 with a 100x50 view gives Rect(10, 40, 110, 90).
    val (x, y) = location
    return Rect(x, y, x + width, y + height)
}

fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    with(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
        hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.isGone(): Boolean {
    return visibility == View.GONE
}

/**
 * A null view is ignored. The view becomes VISIBLE only for true and GONE for false or null, and
 * the INVISIBLE variant below works the same way.
 */
fun View?.setGoneUnlessVisible(isVisible: Boolean?) {
    this?.setVisibilityIf(isVisible, newState = View.GONE)
}

fun View?.setInvisibleUnlessVisible(isVisible: Boolean?) {
    this?.setVisibilityIf(isVisible, newState = View.INVISIBLE)
}

fun View?.setEnabledSafe(enable: Boolean) {
    this?.let {
        it.isEnabled = enable
    }
}

fun View.setDebouncedClickListener(debounceTime: Long = 1000L, enabledAfter: Boolean = true, listener: () -> Unit) {
    setOnClickListener {
        // The view is disabled before listener runs and is re-enabled after debounceTime only when
        // enabledAfter is true; with false it stays disabled.
        it.isEnabled = false
        listener()
        it.postDelayed(ViewEnableRunnable(enabledAfter, it), debounceTime)
    }
}

fun View.setCornerRadius(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The bottom edge is pushed radius pixels below the view, so after clipping only the
            // top corners look rounded. For example, height 100 with radius 16 gives a rect bottom
            // of 116.
            outline.setRoundRect(0, 0, view.width, (view.height + radius).toInt(), radius)
        }
    }
    clipToOutline = true
}

/**
 * Only an explicit true shows the view; false and null both apply newState.
 */
private fun View.setVisibilityIf(visible: Boolean?, newState: Int) {
    visibility =
        if (visible == true) {
            View.VISIBLE
        } else {
            newState
        }
}

fun View.showKeyboard() {
    // Focus is requested first so that the keyboard targets this view. SHOW_IMPLICIT marks the
    // request as one the user did not make explicitly.
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
