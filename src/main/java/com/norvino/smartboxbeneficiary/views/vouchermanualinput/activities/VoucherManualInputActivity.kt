/*
 * Lets the user type a voucher code by hand, sends every interaction to
 * VoucherManualInputViewModel as Rx streams and shows the model's LiveData outputs in the views.
 * onCreate builds the layout before binding, because the synthetic view properties only work once
 * the content view is set. A back press goes to the model first; only a BackPressedEvent that
 * reaches the behaviour handler runs the framework's back behaviour. Each resume registers a
 * layout callback that restyles the submit button depending on whether the soft keyboard seems to
 * be open.
 */
package com.norvino.smartboxbeneficiary.views.vouchermanualinput.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.rx.throttle
import com.norvino.smartboxbeneficiary.extensions.text.formatted
import com.norvino.smartboxbeneficiary.extensions.ui.clicks
import com.norvino.smartboxbeneficiary.extensions.ui.hideKeyboard
import com.norvino.smartboxbeneficiary.extensions.ui.onGlobalLayout
import com.norvino.smartboxbeneficiary.extensions.ui.setBackIcon
import com.norvino.smartboxbeneficiary.presentation.vouchermanualinput.viewmodels.VoucherManualInputViewModel
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import kotlinx.android.synthetic.main.activity_voucher_manual_input.*

class VoucherManualInputActivity : BaseNorvinoBehaviourActivity<VoucherManualInputViewModel>() {

    // Retry is left to the model; the activity keeps no request state of its own.
    override fun onRetry() {
        model.retry()
    }

    // Only BackPressedEvent is consumed; every other event returns false so other handling can
    // take it.
    override fun createBehaviourFactory(): ActivityBehaviour =
        ActivityEventHandler(this) { event ->
            when (event) {
                is ScreenEvent.BackPressedEvent -> {
                    callSuperOnBackPressed()
                    true
                }
                else -> false
            }
        }

    // Needed because onBackPressed is overridden to call the model, so this is the only route to
    // the framework's default back behaviour.
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun createModel() = ViewModelProviders.of(this).get(VoucherManualInputViewModel::class.java)

    override fun onBackPressed() {
        model.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
        bindViewModel()
    }

    override fun onResume() {
        super.onResume()

        model.onResume()

        scan_manual_parent_layout.onGlobalLayout { layout ->
            // The button is not restyled on QA builds
            if ("release" != "qa") {
                val outRect = Rect()
                scan_manual_parent_layout.getWindowVisibleDisplayFrame(outRect)

                // The root view height counts as the full screen, so the gap is the space the
                // parent layout doesn't fill, e.g. 1920 − 1100 = 820 px, which is above a 600 px
                // soft_keyboard_height and picks the cornerless style, while a 100 px gap keeps
                // the default margins.
                val screenHeight = scan_manual_parent_layout.rootView.height

                // The cast assumes the button's parent gives it margin-aware layout params; any
                // other type throws ClassCastException.
                val layoutParams = manual_input_button.layoutParams as ViewGroup.MarginLayoutParams

                // A gap larger than the keyboard height means the soft keyboard is shown
                if ((screenHeight - scan_manual_parent_layout.height) > layout.resources.getDimension(R.dimen.soft_keyboard_height).toInt()) {
                    setCornerlessButtonMargins(layoutParams)
                }
                else {
                    setDefaultButtonMargins(layoutParams)
                }
            }
        }
    }

    private fun bindViewModel() {
        model.run {
            // Arguments go in the order bindInputs expects: toolbar navigation clicks, text
            // changes, focus changes, button clicks, info text clicks. skipInitialValue drops the
            // value RxBinding emits on subscribe, so the model sees only real edits and focus
            // changes.
            bindInputs(
                RxToolbar.navigationClicks(scan_manual_toolbar).throttle(),
                RxTextView.afterTextChangeEvents(voucher_manual_input).skipInitialValue(),
                RxView.focusChanges(voucher_manual_input).skipInitialValue(),
                manual_input_button.clicks().map {
                    // Each click is mapped to the result of hideKeyboard, so the keyboard is
                    // dismissed before the model gets the click.
                    manual_input_button.hideKeyboard()
                },
                scan_manual_info_text.clicks()
            )
        }

        model.buttonEnabled().observe(this, Observer<Boolean> {
            manual_input_button.isEnabled = it
        })

        // A null id clears the field's error; any other id is resolved to a string and formatted.
        model.inputError().observe(this, Observer<Int> { errorMessage ->
            input_layout_username.error = errorMessage?.let { getString(errorMessage).formatted() }
        })

        // An empty observer still keeps the LiveData active while the activity is started, with no
        // view update.
        model.box().observe(this, Observer<Box> { })
    }

    private fun initContentView() {
        setContentView(R.layout.activity_voucher_manual_input)

        // Must follow setContentView, since it needs scan_manual_toolbar from the inflated layout.
        setupToolbar()

        scan_manual_title.text = getString(R.string.register_box_manual_hint).formatted()
    }

    private fun setupToolbar() {
        setSupportActionBar(scan_manual_toolbar)
        supportActionBar?.setBackIcon(R.drawable.ic_i_chevron_left_primary_color)
        // Empties the title so the action bar shows only the back icon.
        title = ""
    }

    // Puts back default_margin on start, end and bottom and the rounded background; reassigning
    // layoutParams makes the button apply the new margins.
    private fun setDefaultButtonMargins(layoutParams: ViewGroup.MarginLayoutParams) {
        val defaultMarginPixel = resources.getDimensionPixelSize(R.dimen.default_margin)
        layoutParams.marginStart = defaultMarginPixel
        layoutParams.marginEnd = defaultMarginPixel
        layoutParams.bottomMargin = defaultMarginPixel

        manual_input_button.layoutParams = layoutParams

        manual_input_button
            .setBackgroundResource(R.drawable.button_primary_background_selector)
    }

    // Removes all three margins and switches to the cornerless background, so the button sits
    // flush with its parent's edges above the keyboard.
    private fun setCornerlessButtonMargins(layoutParams: ViewGroup.MarginLayoutParams) {
        layoutParams.marginStart = 0
        layoutParams.marginEnd = 0
        layoutParams.bottomMargin = 0


        manual_input_button.layoutParams = layoutParams

        manual_input_button
            .setBackgroundResource(R.drawable.button_primary_cornerless_background_selector)
    }

    companion object {

    }
}
