/*
 * Shows a rating badge with a text label in one of two size presets, chosen by the taViewType XML
 * attribute. At inflation the attribute picks an apply method that sets the label text size and
 * the badge's width and height in dp. When the view is built without attributes, neither method
 * runs and the inflated sizes remain.
 */
package com.norvino.beneficiary.core.ui.components.rating

import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.TripadvisorRatingViewBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.resources2.Styleables
import review.ReviewFormatterHolder

class TripadvisorRatingView @JvmOverloads constructor(
  context: android.content.Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

  private val ratingDelegate: ReviewFormatterHolder by inject()
  var binding: TripadvisorRatingViewBinding

  private var viewType: ViewType = ViewType.Medium

  private var shortNotation: Boolean = false

  init {
    val inflater = LayoutInflater.from(context)
    binding = TripadvisorRatingViewBinding.inflate(inflater, this, true)

    attrs?.let {
      val typedArray =
        context.obtainStyledAttributes(it, Styleables.TripadvisorRatingView, 0, 0)
      // Defaults to the current viewType's value, 1, so a missing attribute yields Medium.
      val type = typedArray.getInt(
        Styleables.TripadvisorRatingView_taViewType,
        viewType.value
      )
      shortNotation = typedArray.getBoolean(Styleables.TripadvisorRatingView_taShortNotation, false)
      // Any other integer, such as 2, also falls back to Medium.
      viewType = ViewType.entries.find { it.value == type } ?: ViewType.Medium
      when (viewType) {
        ViewType.Small -> applySmallLayout()
        ViewType.Medium -> applyMediumLayout()
      }
      typedArray.recycle()
    }
  }

  /**
   * Truncates to whole pixels: 25dp at density 2.625 is 65.625, stored as 65.
   */
  private fun dpToPx(size: Float) =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      size,
      context.resources.displayMetrics
    ).toInt()

  private fun applyMediumLayout() {
    binding.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) // ratingText
    // Badge sizes are set in dp through dpToPx, so 145dp at density 2 becomes 290 pixels.
    binding.ratingBadge.layoutParams.width = dpToPx(145f)
    binding.ratingBadge.layoutParams.height = dpToPx(25f)
  }


  private fun applySmallLayout() {
    binding.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) // ratingText
    binding.ratingBadge.layoutParams.width = dpToPx(120f)
    binding.ratingBadge.layoutParams.height = dpToPx(18f)
  }

  /**
   * The values match the integers read from taViewType; an unknown value is handled by the Medium
   * fallback.
   */
  enum class ViewType(val value: Int) {
    Small(0),
    Medium(1)
  }

  companion object {
    const val DEFAULT_PADDING = 8
  }
}
