/*
 * A calendar cell that shows one day of the month and a selection marker whose placement depends
 * on where the day falls inside a selected range. bind stores the date and range and applies them
 * at once only if the cell width is already known; otherwise onMeasure, or a one-shot global
 * layout listener, calls bindDay once a width exists. All marker geometry comes from
 * containerWidth and initialMarkerWidth, and animateSelection staggers each cell's marker
 * animation so a range fills in from left to right. A DayDecorator can veto clicks and restyle the
 * cell after each bind, and accepted clicks go to the CalendarListener.
 */
package com.norvino.smartboxbeneficiary.views.calendar.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.views.setVisible
import com.norvino.smartboxbeneficiary.extensions.common.DateFormatter
import com.norvino.smartboxbeneficiary.extensions.common.tint
import com.norvino.smartboxbeneficiary.ui.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.system.utilities.Logger

import org.jetbrains.anko.textColor
import org.threeten.bp.f_2

import java.util.concurrent.atomic.AtomicInteger

class CalendarDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    enum class TextStyle {
        NORMAL, BOLD
    }

    /**
     * Where this cell sits in a selected range: index counts from 0 and size is the number of
     * cells in the range.
     */
    data class SelectionRangePosition(val index: Int, val size: Int) {

        enum class Alignment {
            MIDDLE, LEFT, RIGHT
        }

        /**
         * The branches are checked in order, so for size 3 the indexes 0, 1 and 2 give LEFT,
         * MIDDLE and RIGHT; a one-cell range (index 0, size 1) gives LEFT.
         */
        val alignment: Alignment
            get() = when (index) {
                0 -> Alignment.LEFT
                size - 1 -> Alignment.RIGHT
                else -> Alignment.MIDDLE
            }

    }

    interface DayDecorator {
        /**
         * A false result stops onDateSelected; with no decorator set, clicks are always passed on.
         */
        fun shouldHandleClick(date: f_2, selectionRange: SelectionRangePosition?): Boolean
        /**
         * Called after the day text and selection marker are set, from both bind and bindDay.
         */
        fun onDayBound(date: f_2, selectionRange: SelectionRangePosition?, dayView: CalendarDayView)
    }

    var listener: CalendarListener? = null
    var decorator: DayDecorator? = null
    var currentIdentifier: AtomicInteger = AtomicInteger()

    /**
     * Null means an empty slot; bind hides the cell in that case.
     */
    private var date: f_2? = null
    private var position: SelectionRangePosition? = null
    /**
     * Stays 0 until bindDay copies the view width into it; 0 is what defers binding until layout.
     */
    private var containerWidth = 0
    /**
     * Kept in a field so only one listener is registered and so the listener can remove itself.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Read from the view width the first time it is used and never updated after that.
     */
    private val initialMarkerWidth: Int by lazy { width }

    init {
        inflateLayout(context)
    }

    // Delay before this cell's part of the selection animation starts; consecutive cells overlap by 50 ms each
    private fun computeStartOffset(index: Int): Long {
        var offset = 0L

        // Worked example with a 100 px cell (containerWidth and initialMarkerWidth both 100): LEFT
        // lasts 50 ms and MIDDLE 150 ms, so index 1 gives 50 - 50 = 0 ms and index 2 gives 50 +
        // 150 - 100 = 100 ms.
        if (index > 0) {
            offset += computeDuration(SelectionRangePosition.Alignment.LEFT)
        }

        offset += (Math.max(index - 1, 0) * computeDuration(SelectionRangePosition.Alignment.MIDDLE))

        offset -= (index * 50L)

        return offset
    }

    /**
     * The marker's travel distance as a percentage of its width, used directly as milliseconds;
     * with 100 px, LEFT is 50, MIDDLE 150 and RIGHT 100.
     */
    private fun computeDuration(alignment: SelectionRangePosition.Alignment): Long {
        val x: Int = computeMarkerX(alignment)
        val percentage = (x.toFloat() / initialMarkerWidth.toFloat() * 100).toLong()
        return percentage
    }

    /**
     * Final left edge of the marker, one marker width past its travel distance; RIGHT on a 100 px
     * cell gives 100 + 100 = 200.
     */
    private fun computeMarkerLeft(alignment: SelectionRangePosition.Alignment): Int {
        val x = computeMarkerX(alignment)
        return x + initialMarkerWidth
    }

    private fun computeMarkerX(alignment: SelectionRangePosition.Alignment): Int {
        val x = when (alignment) {
            SelectionRangePosition.Alignment.LEFT -> containerWidth / 2
            SelectionRangePosition.Alignment.RIGHT -> (containerWidth + initialMarkerWidth) / 2
            else -> containerWidth + initialMarkerWidth / 2
        }
        return x
    }

    private fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.calendar_day, this, true)
    }

    private fun updateSelectionMarker(selectionRange: SelectionRangePosition?) {
        if (selectionRange != null) {
            val selectionMarker = findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
            // A fade-out left over from an earlier deselection is stopped first, so the visibility
            // and alpha set below are the values that stay.
            selectionMarker.animate().cancel()
            selectionMarker.visibility = View.VISIBLE
            selectionMarker.alpha = 1f
            // If the marker's layout params are not FrameLayout params, the marker is shown but
            // its size and margin are left unchanged.
            val lp = selectionMarker.layoutParams as? FrameLayout.LayoutParams
            if (lp != null) {
                if (containerWidth == 0) {
                    // Width not known yet: bind again once the view has been laid out
                    if (globalLayoutListener == null) {
                        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                                Logger.log("CalendarDayView", "I just ran! width $width and containerWidth $containerWidth")
                                bindDay()
                            }
                        }
                        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                    }
                } else {
                    // LEFT centres the marker in the cell, for example (100 - 60) / 2 = 20 px;
                    // RIGHT and MIDDLE place it one marker width to the left of the cell, ready
                    // for animateSelection.
                    lp.width = initialMarkerWidth
                    when (selectionRange.alignment) {
                        SelectionRangePosition.Alignment.LEFT -> {
                            lp.leftMargin = (containerWidth - initialMarkerWidth) / 2
                        }
                        SelectionRangePosition.Alignment.RIGHT -> {
                            lp.leftMargin = -initialMarkerWidth
                        }
                        SelectionRangePosition.Alignment.MIDDLE -> {
                            lp.leftMargin = -initialMarkerWidth
                        }
                    }
                }
            }
        } else {
            val selectionMarker = findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
            // Only a visible marker is faded out (alpha 0 over 100 ms, then GONE), so a hidden
            // marker does not restart the fade.
            if (selectionMarker.visibility != View.GONE) {
                findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
                    .animate().alpha(0f).setDuration(100L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker).visibility = View.GONE
                        }
                    })
            }
        }
    }

    /**
     * Copies the current width into containerWidth, then applies the stored date and range; if the
     * width is still 0, updateSelectionMarker registers the layout listener instead of sizing the
     * marker.
     */
    private fun bindDay() {
        containerWidth = width
        val date = date
        if (date != null) {
            val day = findViewById<TextView>(ViewIds.calendar_day_in_month)
            day.text = date.V().toString()
            updateSelectionMarker(position)
            decorator?.onDayBound(date, position, this)
        }
        requestLayout()
    }

    /**
     * Single-cell ranges are not animated. For index 2 of size 3 on a 100 px cell, the marker ends
     * at left 200 and runs for 100 ms after a 100 ms delay.
     */
    fun animateSelection(position: SelectionRangePosition) {
        if (position.size <= 1)
            return

        val endingMarkerLeft = computeMarkerLeft(position.alignment)

        val selectionMarker = findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
        val anim = SelectionMarkerAnimation(selectionMarker, endingMarkerLeft, initialMarkerWidth)
        anim.duration = computeDuration(position.alignment)
        // fillAfter keeps the marker at its final position after the animation ends.
        anim.fillAfter = true
        anim.startOffset = computeStartOffset(position.index)
        anim.setInterpolator(context, android.R.anim.linear_interpolator)
        findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker).startAnimation(anim)
    }

    fun tintBackground(@ColorRes color: Int) {
        val background = findViewById<ImageView>(ViewIds.calendar_day_background_marker)
        background.drawable.tint(ContextCompat.getColor(context, color))
    }

    fun tintSelectionMarker(@ColorRes color: Int) {
        val selectionMarker = findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
        selectionMarker.drawable.tint(ContextCompat.getColor(context, color))
    }

    /**
     * The default size is a pixel dimension paired with COMPLEX_UNIT_PX, so it is used exactly as
     * resolved; a size in another unit needs a matching textSizeUnit.
     */
    fun setDayTextAppearance(
        @ColorRes textColor: Int,
        textSize: Int = resources.getDimensionPixelSize(R.dimen.calendar_small_day_text_size),
        textSizeUnit: Int = TypedValue.COMPLEX_UNIT_PX,
        textStyle: TextStyle = TextStyle.NORMAL
    ) {
        when (textStyle) {
            TextStyle.NORMAL -> {
                findViewById<TextView>(ViewIds.calendar_day_in_month).typeface =
                    ResourcesCompat.getFont(context, R.font.din_comp)
            }
            TextStyle.BOLD -> {
                findViewById<TextView>(ViewIds.calendar_day_in_month).typeface = ResourcesCompat.getFont(context, R.font.din_comp_bold)
            }
        }

        findViewById<TextView>(ViewIds.calendar_day_in_month).setTextSize(textSizeUnit, textSize.toFloat())
        findViewById<TextView>(ViewIds.calendar_day_in_month).textColor = ContextCompat.getColor(context, textColor)
    }

    /**
     * getWidth reflects the last layout, so on the first measure it is still 0 and bindDay runs
     * again on each measure until the view has been laid out.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (containerWidth == 0) {
            bindDay()
        }
    }

    /**
     * Replaces the click listener on every call, so a recycled cell only reports the date from its
     * latest bind.
     */
    fun bind(date: f_2?, selectionRange: SelectionRangePosition?) {
        this.date = date
        this.position = selectionRange

        setVisible(date != null)
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The date is formatted with DateFormatter before it is passed to the listener.
                if (date != null && decorator?.shouldHandleClick(date, selectionRange) != false) {
                    listener?.onDateSelected(DateFormatter.format(date))
                }
            }
        })

        // When the width is not known yet, this step is skipped and the stored date and range are
        // applied later by bindDay.
        if (date != null && containerWidth != 0) {
            val day = findViewById<TextView>(ViewIds.calendar_day_in_month)
            day.text = date.V().toString()
            updateSelectionMarker(selectionRange)
            decorator?.onDayBound(date, selectionRange, this)
        }
        requestLayout()
    }

}
