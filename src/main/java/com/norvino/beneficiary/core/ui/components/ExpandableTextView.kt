/*
 * Shows a block of text clipped to a set number of lines, with a label that expands or collapses
 * it. XML attributes set the starting state once in init. setText then waits for the next layout
 * pass and uses the ellipsis count to decide whether the label is needed. toggleExpanded switches
 * between collapsedMaxLines and unlimited lines and calls an optional callback on each switch.
 */
package com.norvino.beneficiary.core.ui.components

import org.koin.core.component.KoinComponent
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import app.bindings.ExpandableTextViewBinding
import app.resources2.StringIds
import app.resources2.Styleables

import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {
    private val binding = ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var isExpanded = false
    private var onExpanded: (() -> Unit)? = null
    /**
     * This is the line limit used while collapsed, and it defaults to 5 both here and when the
     * attribute is missing. setMaxLines only stores a new value, so the new limit takes effect at
     * the next collapse, not on text already laid out.
     */
    private var collapsedMaxLines = 5

    init {
        // When the view is built without attrs, none of this runs: the label gets no click
        // listener, and maxLines keeps the value from the inflated layout.
        attrs?.let {
            val a: TypedArray = context.obtainStyledAttributes(attrs, Styleables.ExpandableTextView, 0, 0)

            val allowExpand = a.getBoolean(Styleables.ExpandableTextView_allowExpand, true)
            val expanded = a.getBoolean(Styleables.ExpandableTextView_expanded, false)
            val isTextClickable = a.getBoolean(Styleables.ExpandableTextView_isTextClickable, false)
            collapsedMaxLines = a.getInt(Styleables.ExpandableTextView_collapsedMaxLines, 5)

            if (!allowExpand) {
                binding.readMoreLabel.hide()
            } else {
                binding.readMoreLabel.setOnClickListener { toggleExpanded() }
                if (isTextClickable) {
                    binding.descriptionView.setOnClickListener { toggleExpanded() }
                }
            }
            if (!expanded) {
                binding.descriptionView.maxLines = collapsedMaxLines
            } else {
                binding.descriptionView.maxLines = Int.MAX_VALUE
            }
            // Recycling must come after every read from the TypedArray.
            a.recycle()
        }
    }

    fun setAnimation(animation: (() -> Unit)) {
        onExpanded = animation
    }

    fun setMaxLines(maxLines: Int) {
        collapsedMaxLines = maxLines
    }

    fun setText(text: CharSequence) {
        binding.descriptionView.text = text
        updateReadMoreVisibility()
    }

    private fun updateReadMoreVisibility() {
        // The text's Layout and its ellipsis counts exist only after layout, so the check waits
        // for the next global layout pass. The listener then removes itself so that it runs only
        // once.
        binding.descriptionView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // If the layout is still null, the check is skipped, but the listener is still
                // removed below.
                binding.descriptionView.layout?.let { layout ->
                    val ellipsisCount = layout.getEllipsisCount(layout.lineCount - 1)

                    // if ellipsis = show read more else hide
                    val isVisible = ellipsisCount > 0
                    binding.readMoreLabel.setGoneUnlessVisible(isVisible)
                }
                binding.descriptionView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Each branch updates the label and calls the callback before changing maxLines, so the
     * callback runs while the old line limit still applies.
     */
    private fun toggleExpanded() {
        if (isExpanded) {
            isExpanded = false
            binding.readMoreLabel.text = context.getString(StringIds.read_more)
            onExpanded?.invoke()
            binding.descriptionView.maxLines = collapsedMaxLines
        } else {
            isExpanded = true
            binding.readMoreLabel.text = context.getString(StringIds.read_less)
            onExpanded?.invoke()
            binding.descriptionView.maxLines = Int.MAX_VALUE
        }
    }

    companion object
}
