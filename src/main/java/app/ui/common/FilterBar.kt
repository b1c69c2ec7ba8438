/*
 * Binds a two-sided filter panel. bindFilters hands each side's FilterType to helpers that set the
 * label, click action, background drawable and icon, and for Filter also the count badge. Left and
 * right use mirrored helpers and views, picking backgroundLeft or backgroundRight from the type. A
 * Map entry is accepted only on the right, where its view also gets an outline that rounds just
 * the right-hand corners.
 */
package app.ui.common

import android.content.Context
import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import app.bindings.FilterPanelBinding

fun FilterPanelBinding.bindFilters(
    context: Context,
    typeFilterLeft: FilterType,
    actionFilterLeft: () -> Unit,
    typeFilterRight: FilterType,
    actionFilterRight: () -> Unit
) = run {

    // A Map on the left throws IllegalArgumentException before any view on either side is touched,
    // so the right side is left unbound.
    when (typeFilterLeft) {
        is FilterType.Filter -> bindLeftFilter(
            context, this@bindFilters, typeFilterLeft, actionFilterLeft
        )
        is FilterType.Map -> {
            throw IllegalArgumentException("Filter map is not allowed on left side")
        }
        is FilterType.Sort -> {
            bindLeftFilterButton(
                this@bindFilters,
                context,
                actionFilterLeft,
                typeFilterLeft.label,
                typeFilterLeft.backgroundLeft,
                typeFilterLeft.icon,
                typeFilterLeft.showIcon
            )
        }
    }


    when (typeFilterRight) {
        is FilterType.Filter -> {
            bindRightFilter(context, this@bindFilters, typeFilterRight, actionFilterRight)
        }
        is FilterType.Map -> {
            // The provider reads width and height each time the outline is computed, so it can be
            // installed before the view has been laid out.
            applyRoundedOutline(rightFilter, false)
            bindRightFilterButton(
                this@bindFilters,
                context,
                actionFilterRight,
                typeFilterRight.label,
                typeFilterRight.background,
                typeFilterRight.icon,
                typeFilterRight.showIcon
            )
        }
        is FilterType.Sort -> {
            bindRightFilterButton(
                this@bindFilters,
                context,
                actionFilterRight,
                typeFilterRight.label,
                typeFilterRight.backgroundRight,
                typeFilterRight.icon,
                typeFilterRight.showIcon
            )
        }
    }
}

private fun bindLeftFilter(
    context: Context,
    binding: FilterPanelBinding,
    filter: FilterType.Filter,
    action: () -> Unit
) = run {

    // When showCount is false the badge text is blanked as well as having its visibility set from
    // showCount, so an earlier count is not left behind.
    binding.leftCountView.text = if (filter.showCount) filter.count else ""
    binding.leftCountView.setGoneUnlessVisible(filter.showCount)
    bindLeftFilterButton(
        binding,
        context,
        action,
        filter.label,
        filter.backgroundLeft,
        filter.icon,
        filter.showIcon
    )

}

private fun bindRightFilter(
    context: Context,
    binding: FilterPanelBinding,
    filter: FilterType.Filter,
    action: () -> Unit
) = run {

    // Mirrors bindLeftFilter for the right count view, passing backgroundRight instead of
    // backgroundLeft.
    binding.rightCountView.text = if (filter.showCount) filter.count else ""
    binding.rightCountView.setGoneUnlessVisible(filter.showCount)
    bindRightFilterButton(
        binding,
        context,
        action,
        filter.label,
        filter.backgroundRight,
        filter.icon,
        filter.showIcon
    )
}


private fun bindLeftFilterButton(
    binding: FilterPanelBinding,
    context: Context,
    action: () -> Unit,
    label: String,
    background: Int?,
    icon: Int?,
    showIcon: Boolean
) = run {
    binding.leftLabel.setText(label)
    // setOnClickListener replaces the previous listener, so binding again does not stack actions.
    binding.leftFilter.setOnClickListener { action() }

    // A null background leaves whatever background the view already has.
    background?.let {
        binding.leftFilter.setBackgroundResource(background)
    }
    // With a null icon, showIcon is ignored and the icon view keeps its previous visibility and
    // drawable.
    icon?.let {
        binding.leftIcon.setGoneUnlessVisible(showIcon)
        binding.leftIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }
}

private fun bindRightFilterButton(
    binding: FilterPanelBinding,
    context: Context,
    action: () -> Unit,
    label: String,
    background: Int?,
    icon: Int?,
    showIcon: Boolean
) = run {

    binding.rightLabel.setText(label)

    binding.rightFilter.setOnClickListener { action() }

    background?.let {
        binding.rightFilter.setBackgroundResource(background)
    }
    icon?.let {
        binding.rightIcon.setGoneUnlessVisible(showIcon)
        binding.rightIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }
}

/**
 * With isLeftFilter true all four corners are rounded. With false, the rect's left edge is moved
 * out by the radius, so the left corners fall outside the view and are clipped square.
 */
fun applyRoundedOutline(view: View, isLeftFilter: Boolean) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val left = 0
            val top = 0
            val right = view.width
            val bottom = view.height
            // The radius is 50 dp in pixels, for example 150 px at density 3; for a 300 by 120 px
            // view the right-side rect then spans -150 to 300 horizontally.
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f, view.context.resources.displayMetrics
            ).toInt()

            if (isLeftFilter) {
                outline.setRoundRect(left, top, right, bottom, radius.toFloat())
            } else {
                // Arredondar apenas os cantos direitos
                outline.setRoundRect(left - radius, top, right, bottom, radius.toFloat())
            }
        }
    }
    // Without clipToOutline the outline would only shape the shadow and would not clip the drawn
    // background.
    view.clipToOutline = true
}
