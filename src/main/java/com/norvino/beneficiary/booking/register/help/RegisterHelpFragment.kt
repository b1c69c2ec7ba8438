/*
 * Fills a help screen with three rows of an image and a subtitle, plus a fixed title. The row
 * content depends on the register mode passed in the navigation arguments. onViewCreated first
 * sets up a close menu on the toolbar, then sets the title and the rows. Every string has its
 * "brand" key replaced with Sunvale. Closing hands off to the activity's back handling.
 */
package com.norvino.beneficiary.booking.register.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import solnelin.RegisterHelpFragmentArgs
import com.norvino.beneficiary.core.lifecycle.fragment.StatelessFragment
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import app.ui.binding.RegisterHelpBinding
import resources.R
import app.util.replaceKeyValue

class RegisterHelpFragment : StatelessFragment<RegisterHelpBinding>() {

    override val isTrackingEnabled: Boolean = false

    /**
     * Holds the navigation arguments, which navArgs reads lazily. Its type field chooses which
     * help content is shown.
     */
    private val viewModel: RegisterHelpFragmentArgs by navArgs()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RegisterHelpBinding = RegisterHelpBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // The second title uses the e-box hint in both modes; only the rows change per mode.
        binding.scanInfoTitle2.text = getString(R.string.register_box_hint_e_box)
            .replaceKeyValue("brand", "Sunvale")

        when (viewModel.type) {

            // AUTOMATIC uses images 4 to 6 with the auto strings, filling the same three rows as
            // MANUAL.
            VoucherRegisterModeLegacy.AUTOMATIC -> {

                // auto
                binding.scanInfoImg1.setImageResource(R.drawable.ic_scan_help_4)
                binding.scanInfoSubTitle1.text = getString(R.string.register_box_hint_info_physical_auto)
                    .replaceKeyValue("brand", "Sunvale")

                binding.scanInfoImg2.setImageResource(R.drawable.ic_scan_help_5)
                binding.scanInfoSubTitle2.text = getString(R.string.register_box_hint_info_e_box_auto)
                    .replaceKeyValue("brand", "Sunvale")

                binding.scanInfoImg3.setImageResource(R.drawable.ic_scan_help_6)
                binding.scanInfoSubTitle3.text = getString(R.string.register_box_hint_info_gift_card_auto)
                    .replaceKeyValue("brand", "Sunvale")
            }
            // MANUAL uses images 1 to 3 with the manual strings.
            VoucherRegisterModeLegacy.MANUAL    -> {
                // manual
                binding.scanInfoImg1.setImageResource(R.drawable.ic_scan_help_1)
                binding.scanInfoSubTitle1.text = getString(R.string.register_box_hint_info_physical_manual)
                    .replaceKeyValue("brand", "Sunvale")

                binding.scanInfoImg2.setImageResource(R.drawable.ic_scan_help_2)
                binding.scanInfoSubTitle2.text = getString(R.string.register_box_hint_info_e_box_manual)
                    .replaceKeyValue("brand", "Sunvale")

                binding.scanInfoImg3.setImageResource(R.drawable.ic_scan_help_3)
                binding.scanInfoSubTitle3.text = getString(R.string.register_box_hint_info_gift_card_manual)
                    .replaceKeyValue("brand", "Sunvale")
            }
        }
    }

    private fun setupToolbar() {

        binding.scanInfoToolbar.inflateMenu(R.menu.close_menu)

        binding.scanInfoToolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_close -> {
                    // Closing reuses the activity's back handling, so it leaves this screen the
                    // same way system back does.
                    activity?.onBackPressed()
                    // Returning true marks the click as consumed. Other items return false so they
                    // fall through to default handling.
                    true
                }
                else              -> false
            }
        }
    }
}
