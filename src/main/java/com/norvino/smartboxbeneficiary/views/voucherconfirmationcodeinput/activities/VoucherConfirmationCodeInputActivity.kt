/*
 * Runs the screen where a voucher confirmation code is typed into a row of text fields, and wires
 * those fields to the view model as streams. onCreate inflates the layout, sets up the toolbar,
 * the scroll bounce and the label, then bindViewModel passes clicks, per-field text changes and
 * backspace-on-empty key events to the model. It also observes the model's LiveData outputs. The
 * model drives the UI in return: the box image and code, focus moves, single-field clears, wiping
 * all fields on a FAILED status and a bounce animation for a valid perfect box. Back presses go to
 * the model first, and real back navigation happens only in the behaviour's BackPressedEvent
 * branch.
 */
package com.norvino.smartboxbeneficiary.views.voucherconfirmationcodeinput.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.isPerfect
import com.norvino.smartboxbeneficiary.extensions.rx.thottleFirst
import com.norvino.smartboxbeneficiary.extensions.strings.addDoublePoint
import com.norvino.smartboxbeneficiary.extensions.views.addUpButton
import com.norvino.smartboxbeneficiary.extensions.views.children
import com.norvino.smartboxbeneficiary.extensions.views.onClicks
import com.norvino.smartboxbeneficiary.extensions.views.norvinoFocus
import com.norvino.smartboxbeneficiary.models.voucherconfirmationcodeinput.viewmodels.VoucherConfirmationCodeInputModel
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.state.actions.GlobalActions
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import kotlinx.android.synthetic.main.activity_voucher_confirmation_code_input.*
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter
import org.jetbrains.anko.runOnUiThread

class VoucherConfirmationCodeInputActivity :
    BaseNorvinoBehaviourActivity<VoucherConfirmationCodeInputModel>() {

    private var isInteractive: Boolean = true
    private var isAnimating: Boolean = false

    /**
     * Back does not finish the screen here; the platform back behaviour runs only from the
     * BackPressedEvent branch in createBehaviourFactory.
     */
    override fun onBackPressed() {
        model.onBackPressed()
    }

    /**
     * setContentView must come first, because every later step reads the synthetic view properties
     * from the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_confirmation_code_input)

        setupViews()
        bindVoucherLabel()

        bindViewModel()
    }

    override fun onRetry() {
        model.retry()
    }

    /**
     * The handler returns true when it consumed the event. Only BackPressedEvent is consumed, and
     * it calls the superclass onBackPressed, which skips this class's override so the event is not
     * sent back to the model.
     */
    override fun createBehaviourFactory(): ActivityBehaviour =
        ActivityEventHandler(this) {
            when (it) {
                is ScreenEvent.BackPressedEvent -> {
                    super.onBackPressed()
                    true
                }
                else -> false
            }
        }

    /**
     * ViewModelProviders returns an existing model for this activity when there is one, so the
     * factory lambda and its open type apply only on first creation.
     */
    override fun createModel(): VoucherConfirmationCodeInputModel {
        val openTypeOfScreen = readOpenType()
        val modelFactory = ViewModelFactory {
            VoucherConfirmationCodeInputModel(
                application,
                typeOfOpen = openTypeOfScreen
            )
        }
        return ViewModelProviders.of(this, modelFactory).get(VoucherConfirmationCodeInputModel::class.java)
    }

    /**
     * Falls back to 1 when the intent carries no such extra.
     */
    private fun readOpenType(): Int {
        return intent.getIntExtra(
            "OpenVoucherConfirmationCodeInputScreen.TYPE_OF_OPEN",
            1
        )
    }

    private fun bindViewModel() {
        model.bindClicks(
            voucherInfoHelpBtn = voucher_confirmation_code_info_text.onClicks(),
            backButton = RxToolbar.navigationClicks(voucher_confirmation_code_input_toolbar).thottleFirst()
        )

        // Children for which toEditText gives null are dropped. Both stream lists below are built
        // from this same list, so index i refers to the same field in each.
        val edits = voucher_confirmation_code_input.children().toList().mapNotNull { it.toEditText() }
        model.bindTextChanges(edits.map { RxTextView.a(it).q0() })
        // Only a key-down of the delete key on a field whose trimmed text is empty passes the
        // filter, so ordinary typing and deleting never reach this stream.
        model.bindKeyEvents(edits.map { RxView.keys(it, BackspaceOnEmptyListener(it)) })

        // pair.first is the box image and pair.second the voucher code; a null pair is ignored.
        model.boxDetails().observe(this, Observer { pair ->
            if (pair != null) {
                val box = pair.first
                val voucherCode = pair.second
                showBoxDetails(box, voucherCode)
            }
        })

        // FAILED wipes every field, and VALID starts the success animation only when isPerfect
        // holds. A null box, a null status or any other status changes nothing.
        model.currentBox().observe(this, Observer { box ->
            if (box != null) {
                val status = box.status
                if (status != null) {
                    when (status) {
                        Box.BoxStatus.FAILED -> clearAllInputs()
                        Box.BoxStatus.VALID -> if (box.isPerfect) {
                            showSuccessAnimation()
                        }
                        else -> Unit
                    }
                }
            }
        })

        // Positions outside 0 until the child count are dropped instead of letting get throw.
        model.focusPosition().observe(this, Observer { position ->
            if (position != null) {
                if (isFocusInRange(position)) {
                    voucher_confirmation_code_input.children().toList().get(position).requestFocus()
                }
            }
        })

        // Clears only the field at that child index, using the same range check as focus.
        model.clearedPosition().observe(this, Observer { position ->
            if (position != null) {
                if (isFocusInRange(position)) {
                    voucher_confirmation_code_input.children().toList().get(position)
                        .toEditText()?.setText("", TextView.BufferType.NORMAL)
                }
            }
        })

        // Observing with a no-op observer keeps the sideEffects LiveData active for this
        // lifecycle, even though its values are unused here.
        model.sideEffects().observe(this, NoOpObserver)
    }

    /**
     * Either argument may be null, and each part is skipped on its own. The image loads only when
     * a thumbnail URL can be built. The code is split into groups of three, so "123456789" shows
     * as "123 456 789", and "12345" shows as "123 45".
     */
    fun showBoxDetails(mainImage: ItemImage?, nullableVoucherCode: String?) {
        mainImage?.let {
            it.buildThumborUrl(size = ItemImage.ImageSize.BOX_THUMBNAIL)?.let { url ->
                val requestOptions = RequestOptions()
                    .b0(Int.MIN_VALUE)
                    .e0(R.drawable.ic_box_placeholder)
                    .i(R.drawable.ic_box_placeholder)

                ImageLoader.load(url, voucher_confirmation_code_input_box_image, requestOptions)
            }
        }

        nullableVoucherCode?.let {
            voucher_confirmation_code_input_voucher_value.text = it.chunked(3).joinToString(" ")
        }
    }

    /**
     * Returns null for any view that is not a TextInputLayout.
     */
    private fun View.findEditText(): EditText? {
        return if (this is TextInputLayout) this.getEditText() else null
    }

    /**
     * Clearing the fields and focusing the last child are posted to the UI thread. The
     * ClearCurrentBoxFailure dispatch below runs straight away on the calling thread, without
     * waiting for that block.
     */
    private fun clearAllInputs() {
        voucher_confirmation_code_input.context.runOnUiThread {
            voucher_confirmation_code_input.children().forEach { view -> view.findEditText()?.setText("") }
            voucher_confirmation_code_input.children().last()
                .findEditText()?.norvinoFocus()
        }

        ActionDispatcher.dispatch(BoxesActions.ClearCurrentBoxFailure)
    }

    private fun bindVoucherLabel() {
        voucher_confirmation_code_input_voucher_label.text =
            getString(R.string.voucher).addDoublePoint()
    }

    /**
     * The decorator instance is created around the scroll container but not stored.
     */
    private fun setupViews() {
        setupToolbar()
        VerticalOverScrollBounceEffectDecorator(ScrollViewOverScrollDecorAdapter(voucher_confirmation_code_scroll_container))
    }

    /**
     * The empty title leaves only the up button in the toolbar.
     */
    private fun setupToolbar() {
        setSupportActionBar(voucher_confirmation_code_input_toolbar)
        supportActionBar?.addUpButton(icon = R.drawable.ic_i_chevron_left_primary_color)
        title = ""
    }

    /**
     * Example: with six children, 0 through 5 pass and 6 or -1 fail.
     */
    private fun isFocusInRange(focusPosition: Int): Boolean {
        return focusPosition in 0 until voucher_confirmation_code_input.children().toList().size
    }

    /**
     * Before the animation starts, every field is disabled and the flags are switched. The success
     * view then grows from zero scale and zero alpha to full size over 2000 ms with a bounce.
     */
    private fun showSuccessAnimation() {
        Logger.e("VoucherConfirmationCodeInputActivity", "TOGGLE --> Animation -> false")
        setLoading(false)
        isInteractive = false
        isAnimating = true
        voucher_confirmation_code_input.children().forEach { view -> view.findEditText()?.setEnabled(false) }
        voucher_confirmation_code_input_box_success.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            animate()
                .setDuration(2000)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(BounceInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    // At the end, AnimationEnded is dispatched and the flags are restored before
                    // the model is told, so the model sees the screen as interactive again.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        ActionDispatcher.dispatch(GlobalActions.AnimationEnded)
                        Logger.e("VoucherConfirmationCodeInputActivity", "TOGGLE --> Animation -> true")
                        this@VoucherConfirmationCodeInputActivity.setLoading(true)
                        isInteractive = true
                        isAnimating = false
                        this@VoucherConfirmationCodeInputActivity.model.onSuccessAnimationEnded()
                    }
                })
        }
    }

    companion object
}
