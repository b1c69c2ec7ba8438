/*
 * Shows the payment-method step of an upsell booking: a list of payment methods, a call-to-action
 * button, a total-to-pay label, and fragments for source box info and a price breakdown. onCreate
 * inflates the layout, builds the list adapter and feeds its selection events to the view model,
 * hands click streams to the model, and then observes the model's LiveData to update the views and
 * open fragments. The model is built from two parcelables read from the launching intent. The
 * activity launches a payment activity with REQUEST_CODE and reports its result back to the model,
 * and it shows retry or refetch dialogs for some error codes.
 */
package com.norvino.smartboxbeneficiary.views.upsellpayment.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.actions.core.perform
import com.norvino.smartboxbeneficiary.actions.navigation.LaunchActivityAction
import com.norvino.smartboxbeneficiary.actions.navigation.ShowDialogAction
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.ui.clicks
import com.norvino.smartboxbeneficiary.extensions.ui.prepare
import com.norvino.smartboxbeneficiary.extensions.ui.setupHomeButton
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.modules.upsellpayment.adapters.UpsellPaymentAdapter
import com.norvino.smartboxbeneficiary.modules.upsellpayment.viewmodels.UpsellPaymentViewModel
import com.norvino.smartboxbeneficiary.state.states.CurrentActivityBooking
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.navigation.FragmentNavigator
import com.norvino.smartboxbeneficiary.views.pricebreakdown.fragments.PriceBreakdownFragment

class UpsellPaymentDetailsActivity :
    BaseNorvinoBehaviourActivity<UpsellPaymentViewModel>(),
    PriceBreakdownFragment.PriceBreakdownListener {

    /**
     * Nullable so that onDestroy can release it and drop it. The observers reach it with ?., so an
     * emission after destroy does nothing.
     */
    private var fragmentNavigator: FragmentNavigator? = FragmentNavigator(
        "UpsellPaymentActivity",
        supportFragmentManager
    )

    /**
     * Assigned in setupRecyclerView, which onCreate runs before observeViewModel. An observer
     * firing earlier would throw an uninitialized-property error.
     */
    private lateinit var adapter: UpsellPaymentAdapter

    /**
     * Each observer is tied to this activity's lifecycle, so updates arrive only while it is
     * started and stop on destroy.
     */
    private fun observeViewModel() {
        model.paymentMethods.observe(this, Observer { adapter.submitPaymentMethods(it) })
        // Only the selected item's position is used, so the adapter highlights by index in the
        // list it was last given.
        model.selectedPaymentMethod.observe(this, Observer { adapter.selectPosition(it.position) })
        model.buttonEnabled.observe(this, Observer {
            val button: Button = findViewById(ViewIds.upsell_activity_details_cta_button)
            button.isEnabled = it
        })
        model.sideEffects.observe(this, Observer {
            // Do nothing
        })
        model.totalPayValue.observe(this, Observer {
            val totalPayValueView: TextView = findViewById(ViewIds.upsell_activity_details_total_pay_value_label)
            totalPayValueView.text = it
        })
        // A null value is skipped, so the model can clear the parameters without reopening the
        // fragment.
        model.sourceBoxInfoParameters.observe(this, Observer {
            it?.let {
                fragmentNavigator?.showSourceBoxInfo(it)
            }
        })
        model.priceBreakdownParameters.observe(this, Observer {
            it?.let {
                fragmentNavigator?.showPriceBreakdown(
                    findViewById<FrameLayout>(ViewIds.upsell_payment_details_fragment_container).id,
                    it
                )
            }
        })
    }

    /**
     * Stable ids must be set before the adapter is attached, because RecyclerView rejects the
     * change once observers are registered.
     */
    private fun setupRecyclerView() {
        adapter = UpsellPaymentAdapter()
        adapter.setHasStableIds(true)

        // The adapter's selection events go to the model, which replies through
        // selectedPaymentMethod. The list's highlight therefore follows the model's state, not the
        // tap directly.
        model.bindSelection(adapter.selectionEvents())

        findViewById<RecyclerView>(ViewIds.upsell_payment_details_recycler_view).adapter = adapter

        (findViewById<RecyclerView>(ViewIds.upsell_payment_details_recycler_view)
            .itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        findViewById<RecyclerView>(ViewIds.upsell_payment_details_recycler_view)
            .setHasFixedSize(true)
    }

    /**
     * The action-bar clicks are passed on only while the price-breakdown open button is visible,
     * so hiding that button disables opening the breakdown. The trailing lambda is handed to the
     * model and clears focus from the focused view when the model calls it.
     */
    private fun setupCtaButton() {
        model.bindActions(
            findViewById<Button>(ViewIds.upsell_activity_details_cta_button).clicks(),
            findViewById<ConstraintLayout>(ViewIds.upsell_activity_details_action_bar)
                .clicks()
                .filter {
                    findViewById<ImageView>(ViewIds.upsell_activity_details_price_breakdown_open_button).visibility == View.VISIBLE
                }
        ) {
            currentFocus?.clearFocus()
        }
    }

    /**
     * Sets the popover's styled text, makes the included action bar visible, and sets the CTA
     * label.
     */
    private fun bindPopover() {
        findViewById<TextView>(ViewIds.upsell_payment_details_popover)
            .text = Utils.toStyledText(getString(R.string.payment_method_popover))
        findViewById<View>(ViewIds.upsell_payment_details_action_bar_included)
            .visibility = View.VISIBLE
        findViewById<Button>(ViewIds.upsell_activity_details_cta_button)
            .text = getString(R.string.continue_button)
    }

    /**
     * setContentView must come first, because every later findViewById in this class depends on
     * the inflated layout.
     */
    private fun initViews() {
        setContentView(R.layout.activity_upsell_payment_details)

        findViewById<ImageView>(ViewIds.upsell_activity_details_price_breakdown_open_button).prepare()

        setupToolbar()
        bindPopover()
        setupDragHelper()
    }

    /**
     * Called from initViews after the layout is set, so the recycler view lookup succeeds.
     */
    private fun setupDragHelper() {
        h.a.a.a.a.h_2(h.a.a.a.a.i.b_2(findViewById<RecyclerView>(ViewIds.upsell_payment_details_recycler_view)))
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.upsell_payment_details_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.A("")
        supportActionBar?.setupHomeButton()
    }

    private fun retryPayment() {
        model.retryPayment()
    }

    private fun fetchPaymentMethods() {
        model.fetchPaymentMethods()
    }

    private fun onPaymentResultOk() {
        model.onPaymentResult()
    }

    /**
     * The model is told of every error before the code is checked. BK003 offers only OK, which
     * refetches the payment methods. GE001 and GE002 offer a retry of the payment or a cancel and
     * are not dismissed on a button click. Every other code goes to the base handling.
     */
    override fun showError(error: AppError) {
        model.onErrorReceived()
        when (error.code) {
            "BK003" -> showMessage(
                title = getString(R.string.payment_type_dialog_error_title),
                message = getString(R.string.payment_type_dialog_error_message),
                positiveButtonText = getString(R.string.ok),
                negativeButtonText = null,
                dismissOnEitherButtonClick = true,
                onPositiveClick = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    fetchPaymentMethods()
                },
                onNegativeClick = null
            )
            "GE001", "GE002" -> showMessage(
                title = getString(R.string.payment_type_dialog_error_title),
                message = getString(R.string.payment_type_dialog_error_message),
                positiveButtonText = getString(R.string.payment_type_dialog_button),
                dismissOnEitherButtonClick = false,
                onPositiveClick = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    retryPayment()
                },
                negativeButtonText = getString(R.string.cancel),
                onNegativeClick = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                }
            )
            else -> super.showError(error)
        }
    }

    /**
     * Activity-result events launch the target with REQUEST_CODE so that onActivityResult can
     * match the reply. Dialog events show a dialog. Both return true as handled, and any other
     * event returns false.
     */
    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this) {
        when (it) {
            is ScreenEvent.ActivityResultEvent -> {
                LaunchActivityAction(
                    this,
                    it.target,
                    it.payload,
                    it.options
                ).perform(REQUEST_CODE)
                true
            }
            is ScreenEvent.ShowDialogEvent -> {
                ShowDialogAction(this, it.target, it.payload).perform()
                true
            }
            else -> false
        }
    }

    /**
     * The factory lambda runs only when no UpsellPaymentViewModel is already held for this
     * activity. A retained model keeps the ids it was first built with.
     */
    override fun createModel(): UpsellPaymentViewModel {
        val (activityId, booking) = get_key
        return ViewModelProviders.of(this, ViewModelFactory {
            UpsellPaymentViewModel(
                application,
                activityId,
                booking
            )
        }).get(UpsellPaymentViewModel::class.java)
    }

    /**
     * Reads both extras on every access. Each must be present and of the cast type, or the cast
     * throws.
     */
    val get_key: Pair<FullActivityId, CurrentActivityBooking>
        get() = intent.getParcelableExtra<Parcelable>(
            UpsellPaymentActivity_ActivityId_Key
        ) as FullActivityId to intent.getParcelableExtra<Parcelable>(
            UpsellPaymentActivity_Booking_Key
        ) as CurrentActivityBooking

    override fun onCloseRequested() {
        model.onPriceBreakdownClosed()
    }

    /**
     * For REQUEST_CODE, resultCode and data are not inspected, and the model is notified the same
     * way for any outcome. Other codes are logged and passed to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE -> onPaymentResultOk()
            else -> {
                Log.d("UpsellPaymentActivity", "onActivityResult invalid: $requestCode $resultCode $data")
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Order matters: the layout comes first, then the adapter, the click bindings, and lastly the
     * observers that use both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setupRecyclerView()
        setupCtaButton()
        observeViewModel()
    }

    /**
     * Releases the navigator and nulls it so that it is not used after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        fragmentNavigator?.release()
        fragmentNavigator = null
    }

    companion object {
        /**
         * The same value tags the launch in createBehaviourFactory and matches the reply in
         * onActivityResult.
         */
        private const val REQUEST_CODE = 1000
        /**
         * These keys name the intent extras that get_key reads, so a launcher must put both under
         * these exact strings.
         */
        private const val UpsellPaymentActivity_ActivityId_Key = "UpsellPaymentActivity.FullActivityId"
        private const val UpsellPaymentActivity_Booking_Key = "UpsellPaymentActivity.CurrentActivityBooking"
    }
}
