/*
 * Renders one calendar day cell: the day-of-month number, a selection marker sized and offset by
 * where the day sits in a selected range, and whatever styling a Decorator applies. bind stores
 * the date, minimum date and range position and wires taps to the listener. Drawing happens at
 * once only if the cell's width is already known. Otherwise onMeasure, or a one-time global layout
 * listener registered by updateMarker, calls refresh later. containerWidth, cached from the view
 * width in refresh, drives every marker position, margin and animation timing.
 */
package com.norvino.beneficiary.core.calendar.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import animation.ViewWidthAnimation
import com.norvino.beneficiary.core.utils.setDrawableColor
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.setInvisibleUnlessVisible
import app.bindings.CalendarDayBinding
import kotlin.math.max
import org.threeten.bp.LocalDate
import calendar.picker.CalendarListener
import res.R

class CalendarDayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Hooks supplied by the owner: canSelect and isBlockedByMinimum gate taps in bind's click
     * handler, and decorate is called after each redraw to style the cell.
     */
    interface Decorator {
        fun canSelect(date: LocalDate, selectionPosition: SelectionRangePosition?): Boolean

        /**
         * Only consulted when the bound minimum date is non-null; a true result makes a tap call
         * onCancel instead of selecting.
         */
        fun isBlockedByMinimum(date: LocalDate, minimumDate: LocalDate): Boolean

        /**
         * Change the UI elements within [view] to represent the state of [date]
         * @param date original date for this CellView
         * @param selectionRangePosition currently selected dates
         * @param view CellView that should be decorated
         */
        fun decorate(
            date: LocalDate,
            minimumDate: LocalDate?,
            selectionRangePosition: SelectionRangePosition?,
            view: CalendarDayView
        )
    }

    /**
     * Resolved from resources on first use; it is the marker's base width for sizing, margins and
     * animation timing.
     */
    private val markerWidthLazy = lazy {
        context.resources.getDimensionPixelSize(R.dimen.calendar_marker_size)
    }
    private val initialMarkerWidth get() = markerWidthLazy.value

    /**
     * Scales a 15 ms base by how many marker widths the side's start position lies at. With
     * containerWidth 100 and marker width 40, LEFT starts at 50 giving 18 ms, RIGHT at 70 giving
     * 26 ms and MIDDLE at 120 giving 45 ms, with the float truncated to Long.
     */
    private fun getAnimationDuration(type: SelectionRangePosition.Side) =
        ((getMarkerPosition(type).toFloat() / initialMarkerWidth) * 15).toLong()

    /**
     * Delay before the cell at index pos starts growing, so cells animate one after another. It
     * adds one LEFT duration for any cell after the first and one MIDDLE duration per cell in
     * between, then subtracts 7 ms per step so neighbours overlap. With the numbers above, pos 2
     * waits 18 + 45 - 14 = 49 ms and pos 0 starts at once.
     */
    private fun getStartOffset(pos: Int): Long =
        (if (pos > 0) getAnimationDuration(SelectionRangePosition.Side.LEFT) else 0L) + max(pos - 1, 0) * getAnimationDuration(
            SelectionRangePosition.Side.MIDDLE
        ) - (pos * 7)

    private fun getMarkerEnd(type: SelectionRangePosition.Side) =
        getMarkerPosition(type) + initialMarkerWidth

    /**
     * Start x for each side's width animation; MIDDLE lies past the cell's own width, so every
     * result depends on containerWidth having been measured.
     */
    private fun getMarkerPosition(type: SelectionRangePosition.Side): Int {
        return when (type) {
            SelectionRangePosition.Side.LEFT -> containerWidth / 2
            SelectionRangePosition.Side.RIGHT -> (containerWidth + initialMarkerWidth) / 2
            else -> (containerWidth + initialMarkerWidth / 2)
        }
    }

    /**
     * With a range position, this shows the marker fully opaque at base width and positions it by
     * side. Without one, it hides the marker, fading over 15 ms when animate is true. The running
     * property animation is cancelled first so a pending fade cannot hide a marker that is being
     * shown again.
     */
    private fun CalendarDayView.updateMarker(
        selectionRangePosition: SelectionRangePosition?,
        animate: Boolean = true
    ) {
        if (selectionRangePosition != null) {
            binding.calendarDayBackgroundSelectionMarker.animate().cancel()
            binding.calendarDayBackgroundSelectionMarker.visibility = View.VISIBLE
            binding.calendarDayBackgroundSelectionMarker.alpha = 1f
            (binding.calendarDayBackgroundSelectionMarker.layoutParams as? LayoutParams)?.run {
                if (containerWidth == 0) {
                    // width is not known yet, retry once the first layout pass is done
                    if (layoutListener == null) {
                        // A listener is registered only while none is stored, so repeated calls
                        // before layout add at most one.
                        layoutListener =
                            ViewTreeObserver.OnGlobalLayoutListener { onFirstLayout() }
                        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    }
                } else {
                    width = initialMarkerWidth
                    when (selectionRangePosition.side) {
                        // RIGHT and MIDDLE start one marker width left of the cell. LEFT centres
                        // the marker, so a 100 wide cell with a 40 wide marker gets a margin of
                        // 30.
                        SelectionRangePosition.Side.RIGHT -> leftMargin = -initialMarkerWidth
                        SelectionRangePosition.Side.MIDDLE -> leftMargin = -initialMarkerWidth
                        SelectionRangePosition.Side.LEFT -> leftMargin =
                            (containerWidth - initialMarkerWidth) / 2
                    }
                }
            }
        } else if (binding.calendarDayBackgroundSelectionMarker.visibility != View.GONE) {
            if (animate) {
                binding.calendarDayBackgroundSelectionMarker.animate().alpha(0f).setDuration(15)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // GONE is applied only after the fade ends, so the marker keeps its
                            // place in the layout while fading.
                            binding.calendarDayBackgroundSelectionMarker.visibility = View.GONE
                        }
                    })
            } else {
                binding.calendarDayBackgroundSelectionMarker.visibility = View.GONE
            }
        }

    }

    private val binding = CalendarDayBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays zero until refresh reads a laid-out width; while zero, marker geometry cannot be
     * computed.
     */
    private var containerWidth: Int = 0
    private var date: LocalDate? = null
    private var minimumDate: LocalDate? = null
    private var selectionRangePosition: SelectionRangePosition? = null
    /**
     * Kept so onFirstLayout can remove the same instance that was registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var listener: CalendarListener? = null
    var decorator: Decorator? = null

    /**
     * Re-reads the width and redraws from the stored fields; with a null date it only caches the
     * width and requests layout. Unlike bind, it updates the marker with the fade enabled.
     */
    private fun refresh() {
        containerWidth = this.width
        date?.run {
            binding.dayInMonth.text = dayOfMonth.toString()
            updateMarker(selectionRangePosition)
            decorator?.decorate(this, minimumDate, selectionRangePosition, this@CalendarDayView)
        }
        requestLayout()
    }

    /**
     * Runs from the global layout listener and unregisters it before refreshing, so later layout
     * passes do not call it again.
     */
    private fun CalendarDayView.onFirstLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

        Log.v("CalendarDayView", "I just ran! width $width and containerWidth $containerWidth")
        refresh()
    }

    /**
     * Animates selection marker for this day. If this cell is not the beginning of the selections it
     * will expand to full cell width to match other cells.
     * @param range decides the context for consecutive selections
     */
    fun animateSelection(range: SelectionRangePosition, animate: Boolean) {
        // Single-day ranges are skipped unless animate is true. fillAfter keeps the marker at its
        // final width after the run, and startOffset staggers cells by their range index.
        if (range.size > 1 || animate) {
            val widthAnimation =
                ViewWidthAnimation(
                    binding.calendarDayBackgroundSelectionMarker,
                    getMarkerEnd(range.side),
                    initialMarkerWidth
                )
                    .apply {
                        duration = getAnimationDuration(range.side)
                        fillAfter = true
                        startOffset = getStartOffset(range.index)
                        setInterpolator(context, android.R.anim.linear_interpolator)
                    }

            binding.calendarDayBackgroundSelectionMarker.startAnimation(widthAnimation)
        }
    }

    /**
     * Both tint methods resolve a color resource before tinting the drawable, so callers pass a
     * resource id, not a color value.
     */
    fun tintBackgroundMarker(@ColorRes color: Int) {
        binding.calendarDayBackgroundMarker.drawable.setDrawableColor(ContextCompat.getColor(context, color))
    }

    fun tintSelectionMarker(@ColorRes color: Int) {
        binding.calendarDayBackgroundSelectionMarker.drawable.setDrawableColor(ContextCompat.getColor(context, color))
    }

    /**
     * Defaults give the regular font at the small day size in pixels; pass another unit when
     * textSize is not in px.
     */
    fun applyTextStyle(
        @ColorRes color: Int,
        textSize: Int = resources.getDimensionPixelSize(R.dimen.calendar_small_day_text_size),
        unit: Int = TypedValue.COMPLEX_UNIT_PX,
        textStyle: TextStyle = TextStyle.NORMAL
    ) {
        binding.dayInMonth.typeface = when (textStyle) {
            TextStyle.NORMAL -> ResourcesCompat.getFont(context, R.font.roboto)
            TextStyle.BOLD -> ResourcesCompat.getFont(context, R.font.roboto_bold)
        }
        binding.dayInMonth.setTextSize(
            unit,
            textSize.toFloat()
        )
        binding.dayInMonth.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // View width is only set by layout, so early measures may still read 0. refresh keeps
        // running on each measure until containerWidth becomes nonzero.
        if (containerWidth == 0) refresh()
    }

    fun bind(
        date: LocalDate?,
        minimumDate: LocalDate?,
        selectionRangePosition: SelectionRangePosition?
    ) {
        this.date = date
        this.selectionRangePosition = selectionRangePosition
        this.minimumDate = minimumDate

        // The cell's visibility follows whether a date was given, and out-of-month days pass null.
        setInvisibleUnlessVisible(date != null)

        // The handler captures this call's arguments, not the fields. With no decorator, a date
        // counts as selectable and not blocked, and with no minimum date the block check is
        // skipped. A blocked date calls onCancel and never selects, while an unselectable,
        // unblocked date does nothing.
        setOnClickListener {
            if (date != null) {
                val isValid = decorator?.canSelect(date, selectionRangePosition) ?: true
                val isBlockedByMinimum =
                    minimumDate?.run { decorator?.isBlockedByMinimum(date, minimumDate) ?: false }
                if(isBlockedByMinimum == true) {
                    listener?.onCancel()
                }
                if (isValid && isBlockedByMinimum != true) {
                    this@CalendarDayView.listener?.onStartDateSelected(date)
                }
            }
        }

        // Draws immediately, without the fade, only when width is known; otherwise onMeasure or
        // the layout listener draws later through refresh.
        if (date != null && containerWidth != 0) {
            binding.dayInMonth.text = date.dayOfMonth.toString()
            updateMarker(selectionRangePosition, animate = false)
            decorator?.decorate(date, minimumDate, selectionRangePosition, this)
        }
        requestLayout()
    }

    fun setMinimumDateMarkerVisibility(visible: Boolean) {
        binding.minimumDateMarker.setGoneUnlessVisible(visible)
    }

    /**
     * index is the day's offset from the range start, and size is the range length in days.
     */
    data class SelectionRangePosition(val index: Int, val size: Int) {
        val side: Side
            get() = when {
                index == 0 -> Side.LEFT
                index == size - 1 -> Side.RIGHT
                else -> Side.MIDDLE
            }

        enum class Side {
            MIDDLE, LEFT, RIGHT
        }
    }

    /**
     * Pads only the selection marker, not this view, with one value for all four sides; it is
     * separate from the four-argument View.setPadding.
     */
    fun setPadding(padding: Int) {
        binding.calendarDayBackgroundSelectionMarker.setPadding(padding, padding, padding, padding)

    }

    enum class TextStyle {
        NORMAL, BOLD
    }

    companion object {
        const val MAX_CELLS = 8
    }
}
