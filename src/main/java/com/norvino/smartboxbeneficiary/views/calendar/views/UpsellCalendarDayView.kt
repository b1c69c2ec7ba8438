/*
 * Renders one day cell of a date-range calendar: the day number, a price label, an included icon
 * and a selection marker that animates across the cell. A caller binds a date and an optional
 * SelectionRangePosition through bind. Rendering waits until the view width is known, taken from
 * the first non-zero measure or from a one-shot global layout listener. renderDay then resets the
 * cell, styles it and, for a selected day, starts a ValueAnimator delayed by the day's index, so
 * cells sharing startAnimationTime animate in turn. Clicks go to CalendarListener, and the
 * optional DayDecorator can adjust each render.
 */
package com.norvino.smartboxbeneficiary.views.calendar.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.listeners.calendar.CalendarListener
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.utils.extensions.formatDate
import com.norvino.smartboxbeneficiary.utils.extensions.tint
import com.norvino.smartboxbeneficiary.utils.formatPrice
import com.norvino.smartboxbeneficiary.utils.view.visible
import org.jetbrains.anko.textColor
import org.threeten.bp.LocalDate

class UpsellCalendarDayView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Holds the running marker animation so that renderDay can cancel it before it starts another
     * one.
     */
    private var animator: ValueAnimator? = null
    /**
     * Date and position from the last bind, kept so the day can be rendered again once onMeasure
     * or the layout listener supplies a width.
     */
    private var selectedDate: LocalDate? = null
    private var selectionPosition: SelectionRangePosition? = null
    /**
     * Cache for the two-layer upsell marker drawable, created once by createLayerDrawable and
     * reused by getCachedDrawable.
     */
    private var layerDrawable: LayerDrawable? = null

    var listener: CalendarListener? = null
    var decorator: DayDecorator? = null

    init {
        inflateView(context)
    }

    /**
     * This is computed once, on first read, from the width at that moment. Reading it before
     * the width is known caches 0 for the life of the view, which is why reads are guarded by viewWidth != 0.
     */
    private val markerWidthLazy = lazy { (viewWidth * 0.5f).toInt() }

    /**
     * Hooks for a caller to adjust a cell. shouldSelect can veto a click, and a null decorator
     * lets every click through. decorate runs after every renderDay and again when a marker
     * animation completes.
     */
    interface DayDecorator {
        fun shouldSelect(date: LocalDate, selectionPosition: SelectionRangePosition?): Boolean
        fun decorate(
            date: LocalDate,
            position: SelectionRangePosition?,
            view: UpsellCalendarDayView
        )
    }

    enum class TextStyle {
        NORMAL,
        BOLD
    }

    /**
     * Place of a day inside a selected range: index is its position, size is the number of days,
     * and included is the highest index still classed as included rather than upsell.
     */
    data class SelectionRangePosition(
        val index: Int,
        val size: Int,
        val included: Int
    ) {
        enum class SelectionType {
            SELECTED_INCLUDED,
            CHECK_IN,
            CHECK_OUT_INCLUDED,
            SELECTED_UPSELL,
            CHECK_OUT_UPSELL,
        }

        val selectionType: SelectionType
            get() {
                // Checked in order, so index 0 is always CHECK_IN. Example with size 5 and
                // included 2: index 0 is CHECK_IN, 1 and 2 are SELECTED_INCLUDED, 3 is
                // SELECTED_UPSELL and 4 is CHECK_OUT_UPSELL; with size 3 and included 2, index 2
                // is CHECK_OUT_INCLUDED.
                return when {
                    index == 0 -> SelectionType.CHECK_IN
                    index == size - 1 ->
                        if (index > included) SelectionType.CHECK_OUT_UPSELL
                        else SelectionType.CHECK_OUT_INCLUDED

                    index <= included -> SelectionType.SELECTED_INCLUDED
                    else -> SelectionType.SELECTED_UPSELL
                }
            }
    }

    /**
     * Width in pixels behind every marker calculation. It stays zero until the first non-zero
     * measure or layout, and rendering is skipped or deferred while it is zero.
     */
    private var viewWidth: Int = 0
    /**
     * Layer id given to the inner layer of the upsell drawable, so that getMarkerDrawable and
     * setDrawableByLayerId can find that layer.
     */
    private var generatedViewId: Int = 0

    /**
     * Sets a placeholder text and then makes the label visible through setPrice with no price,
     * which leaves that text in place.
     */
    private fun showEmptyPrice() {
        findViewById<TextView>(ViewIds.calendar_day_price).apply {
            text = "- -"
        }
        setPrice()
    }

    /**
     * With a null price only the visibility changes, so the label keeps whatever text it already
     * had; otherwise the text is the price formatted for the app locale.
     */
    fun setPrice(localPrice: LocalPrice? = null) {
        findViewById<TextView>(ViewIds.calendar_day_price).apply {
            visibility = View.VISIBLE
            if (localPrice != null) {
                text =
                    formatPrice(
                    localPrice,
                    AppEnvironment.locale()
                )
            }
        }
    }

    /**
     * Called by the one-shot layout listener: records the laid-out width and renders the bound
     * date again without a shared start time, so its timing is measured from now.
     */
    private fun refreshSelection() {
        viewWidth = width
        selectedDate?.let {
            renderDay(it, selectionPosition, null)
        }
    }

    private fun animateMarker(
        date: LocalDate,
        selectionPosition: SelectionRangePosition,
        startAnimationTime: Long?
    ) {
        // A one-day range gets bold selected text at once, with no marker animation, no
        // updateSelection and no second decorator call.
        if (selectionPosition.size <= 1) {
            applyTextStyle(
                R.color.calendarSelectedText,
                style = TextStyle.BOLD
            )
            return
        }

        // Worked example with viewWidth 100, so the marker is 50 px wide: a SELECTED_INCLUDED day
        // ends at 125 and lasts 12 ms, and index 3 waits 20 ms after the shared start time.
        val endX = markerEnd(selectionPosition.selectionType)
        var duration = durationFor(selectionPosition.selectionType)
        val initialWidth = initialMarkerWidth
        val delay = delayFor(selectionPosition.index)
        val now = System.currentTimeMillis()
        // start is the moment this cell's turn begins on the clock shared by all cells of the
        // range.
        val start = (startAnimationTime ?: now) + delay
        var startDelay = 0L
        // Start from where the staggered animation should be by now, or wait until its turn
        val newAnimator =
            ValueAnimator.ofFloat(
                when {
                    // The turn is already over, so the animator jumps straight to the final value
                    // with zero duration.
                    now >= start + duration -> {
                        duration = 0L
                        1.0f
                    }

                    // The animation is in progress, so it begins at the fraction of the duration
                    // that has already passed.
                    now > start -> {
                        val elapsed = now - start
                        val fraction = elapsed.toFloat() / duration
                        duration = elapsed
                        fraction
                    }

                    else -> {
                        // The turn is not due yet, so the animator starts from 0 after waiting the
                        // remaining time.
                        startDelay = start - now
                        0f
                    }
                },
                1f
            )

        newAnimator.duration = duration
        newAnimator.startDelay = startDelay
        newAnimator.interpolator = LinearInterpolator()
        // Each frame hands the end position, the base width and the current fraction to the
        // marker's update extension.
        newAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
                .update(endX, initialWidth, value)
        }
        newAnimator.addListener(
            object : Animator.AnimatorListener {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancelled animation from applying the final selected state.
                private var cancelled = false
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled.not()) {
                        findViewById<ImageView>(
                            ViewIds.calendar_day_background_selection_marker
                        )
                            .update(endX, initialWidth, 1f)
                        // On normal completion the cell takes its final look: the marker at full
                        // value, the included icon or price for its type, bold text, and then the
                        // decorator with the position stored by bind.
                        updateSelection(selectionPosition)
                        applyTextStyle(
                            R.color.calendarSelectedText,
                            style = TextStyle.BOLD
                        )
                        decorator?.decorate(date, this@UpsellCalendarDayView.selectionPosition, this@UpsellCalendarDayView)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )
        newAnimator.start()
        // Stored so that the next renderDay can cancel this animator.
        animator = newAnimator
    }

    /**
     * Adds one check-in duration and then index − 1 included durations, less delayStep per index
     * so that neighbouring cells overlap. Example with a 50 px marker: index 1 gives 8 + 0 − 4 = 4
     * ms, and index 3 gives 8 + 24 − 12 = 20 ms.
     */
    private fun delayFor(index: Int): Long {
        var delay: Long = 0
        if (index > 0) delay += durationFor(SelectionRangePosition.SelectionType.CHECK_IN)
        delay += durationFor(SelectionRangePosition.SelectionType.SELECTED_INCLUDED) *
            Math.max(index - 1, 0).toLong()
        delay -= delayStep * index.toLong()
        return delay
    }

    private fun durationFor(type: SelectionRangePosition.SelectionType): Long {
        val centerMarker = markerCenter(type)
        // Scales the marker centre by the marker width. With durationScale 8 and a 50 px marker, a
        // CHECK_IN centre of 50 gives 8 ms, an included centre of 75 gives 12 ms and an upsell
        // centre of 125 gives 20 ms.
        return (centerMarker.toFloat() / initialMarkerWidth.toFloat() * durationScale).toLong()
    }

    private fun markerEnd(type: SelectionRangePosition.SelectionType): Int {
        // The end position is the centre plus one marker width, for example 50 + 50 = 100 for
        // CHECK_IN in a 100 px cell.
        return markerCenter(type) + initialMarkerWidth
    }

    private fun markerCenter(type: SelectionRangePosition.SelectionType): Int {
        // CHECK_IN centres the marker in the cell. Included types sit halfway between the cell and
        // marker widths, and upsell types lie half a marker past the right edge. For 100 px: 50,
        // 75 and 125.
        val centerMarker =
            when (type) {
                SelectionRangePosition.SelectionType.CHECK_IN -> viewWidth / 2
                SelectionRangePosition.SelectionType.SELECTED_INCLUDED,
                SelectionRangePosition.SelectionType.CHECK_OUT_INCLUDED ->
                    (viewWidth + initialMarkerWidth) / 2
                else -> viewWidth + (initialMarkerWidth / 2)
            }
        return centerMarker
    }

    private fun cancelAnimation() {
        animator?.cancel()
    }

    private fun renderDay(
        date: LocalDate,
        selectionPosition: SelectionRangePosition?,
        startAnimationTime: Long?
    ) {
        val today = LocalDate.now()
        findViewById<TextView>(ViewIds.calendar_day_in_month).text = "${date.dayOfMonth}"
        // Layout, extras and any previous animation are reset before styling, so a reused cell
        // does not keep the state of its earlier binding.
        updateMarkerLayout(selectionPosition)
        hideMarkerExtras()
        cancelAnimation()

        // The branches are tested in order, so a selection wins over the date tests against today.
        when {
            selectionPosition != null -> {
                findViewById<ImageView>(
                    ViewIds.calendar_day_background_selection_marker
                )
                    .visibility =
                    View.VISIBLE
                // The background marker is made transparent in every branch, and the selection is
                // drawn only by the separate selection marker.
                tintBackground(android.R.color.transparent)
                applySelectionMarker(selectionPosition, R.color.colorPrimary)
                animateMarker(date, selectionPosition, startAnimationTime)
            }

            date.r(today) -> {
                applyTextStyle(R.color.colorNeutralMinus3)
                tintBackground(android.R.color.transparent)
            }

            date.u(today) -> {
                applyTextStyle(
                    R.color.colorNeutralPlus,
                    style = TextStyle.BOLD
                )
                tintBackground(android.R.color.transparent)
            }

            else -> {
                applyTextStyle(R.color.colorAccent)
                tintBackground(android.R.color.transparent)
            }
        }

        // Runs on every render; for an animated selected day the decorator runs again when the
        // animation ends.
        decorator?.decorate(date, selectionPosition, this)

        requestLayout()
    }

    /**
     * Builds the upsell marker from two drawables. The outer marker gets a fixed color, and the
     * inner marker becomes a second layer with a generated id and a top inset of a quarter margin.
     * The drawable is cached in layerDrawable before the id is set.
     */
    private fun createLayerDrawable(context: Context): LayerDrawable {
        val topDrawable = ContextCompat.getDrawable(context, R.drawable.calendar_marker)
        topDrawable?.tint(
            ContextCompat.getColor(context, R.color.ryanairBlue)
        )
        val bottomDrawable = ContextCompat.getDrawable(context, R.drawable.calendar_marker_inner)
        val layerDrawable = LayerDrawable(arrayOf(topDrawable))
        this.layerDrawable = layerDrawable
        val layerIndex = layerDrawable.addLayer(bottomDrawable)
        generatedViewId = View.generateViewId()
        layerDrawable.setId(layerIndex, generatedViewId)
        layerDrawable.setLayerInsetTop(
            layerIndex,
            context.resources.getDimensionPixelSize(R.dimen.quarter_margin)
        )
        return layerDrawable
    }

    private fun inflateView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.upsell_calendar_day, this, true)
    }

    private fun applySelectionMarker(
        position: SelectionRangePosition,
        selectionColor: Int
    ) {
        // Included types load the plain marker and tint it with the given color. Upsell types use
        // the shared layer drawable and tint only its inner layer.
        when (position.selectionType) {
            SelectionRangePosition.SelectionType.CHECK_IN,
            SelectionRangePosition.SelectionType.SELECTED_INCLUDED,
            SelectionRangePosition.SelectionType.CHECK_OUT_INCLUDED -> {
                findViewById<ImageView>(
                    ViewIds.calendar_day_background_selection_marker
                )
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_marker))
                findViewById<ImageView>(
                    ViewIds.calendar_day_background_selection_marker
                ).run {
                    drawable.tint(ContextCompat.getColor(context, selectionColor))
                }
            }

            SelectionRangePosition.SelectionType.SELECTED_UPSELL,
            SelectionRangePosition.SelectionType.CHECK_OUT_UPSELL -> {
                findViewById<ImageView>(
                    ViewIds.calendar_day_background_selection_marker
                )
                    .setImageDrawable(getCachedDrawable(context))
                val markerDrawable = getMarkerDrawable(context)
                markerDrawable.tint(ContextCompat.getColor(context, selectionColor))
                // Puts the tinted inner drawable back under the same layer id.
                getCachedDrawable(context)
                    .setDrawableByLayerId(generatedViewId, markerDrawable)
            }
        }
    }

    private fun hideMarkerExtras() {
        hidePrice()
        hideIncluded()
    }

    /**
     * Half of viewWidth, fixed at the first read.
     */
    private val initialMarkerWidth: Int
        get() = markerWidthLazy.value

    /**
     * Registered at most once, because it is never reset to null, so later zero-width renders add
     * no further listener.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
        null

    private fun updateMarkerLayout(selectionPosition: SelectionRangePosition?) {
        hidePrice()
        if (selectionPosition != null) {
            findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
                .apply {
                    visibility = View.VISIBLE
                    alpha = 1f
                    // If the marker's params are not FrameLayout params, the whole method returns
                    // here, because a return inside apply leaves updateMarkerLayout.
                    val lp = layoutParams as? FrameLayout.LayoutParams? ?: return
                    // With no width nothing can be placed yet. The listener removes itself on the
                    // next layout pass and calls refreshSelection to render again.
                    if (viewWidth == 0) {
                        if (layoutListener == null) {
                            layoutListener =
                                object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {

                                        this@UpsellCalendarDayView.viewTreeObserver.removeOnGlobalLayoutListener(
                                            layoutListener
                                        )
                                        refreshSelection()
                                    }
                                }
                            this@UpsellCalendarDayView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                        }
                    } else {
                        // CHECK_IN centres the marker, for example (100 − 50) / 2 = 25 px. Every
                        // other type starts one marker width left of the cell, at −50.
                        lp.width = initialMarkerWidth
                        when (selectionPosition.selectionType) {
                            SelectionRangePosition.SelectionType.CHECK_IN -> {
                                lp.leftMargin = (viewWidth - initialMarkerWidth) / 2
                            }
                            SelectionRangePosition.SelectionType.CHECK_OUT_INCLUDED,
                            SelectionRangePosition.SelectionType.SELECTED_INCLUDED -> {
                                lp.leftMargin = 0 - initialMarkerWidth
                            }

                            SelectionRangePosition.SelectionType.CHECK_OUT_UPSELL,
                            SelectionRangePosition.SelectionType.SELECTED_UPSELL -> {
                                lp.leftMargin = 0 - initialMarkerWidth
                            }
                        }
                    }
                }
        } else {
            findViewById<ImageView>(ViewIds.calendar_day_background_selection_marker)
                .apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                        alpha = 0f
                    }
                }
        }
    }

    /**
     * Chooses the extra shown in the final state: the included icon for check-in and included
     * days, and the price for an included check-out, with its text as last set. Upsell days show
     * neither.
     */
    fun updateSelection(selectionPosition: SelectionRangePosition) {
        when (selectionPosition.selectionType) {
            SelectionRangePosition.SelectionType.CHECK_IN,
            SelectionRangePosition.SelectionType.SELECTED_INCLUDED -> {
                showIncluded()
                hidePrice()
            }

            SelectionRangePosition.SelectionType.CHECK_OUT_INCLUDED -> {
                hideIncluded()
                setPrice()
            }

            SelectionRangePosition.SelectionType.CHECK_OUT_UPSELL,
            SelectionRangePosition.SelectionType.SELECTED_UPSELL -> {
                hideIncluded()
                hidePrice()
            }
        }
    }

    /**
     * Recolours the current marker without rendering again, and does nothing when no position is
     * bound.
     */
    fun updateSelectionColor(selectionColor: Int) {
        selectionPosition?.run {
            applySelectionMarker(this, selectionColor)
        }
    }

    fun getCachedDrawable(context: Context): LayerDrawable {
        return layerDrawable ?: createLayerDrawable(context)
    }

    /**
     * Returns the inner layer of the cached upsell drawable, creating the drawable first if needed
     * so that generatedViewId is set.
     */
    fun getMarkerDrawable(context: Context): Drawable {
        return getCachedDrawable(context).findDrawableByLayerId(generatedViewId)
    }

    fun hideIncluded() {
        findViewById<ImageView>(ViewIds.calendar_day_included).apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Renders the bound date on the first measure that gives a width. Later measures leave
     * viewWidth unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (viewWidth == 0 && measuredWidth != 0) {
            viewWidth = measuredWidth
            selectedDate?.let { renderDay(it, selectionPosition, null) }
        }
    }

    fun hidePrice() {
        findViewById<TextView>(ViewIds.calendar_day_price).apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * tintColor is a color resource id, resolved here.
     */
    fun tintIncluded(tintColor: Int) {
        ImageViewCompat.setImageTintList(
            findViewById(ViewIds.calendar_day_included),
            ColorStateList.valueOf(ContextCompat.getColor(context, tintColor))
        )
    }

    fun tintBackground(tintColor: Int) {
        findViewById<ImageView>(ViewIds.calendar_day_background_marker)
            .drawable
            .tint(ContextCompat.getColor(context, tintColor))
    }

    /**
     * A null price and any value of zero or below show the placeholder instead of a price.
     */
    fun setupPriceInfo(localPrice: LocalPrice?) {
        when {
            localPrice != null && localPrice.value > 0f -> {
                setPrice(localPrice)
            }

            else -> showEmptyPrice()
        }
    }

    /**
     * color is a resource id, size defaults to the small day-text dimension in pixels, and style
     * picks the regular or the bold font.
     */
    fun applyTextStyle(
        color: Int,
        size: Int = resources.getDimensionPixelSize(R.dimen.calendar_small_day_text_size),
        sizeUnit: Int = TypedValue.COMPLEX_UNIT_PX,
        style: TextStyle = TextStyle.NORMAL
    ) {
        when (style) {
            TextStyle.NORMAL ->
                findViewById<TextView>(
                    ViewIds.calendar_day_in_month
                ).typeface =
                    ResourcesCompat.getFont(context, R.font.din_comp)
            TextStyle.BOLD ->
                findViewById<TextView>(
                    ViewIds.calendar_day_in_month
                ).typeface =
                    ResourcesCompat.getFont(context, R.font.din_comp_bold)
        }
        findViewById<TextView>(ViewIds.calendar_day_in_month).setTextSize(sizeUnit, size.toFloat())
        findViewById<TextView>(ViewIds.calendar_day_in_month).textColor =
            ContextCompat.getColor(context, color)
    }

    fun bind(date: LocalDate?, position: SelectionRangePosition?, startAnimationTime: Long?) {
        selectedDate = date
        selectionPosition = position
        visible = (date != null)
        // The listener captures the date and position from this call. It reports the formatted
        // date only when the decorator does not return false and the date's check against today
        // holds.
        setOnClickListener {
            date?.run {
                if (decorator?.shouldSelect(this, position) != false &&
                    this.q(LocalDate.now())
                ) {
                    listener?.onDateSelected(formatDate(this))
                }
            }
        }
        // Renders now only when the width is known; otherwise onMeasure renders later, with no
        // start time.
        date?.takeIf { viewWidth != 0 }?.run { renderDay(this, position, startAnimationTime) }
        requestLayout()
    }

    fun showIncluded() {
        findViewById<ImageView>(ViewIds.calendar_day_included).visibility = View.VISIBLE
    }

    companion object {
        /**
         * 800 / 100 gives 8 ms of duration for each marker width of travel, and delayStep is half
         * of that, 4 ms.
         */
        private var durationScale = 800 / 100L

        private var delayStep = durationScale / 2L
    }
}
