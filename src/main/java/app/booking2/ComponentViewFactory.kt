package app.booking2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ExperienceComponentBinding
import app.ui.binding.RvUpsellMelveToIncludedBinding
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible

/**
 * Factory responsible for creating View instances for booking components.
 * Handles the creation of experience views and price views.
 */
object ComponentViewFactory {

    /**
     * Creates an experience component view.
     *
     * @param experience The experience text to display
     * @param context Context for inflating the view
     * @return The inflated view for the experience component
     */
    fun createExperienceView(experience: String, context: Context): View {
        return ExperienceComponentBinding.inflate(LayoutInflater.from(context)).run {
            text.text = experience
            // The included label is always hidden for experience rows.
            includedLabel.setGoneUnlessVisible(false)
            root
        }
    }

    /**
     * Creates a price component view.
     *
     * @param formattedPrice The formatted price text to display
     * @param componentText The component label text to display
     * @param context Context for inflating the view
     * @param showPrice Whether the price should be visible; only applied when a price is given.
     * @return The inflated view for the price component
     */
    fun createPriceView(
        formattedPrice: String?,
        componentText: String,
        context: Context,
        showPrice: Boolean = false
    ): View {
        return RvUpsellMelveToIncludedBinding.inflate(LayoutInflater.from(context)).run {
            text.text = componentText
            // With a null price the price view keeps its layout default and showPrice has no
            // effect.
            formattedPrice?.let {
                price.text = it
                // A non-null price that is not to be shown is still set, only its visibility
                // changes.
                price.setGoneUnlessVisible(showPrice)
            }
            root
        }
    }
}
