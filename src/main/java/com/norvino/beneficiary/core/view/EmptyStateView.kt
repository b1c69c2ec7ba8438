/*
 * A ConstraintLayout that shows an empty or error placeholder: an icon, an optional HTML title and
 * message, and an action that is either a button or a pull-to-refresh area. Callers configure it
 * through setState, which can be called again. Each call sets the icon and size again and decides
 * afresh whether the title, message, button and refresher are visible, so the view follows the
 * latest arguments.
 */
package com.norvino.beneficiary.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.updateLayoutParams
import app.bindings.EmptyStateBinding
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import app.resources2.DrawableIds
import app.ui.sdp.SdpDimens

class EmptyStateView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * The layout is inflated with this view as its parent.
     */
    private val binding = EmptyStateBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The refresher starts hidden until a setState call asks for pull-to-refresh.
        binding.emptyStateRefresher.hide()
    }

    fun setState(
        @DrawableRes icon: Int? = null,
        iconSize: IconSize = IconSize.NORMAL,
        title: String? = null,
        message: String? = null,
        @StringRes actionLabel: Int? = null,
        isActionPullToRefresh: Boolean = false,
        onActionLaunch: (() -> Unit)? = null
    ) {
        binding.emptyStateRefresher.setGoneUnlessVisible(isActionPullToRefresh)

        // Without an icon argument the refresh drawable is shown, so the icon is never left empty.
        binding.emptyStateIcon.setImageDrawable(ContextCompat.getDrawable(context, icon ?: DrawableIds.ic_refresh))
        // Keeps the icon square, with both sides taken from the chosen size's dimension resource.
        binding.emptyStateIcon.updateLayoutParams {
            height = resources.getDimensionPixelSize(iconSize.dimen)
            width = height
        }

        if (title != null) {
            binding.emptyStateTitle.show()
            binding.emptyStateTitle.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding.emptyStateTitle.hide()
        }

        if (message != null) {
            binding.emptyStateMessage.show()
            binding.emptyStateMessage.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding.emptyStateMessage.hide()
        }

        // Visibility is first set from the mode, and the label check below can still hide the
        // button. A button-mode call without a label therefore shows no button.
        binding.emptyStateAction.setGoneUnlessVisible(!isActionPullToRefresh)
        if (actionLabel != null) {
            binding.emptyStateAction.setText(actionLabel)
            binding.emptyStateAction.setGoneUnlessVisible(!isActionPullToRefresh)
        } else {
            binding.emptyStateAction.hide()
        }

        // Without a callback, both the button and the refresher are hidden, whatever the mode or
        // label.
        if (onActionLaunch != null) {
            if (isActionPullToRefresh) {
                binding.emptyStateRefresher.apply {
                    // onActionLaunch runs synchronously between the two icon changes, and the
                    // refreshing indicator is cleared as soon as it returns. Any work it starts
                    // asynchronously is still running after the spinner and loading icon are gone.
                    setOnRefreshListener {
                        binding.emptyStateIcon.setImageDrawable(
                            ContextCompat.getDrawable(context, DrawableIds.ic_loading))
                        onActionLaunch()
                        isRefreshing = false
                        binding.emptyStateIcon.setImageDrawable(
                            ContextCompat.getDrawable(context, DrawableIds.ic_refresh))
                    }
                }
            } else {
                binding.emptyStateAction.setOnClickListener {
                    onActionLaunch()
                }
            }
        } else {
            binding.emptyStateAction.hide()
            binding.emptyStateRefresher.hide()
        }
    }

    /**
     * Each size maps to one dimension resource that is used for both the width and the height of
     * the icon.
     */
    enum class IconSize(@DimenRes val dimen: Int) {
        NORMAL(SdpDimens._35sdp),
        LARGE(SdpDimens._52sdp);
    }
}
