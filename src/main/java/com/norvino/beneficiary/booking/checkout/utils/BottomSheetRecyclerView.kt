package com.norvino.beneficiary.booking.checkout.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView for use inside a bottom sheet.
 * While the list is not scrolled to its very top, it keeps the parent from intercepting
 * touch events, so the bottom sheet only handles the gesture when the list is at the top.
 */
class BottomSheetRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Checks whether the parent should be kept from intercepting touch events.
     * @return true if the list is not at its very top, or if the first visible position
     * equals the child count; false otherwise or when there is nothing to check
     */
    private fun isAtScrollEdge(recyclerView: RecyclerView?): Boolean = recyclerView?.let { view ->
        if (layoutManager != null && view.childCount > 0) {
            // Counts as at the top only when item 0 is first visible and its top edge sits exactly
            // at 0, so top padding or a decoration offset reads as not at top. The cast throws
            // unless the layout manager is a LinearLayoutManager.
            val isNotAtTop =
                !((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 &&
                        view.getChildAt(0).top == 0)

            val isAtBottom = if (isNotAtTop) {
                (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() ==
                        view.childCount
            } else {
                false
            }

            isNotAtTop || isAtBottom
        } else false
    } ?: false

    /**
     * Both intercept and touch paths make the request, because onInterceptTouchEvent stops being
     * called once this view handles the gesture itself.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (isAtScrollEdge(this)) {
            // Only ever sets true here; ViewGroup clears the flag on the next ACTION_DOWN.
            parent.requestDisallowInterceptTouchEvent(true)
        }

        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Prevent parent bottom sheet from intercepting touch events unless the list is at its top
        if (isAtScrollEdge(this)) {
            parent.requestDisallowInterceptTouchEvent(true)
        }

        return super.onTouchEvent(e)
    }
}
