/*
 * A ViewPager whose swiping can be switched off: while swipeEnabled is false, both touch callbacks
 * return false without calling ViewPager, so drags never change the page.
 */
package com.norvino.smartboxbeneficiary.views.boxpass.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

// A ViewPager that only swipes when swipeEnabled set to true
class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var swipeEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * Has the same effect as assigning swipeEnabled directly.
     */
    fun setPagingEnabled(enabled: Boolean) {
        this.swipeEnabled = enabled
    }
}
