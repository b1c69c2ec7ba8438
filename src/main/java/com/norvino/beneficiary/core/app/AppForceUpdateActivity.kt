/*
 * Shows a blocking update screen whose message is the update_force_text string formatted with
 * "Tavora", and whose single button sends the user to the store. It has no view model, so
 * renderState does nothing. The button click records an AlertPresentedAction on the tracker, opens
 * the store and then finishes the activity.
 */
package com.norvino.beneficiary.core.app

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.actions.AlertPresentedAction
import app.bindings.ForceUpdateBinding
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import app.resources2.StringIds
import app.dialogs.openStore
import app.core.StateViewModel
import app.core.UiState

class AppForceUpdateActivity : BaseStateViewBindingActivity<ForceUpdateBinding, StateViewModel<UiState>, UiState>() {

    override val viewModel: StateViewModel<UiState>? = null

    override fun renderState(state: UiState) = Unit

    override fun isInitialized(): Boolean = initialized

    private var initialized = false

    /**
     * Inflated on first access; rootView reads the same lazy instance, so both always refer to one
     * binding.
     */
    override val binding by lazy {
        ForceUpdateBinding.inflate(layoutInflater)
    }

    override val rootView by lazy { binding.root }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.message.text = String.format(
            getString(StringIds.update_force_text),
            "Tavora"
        )
        // The click listener is throttled on lifecycleScope. The tracked message rebuilds the same
        // formatted text shown on screen, so the event records exactly what the user saw alongside
        // the update button label.
        binding.forceUpdateAction.setThrottledClickListener(
            lifecycleScope,
            clickListener = {
                tracker.track(
                    AlertPresentedAction(
                        message = String.format(
                            getString(StringIds.update_force_text),
                            "Tavora"
                        ),
                        clickedButton = getString(StringIds.update_update_button)
                    )
                )
                openStore(this)
                finish()
            }
        )
    }
}
