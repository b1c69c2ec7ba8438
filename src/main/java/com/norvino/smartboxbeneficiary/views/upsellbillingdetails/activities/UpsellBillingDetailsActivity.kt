/*
 * Shows the second step of an upsell booking, a billing form, and relays every input to
 * UpsellBillingDetailsViewModel, which replies through LiveData that this activity renders. The
 * sequence is as follows: the intent extras build the model, onCreate inflates and prepares the
 * views, and then bindInputs hands the model the input streams and registers one observer per
 * model output. Country choice and price breakdown closing arrive through the listener callbacks
 * and are also forwarded to the model. Fragment display goes through a FragmentNavigator that
 * lives until onDestroy.
 */
package com.norvino.smartboxbeneficiary.views.upsellbillingdetails.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.text.StringFormatter
import com.norvino.smartboxbeneficiary.extensions.text.bindPrice
import com.norvino.smartboxbeneficiary.extensions.views.applyDefaults
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.focusChanges
import com.norvino.smartboxbeneficiary.extensions.views.hide
import com.norvino.smartboxbeneficiary.extensions.views.setVisible
import com.norvino.smartboxbeneficiary.extensions.views.textChanges
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.presentation.upsellbillingdetails.contracts.CountryPickerListener
import com.norvino.smartboxbeneficiary.presentation.upsellbillingdetails.viewmodels.UpsellBillingDetailsViewModel
import com.norvino.smartboxbeneficiary.state.states.CurrentActivityBooking
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.navigation.FragmentNavigator
import com.norvino.smartboxbeneficiary.views.pricebreakdown.fragments.PriceBreakdownFragment
import com.norvino.smartboxbeneficiary.views.upsellbillingdetails.fragments.CountryPickerBottomSheetFragment
import h.a.a.a.a.h_2
import h.a.a.a.a.i.c_2
import kotlinx.android.synthetic.main.activity_upsell_billing_details.*
import kotlinx.android.synthetic.main.activity_upsell_billing_details.view.*
import org.jetbrains.anko.backgroundColor

/**
 * The two listener interfaces let the country picker sheet and the price breakdown fragment call
 * back into this activity, which forwards each call to the model instead of changing views itself.
 */
class UpsellBillingDetailsActivity : BaseNorvinoBehaviourActivity<UpsellBillingDetailsViewModel>(), CountryPickerListener,
        PriceBreakdownFragment.PriceBreakdownListener {

    companion object {
        private const val TAG = "UpsellBillingDetailsActivity"
        private const val FULL_ACTIVITY_ID_EXTRA = "UpsellBillingDetailsActivity.fullActivityId"
        private const val CURRENT_ACTIVITY_BOOKING_EXTRA = "UpsellBillingDetailsActivity.currentActivityBooking"
        private const val COUNTRY_SELECTION_REQUEST_CODE = "UpsellBillingDetailsActivity.countrySelectionRequestCode"
    }

    /**
     * Created with the activity and nulled in onDestroy, so every use goes through a safe call and
     * does nothing once the activity is destroyed.
     */
    private var fragmentController: FragmentNavigator? = FragmentNavigator(TAG, supportFragmentManager)
    override fun createModel(): UpsellBillingDetailsViewModel {

        // Both extras must be in the starting intent: the declared types are non-null, so a
        // missing extra fails right at this assignment.
        val fullActivityId: FullActivityId = intent.getParcelableExtra(FULL_ACTIVITY_ID_EXTRA)
        val currentActivityBooking: CurrentActivityBooking = intent.getParcelableExtra(CURRENT_ACTIVITY_BOOKING_EXTRA)
        val factory = ViewModelFactory {
            UpsellBillingDetailsViewModel(application, fullActivityId, currentActivityBooking)
        }
        // The provider returns the model already held for this activity when one exists, so the
        // factory lambda, and with it the extras above, only matter when the first model is
        // created.
        return ViewModelProviders.of(this, factory)[UpsellBillingDetailsViewModel::class.java]
    }

    /**
     * The chosen name only reaches the screen through the model's onCountrySelected output,
     * observed in bindInputs.
     */
    override fun onCountrySelected(countryName: String) {
        model.setCountrySelected(countryName)
    }

    override fun onCloseRequested() {
        model.onPriceBreakdownCloseRequested()
    }

    private fun bindInputs() {

        model.bindFirstNameText(upsell_billing_details_first_name_input.textChanges(), upsell_billing_details_first_name_input.focusChanges())
        model.bindLastNameText(upsell_billing_details_last_name_input.textChanges(), upsell_billing_details_last_name_input.focusChanges())
        model.bindAddressOneText(upsell_billing_details_address1_input.textChanges(), upsell_billing_details_address1_input.focusChanges())
        // The second address line gets no focus stream and has no feedback observer below, unlike
        // the other text fields.
        model.bindAddressTwoText(upsell_billing_details_address2_input.textChanges())
        model.bindCityInput(upsell_billing_details_city_input.textChanges(), upsell_billing_details_city_input.focusChanges())
        model.bindPostalCodeText(upsell_billing_details_postal_code_input.textChanges(), upsell_billing_details_postal_code_input.focusChanges())

        model.bindSelectCountryEvent(upsell_billing_details_selection_text.clicks())
        // onCloseKeyboard drops the current focus when the model asks, which is how the model
        // dismisses typing without holding a view reference.
        model.bindCtaButtonEvent(
                onCtaButtonClick = upsell_activity_details_cta_button.clicks(),
                // Clicks on the bottom action bar only count while the price breakdown button is shown
                onPriceBreakdownButtonClick = upsell_billing_details_bottom_bar_container.upsell_billing_details_action_bar_included.clicks()
                        .C { upsell_activity_details_price_breakdown_open_button.visibility == View.VISIBLE },
                onCloseKeyboard = {
                    currentFocus?.clearFocus()
                })

        model.onShowCountryPickerRequest.observe(this, Observer {
            // COUNTRY_SELECTION_REQUEST_CODE serves as the fragment tag for the bottom sheet.
            CountryPickerBottomSheetFragment.FACTORY.create().show(supportFragmentManager, COUNTRY_SELECTION_REQUEST_CODE)
        })

        // The payload is a pair of saved billing details and a formatted amount; each field is
        // written into its input, and bindPrice gets a callback that puts the price text into the
        // total label.
        model.onUserBillingDetailsAvailable.observe(this, Observer {
            val (userBillingDetailsInfo, formattedAmount) = it
            upsell_billing_details_first_name_input.setText(userBillingDetailsInfo.firstName, TextView.BufferType.NORMAL)
            upsell_billing_details_last_name_input.setText(userBillingDetailsInfo.lastName, TextView.BufferType.NORMAL)
            upsell_billing_details_address1_input.setText(userBillingDetailsInfo.addressOne, TextView.BufferType.NORMAL)
            upsell_billing_details_address2_input.setText(userBillingDetailsInfo.addressTwo, TextView.BufferType.NORMAL)
            upsell_billing_details_city_input.setText(userBillingDetailsInfo.city, TextView.BufferType.NORMAL)
            upsell_billing_details_postal_code_input.setText(userBillingDetailsInfo.postalCode, TextView.BufferType.NORMAL)
            upsell_activity_details_total_pay_value_label.bindPrice(formattedAmount) { view, price ->
                view.text = price
            }
        })

        // The toolbar title changes only when the item and its name are both non-null; otherwise
        // the current title stays.
        model.onCurrentBoxedItemAvailable.observe(this, Observer { boxActivity ->
            val boxActivityName = boxActivity?.basicInfo?.name
            boxActivityName?.let { supportActionBar?.setTitle(it) }
        })

        // A null message id clears the error by setting an empty string; a non-null id is resolved
        // to its string resource. The next four observers follow the same rule for their fields.
        model.onFirstNameFeedback.observe(this, Observer { feedbackMessageId ->
            upsell_billing_details_first_name_layout.error = feedbackMessageId?.let { getString(it) } ?: ""
        })

        model.onLastNameFeedback.observe(this, Observer { feedbackMessageId ->
            upsell_billing_details_last_name_layout.error = feedbackMessageId?.let { getString(it) } ?: ""
        })

        model.onAddressOneFeedback.observe(this, Observer { feedbackMessageId ->
            upsell_billing_details_address1_layout.error = feedbackMessageId?.let { getString(it) } ?: ""
        })

        model.onCityFeedback.observe(this, Observer { feedbackMessageId ->
            upsell_billing_details_city_layout.error = feedbackMessageId?.let { getString(it) } ?: ""
        })

        model.onPostalCodeFeedback.observe(this, Observer { feedbackMessageId ->
            upsell_billing_details_postal_code_layout.error = feedbackMessageId?.let { getString(it) } ?: ""
        })

        // The country selector has no error layout of its own, so an error sets the message text
        // and turns the separator to colorError, and a null id clears the text and restores
        // colorNeutralMinus2.
        model.onCountryFeedback.observe(this, Observer { feedbackMessageId ->
            feedbackMessageId?.let {
                upsell_billing_details_select_country_error.text = getString(it)
                upsell_billing_details_separator.backgroundColor = getColor(R.color.colorError)
            } ?: run {
                upsell_billing_details_select_country_error.text = ""
                upsell_billing_details_separator.backgroundColor = getColor(R.color.colorNeutralMinus2)
            }
        })

        // A null state counts as disabled, matching the disabled start set in setupCtaButton.
        model.onCtaButtonStateChange.observe(this, Observer {
            upsell_activity_details_cta_button.isEnabled = it ?: false
        })

        // The selection container is shown only once a country exists, and the stored value is
        // turned into a display name by StringFormatter before it is shown.
        model.onCountrySelected.observe(this, Observer {
            it?.let {
                upsell_billing_details_select_country.setVisible(true)
                upsell_billing_details_selection_text.text = StringFormatter.getCountryName(it)
            }
        })

        model.onShowSourceBoxInfoForm.observe(this, Observer { parameters ->
            fragmentController?.showSourceBoxInfo(parameters)
        })

        // Focus is cleared before the check, so an open keyboard loses its field even when the
        // parameters are null and nothing is shown.
        model.onShowPriceBreakdown.observe(this, Observer { parameters ->
            currentFocus?.clearFocus()
            parameters?.let {
                fragmentController?.showPriceBreakdown(upsell_billing_details_fragment_container.id, parameters)
            }
        })
    }

    /**
     * The button starts disabled; only the model's onCtaButtonStateChange output enables it
     * afterwards.
     */
    private fun setupCtaButton() {
        upsell_billing_details_action_bar_included.visibility = View.VISIBLE
        upsell_activity_details_cta_button.isEnabled = false
        upsell_activity_details_cta_button.text = getString(R.string.billing_form_button)
    }

    private fun setupSubtitle() {
        setupCtaButton()
        // Fills the step and total_steps placeholders of R.string.form_step with 2 and 2, marking
        // this as the last of two steps.
        upsell_billing_details_subtitle.text = StringFormatter.format(getString(R.string.form_step),
                "step" to "2",
                "total_steps" to "2")
    }


    // -------------------------------
    // Initialization
    // -------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: initViews must set the content view before any synthetic view is
        // touched, and the CTA must be set disabled before bindInputs lets the model change it.
        super.onCreate(savedInstanceState)
        initViews()
        setupSubtitle()
        bindInputs()
    }

    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this)
    }

    private fun initViews() {
        setContentView(R.layout.activity_upsell_billing_details)
        // The price breakdown open button starts hidden, so under the filter in bindInputs the
        // bottom bar ignores clicks until the button becomes visible.
        upsell_activity_details_price_breakdown_open_button.hide()
        setupToolbar()
        setupScrollView()
    }

    private fun setupScrollView() {
        h_2(c_2(upsell_billing_details_scrollview))
    }

    private fun setupToolbar() {
        setSupportActionBar(upsell_billing_details_toolbar)
        supportActionBar?.applyDefaults()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The navigator is cleared after super.onDestroy and then dropped, which turns any late
        // observer call into a no-op.
        fragmentController?.clear()
        fragmentController = null
    }
}
