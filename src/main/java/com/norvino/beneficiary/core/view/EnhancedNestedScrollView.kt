/*
 * A NestedScrollView that passes touch events to one optional listener before its normal handling.
 * Scrolling is unchanged, because the result from super is always returned.
 */
package com.norvino.beneficiary.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class EnhancedNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var touchListener: ((MotionEvent?) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchListener?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * An event can pass through both this method and dispatchTouchEvent, so the listener may
     * receive the same event twice.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        touchListener?.invoke(ev)
        return super.onInterceptTouchEvent(ev)
    }

    fun setOnTouchInterceptedListener(listener: (MotionEvent?) -> Unit) {
        touchListener = listener
    }
}
