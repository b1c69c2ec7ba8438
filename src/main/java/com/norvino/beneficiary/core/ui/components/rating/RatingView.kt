/*
 * Shows a numeric rating with an optional review count, icon and label, in one of three size
 * presets taken from RatingSize. The preset and flags come from XML attributes at inflation or
 * later from setLayoutType. Either path picks one apply method, which shows, hides and sizes the
 * bound child views. Text is filled afterwards by updateRating or setRating, and
 * setOnClickListener should come after that so it underlines the final review text.
 */
package com.norvino.beneficiary.core.ui.components.rating

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.bindings.AppRatingViewBinding
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.show
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.resources2.ColorResources
import app.resources2.Styleables
import review.ReviewTextFormatter
import java.math.BigDecimal
import java.math.RoundingMode

class RatingView @JvmOverloads constructor(
  context: android.content.Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

  /**
   * Resolved lazily from Koin on first use; it supplies the label, the review-count strings and
   * the rating conversion used by setRating.
   */
  private val ratingDelegate: ReviewTextFormatter by inject()
  var binding: AppRatingViewBinding

  /**
   * Stays Small when the view is built without attributes, since only the XML path assigns it;
   * updateRating reads it to choose the Large review format.
   */
  private var viewType: LayoutType = LayoutType.Small
  /**
   * Decides whether updateRating writes the review count; the XML path defaults it to false, while
   * a view built without attributes keeps true.
   */
  private var hasReviews: Boolean = true
  private var showBrand: Boolean = false
  private var shortNotation: Boolean = false


  init {
    val inflater = LayoutInflater.from(context)
    binding = AppRatingViewBinding.inflate(inflater, this, true)

    attrs?.let {
      val typedArray = context.obtainStyledAttributes(it, Styleables.RatingView, 0, 0)
      val type = typedArray.getInt(
        Styleables.RatingView_viewType,
        LayoutType.Medium.value
      ) // Default to Medium
      showBrand = typedArray.getBoolean(Styleables.RatingView_showBrand, false)
      hasReviews = typedArray.getBoolean(Styleables.RatingView_hasReviews, false)
      val showIcon = typedArray.getBoolean(Styleables.RatingView_showIcon, false)
      shortNotation = typedArray.getBoolean(Styleables.RatingView_shortNotation, false)
      // An integer that matches no entry falls back to Medium, so 5 maps to Medium.
      viewType = LayoutType.entries.find { it.value == type } ?: LayoutType.Medium

      when (viewType) {
        LayoutType.Small -> applySmallLayout(hasReviews, showIcon)
        LayoutType.Medium -> applyMediumLayout(hasReviews, showIcon)
        LayoutType.Large -> applyLargeLayout()
      }
      // Recycled only after every attribute has been read into locals and fields, which the apply
      // methods then use.
      typedArray.recycle()
    }
  }

  /**
   * Converts density-independent pixels to whole pixels, truncating the fraction: 20dp at density
   * 2.625 is 52.5, stored as 52.
   */
  private fun dpToPx(size: Float) =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      size,
      context.resources.displayMetrics
    ).toInt()

  /**
   * Ignores any hasReviews or showIcon request: it sets the field to true and always shows the
   * reviews, the label and the icon.
   */
  private fun applyLargeLayout() {
    val size = RatingSize.Large
    hasReviews = true
    binding.rating.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.ratingTextSize)
    binding.reviews.show()
    binding.reviews.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.reviewsTextSize)
    binding.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) // ratingText
    binding.ratingText.show()
    binding.ratingText.text = ratingDelegate.ratingsLabel()
    binding.icon.show()
    binding.icon.layoutParams.height = dpToPx(size.iconSize)
    binding.icon.layoutParams.width = dpToPx(size.iconSize)
  }


  /**
   * The parameter shadows the field, so it only drives visibility here; the field itself is set by
   * the caller.
   */
  private fun applyMediumLayout(hasReviews: Boolean, showIcon: Boolean) {
    val size = RatingSize.Medium
    binding.rating.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.ratingTextSize)
    if (hasReviews) {
      binding.reviews.show()
      binding.reviews.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.reviewsTextSize)
    } else {
      binding.reviews.hide()
    }
    binding.ratingText.hide()
    if (showIcon) {
      binding.icon.show()
      binding.icon.layoutParams.height = dpToPx(size.iconSize)
      binding.icon.layoutParams.width = dpToPx(size.iconSize)
    } else binding.icon.hide()

  }


  private fun applySmallLayout(hasReviews: Boolean, showIcon: Boolean) {
    val size = RatingSize.Small
    binding.rating.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.ratingTextSize)
    if (hasReviews) {
      binding.reviews.show()
      binding.reviews.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.reviewsTextSize)
    } else {
      binding.reviews.hide()
    }
    binding.ratingText.hide()
    if (showIcon) {
      binding.icon.show()
      // Only the Small preset tints the icon; Medium and Large leave its color as inflated.
      binding.icon.setColorFilter(ContextCompat.getColor(context, ColorResources.primary_500))
      binding.icon.layoutParams.height = dpToPx(size.iconSize)
      binding.icon.layoutParams.width = dpToPx(size.iconSize)
    } else binding.icon.hide()
  }

  enum class LayoutType(val value: Int) {
    Small(0),
    Medium(1),
    Large(2)
  }

  /**
   * Reapplies visibility and sizes in code. viewType is left unchanged, so the parenthesized Large
   * review format in updateRating still follows the XML type.
   */
  fun setLayoutType(
    layoutType: LayoutType,
    hasReviews: Boolean,
    shortNotation: Boolean,
    showIcon: Boolean
  ) {
    this.shortNotation = shortNotation
    this.hasReviews = hasReviews
    when (layoutType) {
      LayoutType.Small -> applySmallLayout(hasReviews, showIcon)
      LayoutType.Medium -> applyMediumLayout(hasReviews, showIcon)
      LayoutType.Large -> applyLargeLayout()
    }
  }

  fun updateRating(rating: Float, reviews: Int?) {
    // When this check fails, the reviews view keeps whatever text it had before.
    if (hasReviews && reviews != null) {
      // Compact notation takes precedence over the Large format; only without it does Large wrap
      // the count in parentheses.
      binding.reviews.text = if (shortNotation) {
        ratingDelegate.formatCompactReviewCount(reviews, showBrand)
      } else if (viewType == LayoutType.Large)
        "(${ratingDelegate.formatReviewCount(reviews, showBrand)})"
      else
        ratingDelegate.formatReviewCount(reviews, showBrand)
    }

    // Going through the float's string avoids its binary expansion: 4.15f becomes "4.15" and
    // rounds HALF_DOWN to 4.1, whereas the exact float value would round to 4.2. 4f gives "4.0".
    binding.rating.text = BigDecimal(rating.toString()).setScale(1, RoundingMode.HALF_DOWN)
      .toString()
  }

  /**
   * Converts the raw value through the formatter first, then reuses updateRating for both the
   * review text and the rounding.
   */
  fun setRating(rating: Float, reviews: Int?) {
    updateRating(ratingDelegate.fromRatingToStars(rating), reviews)
  }

  /**
   * Underlines the review text present at call time, so set the rating first, because a later
   * updateRating replaces it with plain text. The listener goes on the reviews child only, not on
   * this layout.
   */
  fun setOnClickListener(onClick: () -> Unit) {
    val text: String = binding.reviews.text.toString()
    val contentString = SpannableString(text)
    contentString.setSpan(UnderlineSpan(), 0, text.length, 0)

    binding.reviews.text = contentString
    this.binding.reviews.setOnClickListener { onClick() }

  }
}
