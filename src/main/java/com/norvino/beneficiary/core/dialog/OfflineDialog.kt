/*
 * A bottom sheet that tells the user the device is offline. Its window is created without dimming
 * the screen behind it, its layout comes from the generated binding, and its single button closes
 * it.
 */
package com.norvino.beneficiary.core.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.bindings.OfflineBottomFragmentBinding
import com.norvino.beneficiary.core.lifecycle.fragment.StatelessBottomSheetDialogFragment

class OfflineDialog : StatelessBottomSheetDialogFragment<OfflineBottomFragmentBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the sheet undimmed.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OfflineBottomFragmentBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is used only after super.onViewCreated, once the view exists.
        binding.dismissButton.setOnClickListener { dismiss() }
    }

    companion object
}
