/*
 * Inflates the box details loading layout into this ConstraintLayout and shows a long-loading text
 * three seconds after the view is made visible. A single Handler holds that delayed reveal, and
 * hiding the view or detaching it from the window clears it. LayoutTransition animates the layout
 * changes of the children.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.views

import android.animation.LayoutTransition
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.views.show

class LoadingView : ConstraintLayout {
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private val handler: Handler = Handler()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.box_details_loading, this, true)
        setLayoutTransition(LayoutTransition())
    }

    override fun onDetachedFromWindow() {
        // Drops the pending reveal so it cannot run once the view has left the window.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        // Reveals the long-loading hint once the view has been visible for three seconds.
        if (visibility != getVisibility() && visibility == VISIBLE) {
            handler.postDelayed({
                findViewById<TextView>(ViewIds.long_loading_text).show()
            }, 3000)
        } else {
            handler.removeCallbacksAndMessages(null)
        }
        super.setVisibility(visibility)
    }

    companion object
}
