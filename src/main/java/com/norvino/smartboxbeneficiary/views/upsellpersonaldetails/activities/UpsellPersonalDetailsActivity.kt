/*
 * Runs the personal-details form step of an upsell booking by overriding the hooks of
 * BaseFormInputActivity. Its view model is built from two intent extras. View events go into the
 * model: the CTA and action-bar clicks, and the changes of both toggles. The model's LiveData then
 * drives the toolbar title, whether the CTA is enabled, and the bottom sheets shown through
 * sheetController. sheetController is created when the activity is constructed and is cleared and
 * set to null in onDestroy, so it is not used after destruction.
 */
package com.norvino.smartboxbeneficiary.views.upsellpersonaldetails.activities

import android.text.util.Linkify
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.buildUrl
import com.norvino.smartboxbeneficiary.extensions.strings.toSpanned
import com.norvino.smartboxbeneficiary.extensions.views.checkedChanges
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.hide
import com.norvino.smartboxbeneficiary.extensions.views.setStep
import com.norvino.smartboxbeneficiary.extensions.views.setupBackButton
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.state.states.CurrentActivityBooking
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.viewmodels.upsell.personaldetails.UpsellPersonalDetailsViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseFormInputActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.navigation.FragmentNavigator
import com.norvino.smartboxbeneficiary.views.base.viewmodels.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.pricebreakdown.fragments.PriceBreakdownFragment
import kotlinx.android.synthetic.main.activity_upsell_personal_details.*
import java.util.regex.Pattern

class UpsellPersonalDetailsActivity : BaseFormInputActivity<UpsellPersonalDetailsViewModel>(),
        PriceBreakdownFragment.PriceBreakdownListener {

    companion object {

    }

    private var sheetController: FragmentNavigator? = null

    init {
        // Created in the initializer, so it exists before any lifecycle hook below asks it to show
        // a sheet.
        sheetController = FragmentNavigator("UpsellPersonalDetailsActivity", supportFragmentManager)
    }

    override fun initViews() {
        setContentView(R.layout.activity_upsell_personal_details)

        // While this button stays hidden, the filter in subscribeToViewModel drops every
        // action-bar click, so the price breakdown cannot be opened from the action bar.
        upsell_activity_details_price_breakdown_open_button.hide()
    }

    override fun initListeners() {
        setSupportActionBar(upsell_personal_details_toolbar)
        supportActionBar?.setupBackButton()
    }

    override fun createModel(): UpsellPersonalDetailsViewModel {
        // These keys must match the ones the launching code used, or both extras come back null.
        val fullActivityId = intent.getParcelableExtra<FullActivityId?>("BaseFormInputActivity.fullActivityId")
        val currentActivityBooking = intent.getParcelableExtra<CurrentActivityBooking>("BaseFormInputActivity.currentActivityBooking")

        // If the id extra is missing, an id is built inline, so the view model never receives a
        // null FullActivityId.
        val viewModelFactory = ViewModelFactory({ UpsellPersonalDetailsViewModel(application, fullActivityId
                ?: FullActivityId("", "", ""), currentActivityBooking) })
        // ViewModelProviders returns the cached model after a configuration change, so the factory
        // lambda runs only when no model exists yet.
        return ViewModelProviders.of(this, viewModelFactory).get(UpsellPersonalDetailsViewModel::class.java)
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()

        model.activity.observe(this, Observer { activity ->
            activity?.basicInfo?.name?.let { supportActionBar?.A(it) }
        })

        with(model) {
            // price breakdown clicks on the action bar only count while its open button is visible
            bindCtaButtons(upsell_activity_details_cta_button.clicks(), upsell_activity_details_action_bar.clicks().C {
                upsell_activity_details_price_breakdown_open_button.visibility == View.VISIBLE
            }) {
                currentFocus?.clearFocus()
            }
            // The model reads these two streams of toggle states, so they must be assigned before
            // it needs them.
            frequencyToggleSwitchObservable = upsell_personal_details_terms_toggle.checkedChanges()
            emergencyToggleSwitchObservable = upsell_personal_details_contact_toggle.checkedChanges()
        }

        // A null emission counts as disabled.
        model.isActivityBookingButtonEnabled().observe(this, Observer { isActivityBookingButtonEnabled ->
            upsell_activity_details_cta_button.isEnabled = isActivityBookingButtonEnabled ?: false
        })

        // The model supplies the parameters and the sheet itself is shown by sheetController.
        model.sourceBoxInfoParametersCallback().observe(this, Observer { sourceBoxInfoBottomSheetParameters ->
            sheetController?.showSourceBoxInfo(sourceBoxInfoBottomSheetParameters)
        })

        model.openPriceBreakdownModalCallback().observe(this, Observer { priceBreakdownFragmentParameters ->
            // take the focus away from any input field before opening the breakdown
            currentFocus?.clearFocus()
            // A null emission only clears focus and opens nothing.
            priceBreakdownFragmentParameters?.let { parameters ->
                sheetController?.showPriceBreakdown(upsell_personal_details_fragment_container.id, parameters)
            }
        })
    }

    /**
     * The CTA starts disabled with the "next" label until the model's enabled flag emits true.
     */
    private fun initCtaButton() {
        upsell_personal_details_action_bar_included.visibility = View.VISIBLE
        upsell_activity_details_cta_button.isEnabled = false
        upsell_activity_details_cta_button.text = getString(R.string.next)
    }

    override fun showFormStep() {
        super.showFormStep()
        form_personal_details_step.setStep(model.formStep())
        initCtaButton()

        // The terms URL is formatted into the string resource, and the resulting markup is turned
        // into spanned text for display.
        val linkUrlTerms = buildUrl(AppConstants.TERMS_AND_CONDITIONS_LINK)
        val termsText = getString(R.string.booking_terms_and_conditions, linkUrlTerms)
        upsell_personal_details_terms_text.text = termsText.toSpanned()
        upsell_personal_details_terms_text.movementMethod = h.b.a.a.h()

        // Pattern.quote makes the whole terms string match literally, so regex characters in the
        // translated text have no effect; "terms" is passed as the link scheme.
        Linkify.addLinks(upsell_personal_details_terms_text, Pattern.compile(Pattern.quote(termsText)), "terms")
        // Runs after Linkify so it also applies to the links just added.
        Utils.removeUnderlineFromLinks(upsell_personal_details_terms_text)

        h.a.a.a.a.h(h.a.a.a.a.i.c(upsell_personal_details_scrollview))
    }

    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this)
    }

    /**
     * Called by PriceBreakdownFragment through its listener; closing is left to the model rather
     * than done on the fragment here.
     */
    override fun onCloseRequested() {
        model.closePriceBreakdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The navigator is cleared and dropped so it does not outlive the destroyed activity.
        sheetController?.clear()
        sheetController = null
    }

}
