/*
 * Renders a review screen for an upsell booking. It reads an activity id and a current booking
 * from the launching intent, builds a view model from them, and fills the booking, box,
 * cancellation, restrictions, supplemental charge and personal detail sections whenever the view
 * model's live data emits. onCreate inflates the layout and wires the click streams before
 * observeViewModel subscribes, so every view exists when the first data arrives. Local flags
 * record whether the loading animation has started and whether the two expandable sections are
 * open. Two known error codes get their own dialogs, one of which asks the view model to retry.
 */
package com.norvino.smartboxbeneficiary.views.upsellreviewdetails.activities

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.distinctUntilChanged
import com.norvino.smartboxbeneficiary.extensions.formatPrice
import com.norvino.smartboxbeneficiary.extensions.common.addDays
import com.norvino.smartboxbeneficiary.extensions.common.formatDate
import com.norvino.smartboxbeneficiary.extensions.common.formatGuests
import com.norvino.smartboxbeneficiary.extensions.common.getNights
import com.norvino.smartboxbeneficiary.extensions.common.replaceParameter
import com.norvino.smartboxbeneficiary.extensions.common.safeLet
import com.norvino.smartboxbeneficiary.extensions.common.stripHtml
import com.norvino.smartboxbeneficiary.extensions.models.checkIn
import com.norvino.smartboxbeneficiary.extensions.models.checkOut
import com.norvino.smartboxbeneficiary.extensions.models.formatAddress
import com.norvino.smartboxbeneficiary.extensions.models.fullName
import com.norvino.smartboxbeneficiary.extensions.models.hasBilling
import com.norvino.smartboxbeneficiary.extensions.models.phone
import com.norvino.smartboxbeneficiary.extensions.models.totalPrice
import com.norvino.smartboxbeneficiary.extensions.models.upsellBookingStatus
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.gone
import com.norvino.smartboxbeneficiary.extensions.views.setDisplayHomeAsUp
import com.norvino.smartboxbeneficiary.extensions.views.setVisible
import com.norvino.smartboxbeneficiary.extensions.views.visible
import com.norvino.smartboxbeneficiary.features.restrictions.adapters.RestrictionsAdapter
import com.norvino.smartboxbeneficiary.features.upsellreviewdetails.viewmodels.SyneVanDetailsViewModel
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.navigation.actions.ShowDialogAction
import com.norvino.smartboxbeneficiary.navigation.dispatch.execute
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.services.box.model.LocalRestrictions
import com.norvino.smartboxbeneficiary.services.box.model.toRestrictionInfo
import com.norvino.smartboxbeneficiary.state.states.CurrentActivityBooking
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import com.norvino.smartboxbeneficiary.system.utilities.PriceBuilder
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.helpers.ExperienceViewBinder
import com.norvino.smartboxbeneficiary.views.base.helpers.FragmentNavigator
import com.norvino.smartboxbeneficiary.views.pricebreakdown.fragments.PriceBreakdownFragment
import kotlinx.android.synthetic.main.activity_upsell_review_details.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.threeten.bp.g_2
import kotlin.math.max

/**
 * The type parameter ties the base class's model property to SyneVanDetailsViewModel, which
 * createModel builds from the intent extras.
 */
class SyneVanDetailsActivity : BaseNorvinoBehaviourActivity<SyneVanDetailsViewModel>(), PriceBreakdownFragment.PriceBreakdownListener {

    /**
     * Becomes true on the first loading-state emission, so the loading animations start once;
     * every later emission only moves on to the next hint.
     */
    private var isDataLoaded: Boolean = false

    /**
     * Flipped only by the supplemental charges button; true means its last press revealed the
     * details text.
     */
    private var isSupplementalExpanded = false
    /**
     * Kept in step with the adapter: bindRestrictions resets it to false whenever it shows the
     * toggle, and the toggle flips both together.
     */
    private var isRestrictionsExpanded = false
    /**
     * Created with the activity and attached to the recycler in setupRestrictionsRecycler;
     * bindRestrictions replaces its items on each booking emission.
     */
    private val restrictionsAdapter = RestrictionsAdapter()

    /**
     * Nullable so onDestroy can release it and drop the reference; every call goes through ?., so
     * a callback that arrives after onDestroy does nothing.
     */
    private var fragmentHelper: FragmentNavigator? = null

    init {
        // Runs when the activity object is constructed, before onCreate, and passes the companion
        // TAG and the activity's fragment manager.
        fragmentHelper = FragmentNavigator(TAG, supportFragmentManager)
    }

    override fun onBackPressed() {
        // The press is swallowed unless the view model allows leaving.
        if (model.canGoBack()) {
            super.onBackPressed()
        }
    }

    override fun createModel(): SyneVanDetailsViewModel {
        // Both extras are read with the companion keys; if the launching intent lacks one, null is
        // handed to the view model.
        val fullActivityId = intent.getParcelableExtra<FullActivityId>(FULL_ACTIVITY_ID_KEY)
        val currentActivityBooking = intent.getParcelableExtra<CurrentActivityBooking>(CURRENT_ACTIVITY_BOOKING_KEY)

        // The factory lambda runs only when no SyneVanDetailsViewModel is stored for this activity
        // yet, so a recreated activity, such as after a rotation, keeps the existing model and the
        // arguments it was first built with.
        return ViewModelProviders
            .of(this, ViewModelFactory { SyneVanDetailsViewModel(application, fullActivityId, currentActivityBooking) })
            .get(SyneVanDetailsViewModel::class.java)
    }

    /**
     * Handles only ShowDialogEvent and returns true for it; every other event yields false.
     */
    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this) { event ->
        when (event) {
            is ScreenEvent.ShowDialogEvent -> {
                // Stops the loading container's animators before the dialog is shown on top of it.
                upsell_review_details_loading_container.releaseAnimators()
                ShowDialogAction(this, event.title, event.message).execute()
                true
            }
            else -> false
        }
    }

    override fun onCloseRequested() {
        // Forwards the request to the view model.
        model.onCloseRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: setupView calls setContentView, which the synthetic view references in
        // the later steps need, and observeViewModel runs last so listeners and the restrictions
        // recycler are ready before any data is bound.
        super.onCreate(savedInstanceState)
        setupView()
        showReviewContent()
        setupListeners()
        setupRestrictions()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each emission is a pair, destructured into activity and booking; a null emission binds
        // nothing.
        model.bookingData.distinctUntilChanged().observe(this, Observer { data ->
            data?.let { (activity, booking) -> bindBookingDetails(activity, booking) }
        })

        // Every emission makes the loading container visible. The first one starts its animations
        // and each later one calls showNextHint.
        model.loadingState.observe(this, Observer {
            upsell_review_details_loading_container.apply {
                setVisible(true)
                when {
                    !isDataLoaded -> {
                        isDataLoaded = true
                        startAnimations()
                    }
                    else -> showNextHint()
                }
            }
        })
        model.dismissEvents.observe(this, Observer { })
        // The CTA's enabled state follows ctaEnabled from here on; showReviewContent has already
        // enabled it before the first emission.
        model.ctaEnabled.observe(this, Observer<Boolean> {
            upsell_activity_details_cta_button.isEnabled = it
        })
        // Each emission pairs the policy info with the check-in date. Only a null pair reaches the
        // run block below; a pair with a null member skips safeLet and leaves the views as they
        // were.
        model.cancellationInfo.observe(this, Observer { cancellationInfo ->
            cancellationInfo?.let { (policyInfo, checkInDate) ->
                if (policyInfo != null && !policyInfo.isCancellable) {
                    upsell_booking_details_free_cancellation_component.gone()
                }
                // The cancellation views are shown only when both values are present, the policy
                // is cancellable and daysUntil is zero or more. A negative daysUntil changes
                // nothing.
                safeLet(policyInfo, checkInDate) { cancellationPolicyInfo, selectedDate ->
                    if (cancellationPolicyInfo.isCancellable && cancellationPolicyInfo.daysUntil >= 0) {
                        applyFreeCancellationVisibility(View.VISIBLE)
                        free_cancellation_loading.gone()
                        // The last free cancellation day is the check-in date shifted back by
                        // daysUntil, e.g. a check-in on the 10th with daysUntil = 3 gives the
                        // 7th.
                        val cancellationDate = selectedDate.addDays(-cancellationPolicyInfo.daysUntil)
                        // Fills the booking_date placeholder of the message; if the date cannot be
                        // formatted, the hyphen string is used instead.
                        free_cancellation_text.text = getString(R.string.free_cancelling_message).replaceParameter(
                            "booking_date", cancellationDate.formatDate() ?: getString(R.string.hyphen)
                        ).stripHtml()
                        if (cancellationDate.q(g_2.d0())) {
                            free_cancellation_text.gone()
                        }
                    }
                }
            } ?: run {
                // A null emission hides the icon, text and policy link and shows the loading
                // indicator in their place.
                applyFreeCancellationVisibility(View.GONE)
                free_cancellation_loading.visible()
            }
        })
        model.sourceBoxParameters.observe(this, Observer {
            if (it != null) {
                // Null emissions are ignored.
                fragmentHelper?.showSourceBox(it)
            }
        })

        // Focus is cleared on every emission, including null; the price breakdown fragment is
        // shown in the container only for non-null parameters.
        model.priceBreakdownParameters.observe(this, Observer { parameters ->
            this.currentFocus?.clearFocus()
            if (parameters != null) fragmentHelper?.showFragment(
                upsell_review_details_fragment_container.id,
                parameters
            )
        })
    }
    /**
     * The call order matters: bindIncludedComponents sets the check-in separator's visibility from
     * the experience list, and bindBoxInformation runs after it, so its choice wins.
     */
    private fun bindBookingDetails(currentActivity: BoxActivity, currentBooking: CurrentActivityBooking) {
        bindActivityInfo(currentActivity, currentBooking)
        bindIncludedComponents(currentActivity, currentBooking)
        bindBoxInformation(currentBooking)
        bindSupplementalCharges(currentActivity.getBasicInfo()?.getPartner()?.getSupplementalCharges())
        bindRestrictions(currentActivity.getRestrictions())
        bindPersonalDetails(currentActivity, currentBooking)
        bindAvailabilityStatus(currentBooking.upsellBookingStatus)
        // The total is written only when both the label view and the booking's totalPrice are
        // non-null, formatted in the app locale.
        safeLet(upsell_activity_details_total_pay_value_label, currentBooking.totalPrice) { view, price ->
            view.text = price.formatPrice(AppEnvironment.locale)
        }
    }

    /**
     * A null restrictions object is treated as an empty list, which hides the section and its top
     * separator.
     */
    private fun bindRestrictions(localRestrictions: LocalRestrictions?) {
        val restrictionsList = localRestrictions?.toRestrictionInfo() ?: emptyList()
        // Strictly greater: with RESTRICTIONS_TO_SHOW at 3, a list of 3 shows no toggle, while a
        // list of 5 shows the button labelled for more, with the list collapsed.
        val showMore = restrictionsList.size > RESTRICTIONS_TO_SHOW
        when {
            restrictionsList.isNotEmpty() -> {
                upsell_booking_details_restrictions.visible()
                upsell_booking_details_restrictions_top_separator.visible()
                restrictionsAdapter.run {
                    // Every rebind starts the list collapsed, whatever the toggle showed before.
                    setItems(restrictionsList)
                    setExpanded(false)
                }
                when {
                    showMore -> {
                        isRestrictionsExpanded = false
                        activity_details_restrictions_button.visible()
                        activity_details_restrictions_button.text = getString(R.string.ALA_restrictions_more)
                    }
                    else -> activity_details_restrictions_button.gone()
                }
            }
            else -> {
                upsell_booking_details_restrictions.gone()
                upsell_booking_details_restrictions_top_separator.gone()
            }
        }
    }

    /**
     * Only AVAILABLE and PROVISIONAL restyle the banner; any other status leaves it as the layout
     * or the previous bind left it.
     */
    private fun bindAvailabilityStatus(upsellBookingStatus: DateAvailability.Status) {
        when {
            upsellBookingStatus == DateAvailability.Status.AVAILABLE -> {
                // AVAILABLE uses the instant-booking colour for the stroke, title and message,
                // together with the green instant icon.
                upsell_review_details_instant_container
                    .setStrokeColor(getColor(R.color.colorInstantBooking))
                upsell_review_details_instant_title.textColor =
                    getColor(R.color.colorInstantBooking)
                upsell_review_details_instant_message.textColor =
                    getColor(R.color.colorInstantBooking)
                upsell_review_details_instant_icon
                    .setImageDrawable(getDrawable(R.drawable.ic_instant_green))
                upsell_review_details_instant_title
                    .text = getString(R.string.upsell_review_confirmed_title)
                upsell_review_details_instant_message
                    .text = getString(R.string.upsell_review_confirmed_message)
                (upsell_review_details_instant_icon.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // Fixes the icon at 17dp square with a quarter-margin top offset; the
                    // PROVISIONAL branch sets wrap content and a zero margin, so each status
                    // undoes the other's sizing.
                    height = dip(17)
                    width = dip(17)
                    topMargin = resources.getDimensionPixelSize(R.dimen.quarter_margin)
                }
            }
            upsellBookingStatus == DateAvailability.Status.PROVISIONAL -> {
                // PROVISIONAL uses the warning colour for the stroke and the stronger warning
                // colour for the texts, with the clock icon.
                upsell_review_details_instant_container.setStrokeColor(getColor(R.color.colorWarning))
                upsell_review_details_instant_title.textColor = getColor(R.color.colorWarningPlus)
                upsell_review_details_instant_message.textColor = getColor(R.color.colorWarningPlus)
                upsell_review_details_instant_icon.setImageDrawable(getDrawable(R.drawable.ic_clock_yellow))
                upsell_review_details_instant_title.text = getString(R.string.upsell_review_confirmation_required_title)
                upsell_review_details_instant_message.text = getString(R.string.upsell_review_confirmation_required_message)
                (upsell_review_details_instant_icon.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                    width = LinearLayout.LayoutParams.WRAP_CONTENT
                    topMargin = 0
                }
            }
        }
    }

    private fun bindActivityInfo(currentActivity: BoxActivity, currentBooking: CurrentActivityBooking) {
        // Name and address come from the activity's basic info and partner; if that info is
        // missing, the texts are set to null.
        upsell_booking_details_activity_name.text = currentActivity.getBasicInfo()?.getName()
        upsell_booking_details_activity_address_text.text = currentActivity.getBasicInfo()?.getPartner()?.formatAddress()
        upsell_booking_details_check_in_value.text = currentBooking.checkIn().capitalize()
        upsell_booking_details_check_out_value.text = currentBooking.checkOut().capitalize()
        // Sets a first guests text through formatGuests, which the people-number block below
        // replaces whenever a people number is present.
        upsell_booking_details_guests_label.text = getString(R.string.for_amount_guest).formatGuests(currentActivity)
        // A count of 1 picks the singular string; any other count fills people_number in the
        // plural template, so 4 gives the template with 4 in place.
        currentActivity.getBasicInfo()?.getPeopleNumber()?.let { peopleNumber ->
            upsell_booking_details_guests_label.text = if (peopleNumber.toInt() == 1) {
                getString(R.string.for_1_guest)
            } else {
                getString(R.string.for_amount_guest).replaceParameter("people_number", peopleNumber)
            }
        }
        currentActivity.getBasicInfo()?.getPeopleNumber()?.let { peopleNumber ->
            upsell_booking_details_guests_label.text = if (peopleNumber.toInt() == 1) {
                getString(R.string.for_1_guest)
            } else {
                getString(R.string.for_amount_guest).replaceParameter("people_number", peopleNumber)
            }
        }
    }

    /**
     * Appends one extra-nights offer row, and only when hasMelveTo is true and the check-in date,
     * check-out date and booking availability are all present.
     */
    private fun bindIncludedNights(
        hasMelveTo: Boolean,
        melveToQuantity: Int,
        currentBooking: CurrentActivityBooking
    ) {
        val checkInDate = currentBooking.selectedDate
        val checkOutDate = currentBooking.checkOutDate
        val bookingAvailability = currentBooking.bookingAvailability
        val currency = currentBooking.totalToPay.currencyCode
        if (hasMelveTo && checkInDate != null && checkOutDate != null && bookingAvailability != null) {
            val offerTitle =
                when {
                    melveToQuantity == 1 -> getString(R.string.offer_extra_night_breakfast)
                    else -> getString(R.string.offer_extra_nights_breakfast).replaceParameter(
                        "extra_nights_number",
                        melveToQuantity.toString()
                    )
                }

            // The price is built from the currency code of totalToPay, both dates, the booking
            // duration and the availability, then formatted in the app locale.
            val priceInfo =
                PriceBuilder.buildPrice(
                    currency,
                    checkInDate,
                    currentBooking.bookingDuration,
                    bookingAvailability,
                    checkOutDate
                ).formatPrice(AppEnvironment.locale)

            // Inflated against the included components container and added after the experience
            // rows, which bindComponentList has just rebuilt.
            val melveToOfferView = ExperienceViewBinder.inflateOffer(layoutInflater, upsell_booking_details_included_components, priceInfo, offerTitle, R.layout.rv_upsell_extra_nights_included)
            upsell_booking_details_included_components.addView(
                melveToOfferView
            )
        }
    }

    private fun bindIncludedComponents(currentActivity: BoxActivity, currentBooking: CurrentActivityBooking) {
        // If the layout has no included components view, the whole step is skipped.
        if (upsell_booking_details_included_components != null) {
            val isComponentListNotEmpty = !currentActivity.getBasicInfo()?.getExperiences().isNullOrEmpty()
            // getNights between check-in and check-out, minus bookingDuration. If getNights gives
            // 3 and the duration is 2, the quantity is 1. A missing date gives 0 minus the
            // duration, a negative value that max below turns into 0.
            val melveToQuantity = (safeLet(currentBooking.selectedDate, currentBooking.checkOutDate) { checkIn, checkOut ->
                checkIn.getNights(checkOut)
            } ?: 0) - currentBooking.bookingDuration
            // The separator, label, guests text and container are all shown or hidden together,
            // depending on whether the activity has any experiences.
            upsell_booking_details_separator_check_in.setVisible(isComponentListNotEmpty)
            upsell_booking_details_included_label.setVisible(isComponentListNotEmpty)
            upsell_booking_details_guests_label.setVisible(isComponentListNotEmpty)
            upsell_booking_details_included_components.setVisible(isComponentListNotEmpty)
            bindComponentList(isComponentListNotEmpty, currentActivity, false)
            // Always passes false for hasMelveTo, so bindIncludedNights adds no offer view
            // here whatever the computed quantity is.
            bindIncludedNights(false, max(melveToQuantity, 0), currentBooking)
        }
    }

    /**
     * Shows the box section when the booking carries a plus product, and the check-in separator
     * otherwise.
     */
    private fun bindBoxInformation(currentBooking: CurrentActivityBooking) {
        when {
            currentBooking.plusProductInfo?.activityProduct != null -> {
                val plusProduct = currentBooking.plusProductInfo.activityProduct
                val name = plusProduct.getTitle()
                // A null title skips the text and image, but the section is still made visible
                // below, and the separator is hidden.
                if (name != null) {
                    activity_details_box_information_text.text = Utils.fromHtml(getString(R.string.plus_source_box).replaceParameter("source_box_title", name))
                    // Uses the first image's URL; a missing or empty URL loads the placeholder
                    // drawable instead.
                    val imageUrl = plusProduct.getImages()?.firstOrNull()?.getUrl()
                    if (imageUrl.isNullOrEmpty()) {
                        ImageLoader.loadPlaceholder(R.drawable.ic_box_placeholder, activity_details_box_information_box_image)
                    } else {
                        ImageLoader.load(imageUrl, activity_details_box_information_box_image)
                    }
                    activity_details_box_information.visible()
                }
                activity_details_box_information.visible()
                upsell_booking_details_separator_check_in.gone()
            }
            else -> {
                activity_details_box_information.gone()
                upsell_booking_details_separator_check_in.visible()
            }
        }
    }

    /**
     * A null value hides the section and its separator.
     */
    private fun bindSupplementalCharges(supplementalCharges: String?) {
        supplementalCharges?.let {
            when {
                // A blank string returns from let with Unit, which is not null, so the run block
                // is not reached and both views keep whatever visibility they had.
                it.isBlank() -> return@let
            }
            upsell_booking_details_supplemental_charges.visible()
            upsell_booking_details_separator_components.visible()
            // The intro has its HTML stripped and the charges text is set as given; the details
            // view's visibility is left to the toggle.
            activity_details_supplemental_charges_intro.text = getString(R.string.supplemental_charges_intro).stripHtml()
            activity_details_supplemental_charges_details.text = it
        } ?: run {
            upsell_booking_details_supplemental_charges.gone()
            upsell_booking_details_separator_components.gone()
        }
    }

    private fun bindPersonalDetails(currentActivity: BoxActivity, currentBooking: CurrentActivityBooking) {
        val userInfo = currentBooking.userInfo
        // Name, phone and email come from the booking's user info.
        upsell_booking_details_personal_details_name_value.text = userInfo.fullName()
        upsell_booking_details_personal_details_phone_value.text = userInfo.phone()
        upsell_booking_details_personal_details_email_value.text = userInfo.email
        val additionalRequirements = currentBooking.additionalRequirements
        // A null or blank request shows the fallback string, although the special requests group
        // is hidden in that same case.
        upsell_booking_details_personal_details_special_requests_value.text = additionalRequirements?.takeUnless { it.isBlank() } ?: getString(R.string.additional_requirement_empty)
        upsell_booking_details_special_requests_group.setVisible(!additionalRequirements.isNullOrBlank())
        upsell_booking_details_special_requests_partner_text.text = getString(R.string.special_requirement_extra_info).formatGuests(currentActivity)
        when {
            // The billing group is shown only when the booking has billing. Its name and address
            // come from the billing details, but the phone and email are the user's own.
            currentBooking.hasBilling -> {
                upsell_booking_details_billing_details_group.setVisible(true)
                val billingDetails = userInfo.userBillingDetailsInfo
                upsell_booking_details_billing_details_name_value.text = billingDetails.getFullName()
                upsell_booking_details_billing_details_address_value.text = billingDetails.getFormattedAddress()
                upsell_booking_details_billing_details_phone_value.text = userInfo.phone()
                upsell_booking_details_billing_details_email_value.text = userInfo.email
            }
            else -> upsell_booking_details_billing_details_group.setVisible(false)
        }
    }

    private fun bindComponentList(isComponentListNotEmpty: Boolean, currentActivity: BoxActivity, hasMelveTo: Boolean) {
        // The container is cleared first, so a repeated booking emission does not duplicate rows.
        upsell_booking_details_included_components.removeAllViews()
        if (isComponentListNotEmpty) {
            // One row is inflated per experience.
            val productList = currentActivity.getBasicInfo()?.getExperiences() ?: emptyList()
            productList.forEach { panels ->
                upsell_booking_details_included_components.addView(
                    ExperienceViewBinder.inflate(layoutInflater, upsell_booking_details_included_components, panels, R.layout.rv_experience_component, false)
                )
            }
        }
    }

    private fun setupView() {
        // Must come before any synthetic view access in this class.
        setContentView(R.layout.activity_upsell_review_details)

        // The action bar click stream below only counts taps while this button is visible.
        upsell_activity_details_price_breakdown_open_button.visible()

        setupToolbar()
        setupLayoutTransitions()
    }

    /**
     * Enables CHANGING animations on both containers so that children resizing, such as expanding
     * sections, animate. Both layouts must already carry a LayoutTransition from the layout file,
     * because the value is read and used without a null check.
     */
    private fun setupLayoutTransitions() {
        upsell_review_details_root_layout.let { layout ->
            val transition = layout.layoutTransition
            transition.enableTransitionType(LayoutTransition.CHANGING)
            layout.layoutTransition = transition
        }

        upsell_booking_details_container.let { layout ->
            val transition = layout.layoutTransition
            transition.enableTransitionType(LayoutTransition.CHANGING)
            layout.layoutTransition = transition
        }
    }

    private fun setupToolbar() {
        // Installs the layout's toolbar as the action bar before up navigation is turned on.
        setSupportActionBar(upsell_review_details_toolbar)

        supportActionBar?.setDisplayHomeAsUp()
    }

    private fun setupListeners() {
        // Binds the click streams, then attaches the two expand and collapse handlers.
        bindClickObservables()
        setupRestrictionsToggle()
        setupSupplementalToggle()
    }

    private fun bindClickObservables() {
        // Hands four click streams to the view model's bindEvents, together with a block that
        // clears the current focus.
        with(model) {
            bindEvents(
                upsell_activity_details_cta_button.clicks(),
                free_cancellation_policy.clicks(),
                activity_details_box_information_cta_read_more.clicks(),
                // action bar taps only count while the price breakdown button is shown
                upsell_activity_details_action_bar.clicks().C { upsell_activity_details_price_breakdown_open_button.visibility == View.VISIBLE }
            ) {
                this@SyneVanDetailsActivity.currentFocus?.clearFocus()
            }
        }
    }

    private fun showReviewContent() {
        // Hides the activity group and shows the action bar, then enables the CTA. Its label
        // depends on whether the view model reports the booking as reservable.
        upsell_booking_details_activity_group.setVisible(false)
        upsell_review_details_action_bar_included.setVisible(true)
        upsell_activity_details_cta_button.apply {
            isEnabled = true
            text = getString(
                when {
                    model.isReservable() -> R.string.upsell_review_button
                    else -> R.string.booking_select_experience
                }
            )
        }
        h.a.a.a.a.h_2(h.a.a.a.a.i.c_2(upsell_review_details_scroll))
    }

    private fun setupRestrictions() {
        // Sets up the restrictions recycler so that the adapter is attached before any
        // restrictions are bound.
        setupRestrictionsRecycler()
    }

    private fun setupRestrictionsRecycler() {
        activity_activity_details_restrictions_recycler_view.apply {
            // Turning off change animations stops expanded or collapsed rows from cross-fading
            // when the adapter reports item changes.
            itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
            adapter = restrictionsAdapter
        }
    }

    private fun setupRestrictionsToggle() {
        // Each press flips the flag, the button label and the adapter's expanded state together,
        // keeping all three in agreement.
        activity_details_restrictions_button.setOnClickListener {
            when {
                isRestrictionsExpanded -> {
                    isRestrictionsExpanded = false
                    activity_details_restrictions_button.text = getString(R.string.ALA_restrictions_more)
                    restrictionsAdapter.setExpanded(false)
                }
                else -> {
                    isRestrictionsExpanded = true
                    activity_details_restrictions_button.text = getString(R.string.ALA_restrictions_less)
                    restrictionsAdapter.setExpanded(true)
                }
            }
        }
    }

    private fun setupSupplementalToggle() {
        // Each press flips the flag, the button label and the details visibility together.
        activity_details_supplemental_charges_button.setOnClickListener {
            when {
                isSupplementalExpanded -> {
                    isSupplementalExpanded = false
                    activity_details_supplemental_charges_button.text = getString(R.string.supplemental_charges_details_view)
                    activity_details_supplemental_charges_details.gone()
                }
                else -> {
                    isSupplementalExpanded = true
                    activity_details_supplemental_charges_button.text = getString(R.string.supplemental_charges_details_hide)
                    activity_details_supplemental_charges_details.visible()
                }
            }
        }
    }

    /**
     * Gives the info icon, message text and policy link the same visibility.
     */
    private fun applyFreeCancellationVisibility(visibility: Int) {
        free_cancellation_info_icon.run { this.visibility = visibility }
        free_cancellation_text.run { this.visibility = visibility }
        free_cancellation_policy.run { this.visibility = visibility }
    }

    override fun onDestroy() {
        // Releases the loading animators and the fragment helper, then drops the helper so late
        // callbacks find null.
        super.onDestroy()

        upsell_review_details_loading_container.releaseAnimators()
        fragmentHelper?.release()
        fragmentHelper = null
    }

    override fun onError(error: AppError) {
        // Any error hides the loading container and stops its loading display before a message is
        // shown.
        upsell_review_details_loading_container.run {
            setVisible(false)
            hideLoading()
        }

        // BDNA001 shows a cancellable dialog whose button only dismisses it. BBB001 shows a
        // non-cancellable dialog titled from the error, whose button dismisses it and calls
        // model.onRetry. Every other code goes to the base class.
        when (error.code) {
            "BDNA001" -> showMessage(
                title = getString(R.string.error_title_booking_availability),
                message = getString(R.string.BK001),
                ok = getString(R.string.ok),
                cancel = null,
                okClick = DialogInterface.OnClickListener { di, _ -> di.dismiss() },
                cancelClick = null,
                cancellable = true
            )
            "BBB001" -> showMessage(
                title = getString(error.title),
                message = getString(R.string.BK001),
                ok = getString(R.string.ok),
                cancel = null,
                okClick = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    model.onRetry()
                },
                cancelClick = null,
                cancellable = false
            )
            else -> super.onError(error)
        }
    }

    companion object {
        private const val TAG = "SyneVanDetailsActivity"
        private const val FULL_ACTIVITY_ID_KEY = "SyneVanDetailsActivity.fullActivityId"
        private const val CURRENT_ACTIVITY_BOOKING_KEY = "SyneVanDetailsActivity.currentActivityBooking"
        /**
         * Restriction lists longer than this get the more or less toggle.
         */
        private const val RESTRICTIONS_TO_SHOW = 3
    }
}
