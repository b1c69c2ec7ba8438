/*
 * Shows a voucher input help screen with three image-and-subtitle rows, filled with either a
 * manual or an automatic set of hints. The mode is an integer read from the launching intent and
 * passed into the view model when it is built. The screen then observes it back from the model to
 * choose the row contents. The back key and the close menu item both ask the model to close, and
 * default back navigation happens only when the behaviour handler receives a BackPressedEvent.
 */
package com.norvino.smartboxbeneficiary.views.voucherinputhelp.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.text.toStyledText
import com.norvino.smartboxbeneficiary.viewmodels.voucherinputhelp.models.VoucherInputHelpViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent.BackPressedEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import h.a.a.a.a.h_2
import h.a.a.a.a.i.c_2
import kotlinx.android.synthetic.main.activity_voucher_input_help.*

class VoucherInputHelpActivity :
    BaseNorvinoBehaviourActivity<VoucherInputHelpViewModel>() {
    // Handles screen events: a BackPressedEvent performs the default activity back navigation and
    // reports true, and any other event reports false.
    override fun createBehaviourFactory(): ActivityBehaviour =
        ActivityEventHandler(this) { screenEvent ->
            when (screenEvent) {
                is BackPressedEvent -> {
                    // Calls the superclass implementation rather than the override below, so it
                    // does not route back into onCloseRequested.
                    super.onBackPressed()
                    true
                }
                else -> false
            }
        }

    override fun createModel(): VoucherInputHelpViewModel {
        // Read before the factory is created so the lambda captures the value
        val type = typeOfOpen
        return ViewModelProviders
            .of(
                this,
                ViewModelFactory {
                    // ViewModelProviders only invokes this factory when no model exists yet for
                    // this activity, so a retained model keeps the type it was first built with.
                    VoucherInputHelpViewModel(
                        application, type
                    )
                }
            )
            .get(VoucherInputHelpViewModel::class.java)
    }

    override fun onBackPressed() {
        model.onCloseRequested()
    }

    private fun observeScanInfo() {
        model.observableTypeOfOpen().observe(this,
            Observer { typeOfOpen ->
                scan_info_title_2.text = getString(R.string.register_box_hint_e_box).toStyledText()
                // The extra defaults to 1 when absent. An emitted 1 selects the manual texts with
                // help images 1 to 3, while any other non-null value, such as 2, selects images 4
                // to 6 with the auto texts.
                when (typeOfOpen) {
                    null -> {}
                    1 -> {
                        scan_info_img_1.setImageResource(R.drawable.ic_scan_help_1)
                        scan_info_sub_title_1.text =
                            getString(R.string.register_box_hint_info_physical_manual).toStyledText()
                        scan_info_img_2.setImageResource(R.drawable.ic_scan_help_2)
                        scan_info_sub_title_2.text =
                            getString(R.string.register_box_hint_info_e_box_manual).toStyledText()
                        scan_info_img_3.setImageResource(R.drawable.ic_scan_help_3)
                        scan_info_sub_title_3.text =
                            getString(R.string.register_box_hint_info_gift_card_manual).toStyledText()
                    }
                    else -> {
                        // The auto texts are set as plain strings, without toStyledText.
                        scan_info_img_1.setImageResource(R.drawable.ic_scan_help_4)
                        scan_info_sub_title_1.text =
                            getString(R.string.register_box_hint_info_physical_auto)
                        scan_info_img_2.setImageResource(R.drawable.ic_scan_help_5)
                        scan_info_sub_title_2.text = getString(R.string.register_box_hint_info_e_box_auto)
                        scan_info_img_3.setImageResource(R.drawable.ic_scan_help_6)
                        scan_info_sub_title_3.text =
                            getString(R.string.register_box_hint_info_gift_card_auto)
                    }
                }
            })
    }

    private fun setUpToolbar() {
        setSupportActionBar(scan_infol_toolbar)
        // Cleared after installing the toolbar so that no activity title shows in it.
        title = ""
    }

    private fun setUpViews() {
        setContentView(R.layout.activity_voucher_input_help)
        setUpToolbar()
        h_2(c_2(activity_voucher_input_help_container))
    }

    /** Method returns type of open.
     */
    private val typeOfOpen: Int
        get() = intent.getIntExtra(
            "OpenVoucherConfirmationCodeInputScreen.TYPE_OF_OPEN",
            1
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are set up before observing, because the observer writes into views that exist
        // only after setContentView.
        setUpViews()
        observeScanInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                // The close item takes the same path as the back key.
                model.onCloseRequested()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
