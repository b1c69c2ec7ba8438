package com.norvino.beneficiary.booking.checkout.upsellreviewdetails.activities

import activity.model.Activity2.DetailedActivity
import app.analytics3.AnalyticsEventHandler
import analytics2.BookingConfirmationScreenView
import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import app.navigation3.ActivityBehaviourProvider
import app.navigation3.BehaviourProvider
import bookingstatus.ServiceSlot
import app.booking2.ComponentViewFactory
import app.booking2.RestrictionsAdapter
import bookingui.ViewModelFactory
import app.booking2.applyStyle
import app.booking2.distinctUntilChanged
import app.booking2.formatEndDate
import app.booking2.formatStartDate
import app.booking2.toRestrictionInfos
import app.checkout3.CheckoutDetailsData
import com.norvino.beneficiary.booking.checkout.base.BaseNorvinoBehaviourActivity
import com.norvino.beneficiary.core.utils.goneIf
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setThrottledClick
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalRestrictions
import app.ui.binding.ActivitySyneVanDetailsBinding
import f90.g_2
import g90.b_2
import app.util.formatDefault
import helpers.letIfAllNotNull
import helpers.letIfBothNotNull
import app.util.replaceKeyValue
import app.util.toDateTimeMinusDays
import app.support.toSpannedHtml
import java.util.Locale
import kotlinx.coroutines.launch
import app.deeplink3.NavigationEvent
import org.koin.android.ext.android.inject
import app.viewmodel.stay.PriceBreakdownSheetController
import resources.R
import app.synevan.SyneVanDetailsViewModel
import webview.ExpiryWebViewAction
import org.threeten.bp.LocalDateTime

class SyneVanDetailsActivity :
    BaseNorvinoBehaviourActivity<SyneVanDetailsViewModel>() {

    private var _binding: ActivitySyneVanDetailsBinding? = null
    val binding: ActivitySyneVanDetailsBinding
        get() = _binding!!

    private var setupDone = false

    private var supplementalChargesExpanded = false
    private var restrictionsExpanded = false
    private val eventBus: AnalyticsEventHandler by inject()
    private val restrictionsAdapter = RestrictionsAdapter()

    private var logger: PriceBreakdownSheetController? = PriceBreakdownSheetController(
        tag = "SyneVanDetailsActivity",
        manager = supportFragmentManager
    )

    private fun setupViews() {
        setupPrimaryClicks()
        setupRestrictionsToggle()
        setupSupplementalToggle()
    }

    private fun setupBottomBar() {
        binding.syneVanDetailsActionBarIncluded.root.show()
        binding.syneVanDetailsActionBarIncluded.activityDetailsActionBarStayGroup.show()
        binding.syneVanDetailsActionBarIncluded.activityDetailsPriceBreakdownOpenButton.show()
        binding.syneVanDetailsActionBarIncluded.activityDetailsStayButton.isEnabled = true

        binding.syneVanDetailsActionBarIncluded.activityDetailsStayButton.text = getString(
            if (model.isRefundable) {
                R.string.upsell_review_button
            } else {
                R.string.booking_select_experience
            }
        )

        // Runs once from onCreate, after setupContent has attached the layout, and is given the
        // review scroll view.
        g_2(b_2(binding.syneVanDetailsScrollView))
    }

    private fun setupContent() {
        setContentView(binding.root)
        setupToolbar()
        enableLayoutTransitions()
    }

    private fun enableLayoutTransitions() {
        val addFormLayoutTransition = binding.syneVanDetailsContent.layoutTransition
        addFormLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.syneVanDetailsContent.layoutTransition = addFormLayoutTransition

        val container = binding.upsellBookingDetails.root
        val getOrientationLayoutTransition = container.layoutTransition
        getOrientationLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        container.layoutTransition = getOrientationLayoutTransition
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.syneVanDetailsToolbar)
        supportActionBar?.applyStyle()
    }

    private fun setupPrimaryClicks() {
        binding.syneVanDetailsActionBarIncluded.activityDetailsStayButton.setThrottledClick {
            model.onPayNowClicked()
        }
        binding.upsellBookingDetails.freeCancellationComponent.freeCancellationPolicy.setThrottledClick {
            model.onContinueClicked()
        }
        binding.syneVanDetailsActionBarIncluded.activityDetailsPriceBreakdownOpenButton.setThrottledClick {
            model.dismissDialog()
        }
    }

    private fun setupRestrictionsList() {
        binding.upsellBookingDetails.bookingDetailsRestrictions.restrictionsRecyclerView.apply {
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
            adapter = restrictionsAdapter
        }
    }

    private fun setupRestrictionsToggle() {
        binding.upsellBookingDetails.bookingDetailsRestrictions.bookingDetailsRestrictionsButton.setOnClickListener {
            if (restrictionsExpanded) {
                restrictionsExpanded = false
                binding.upsellBookingDetails.bookingDetailsRestrictions.bookingDetailsRestrictionsButton.text =
                    getString(R.string.ALA_restrictions_more)
                restrictionsAdapter.setExpanded(false)
            } else {
                restrictionsExpanded = true
                binding.upsellBookingDetails.bookingDetailsRestrictions.bookingDetailsRestrictionsButton.text =
                    getString(R.string.ALA_restrictions_less)
                restrictionsAdapter.setExpanded(true)
            }
        }
    }

    private fun setupSupplementalToggle() {
        binding.upsellBookingDetails.bookingDetailsSupplementalCharges.supplementalChargesButton.setOnClickListener {
            if (supplementalChargesExpanded) {
                supplementalChargesExpanded = false
                binding.upsellBookingDetails.bookingDetailsSupplementalCharges.supplementalChargesButton.text =
                    getString(R.string.supplemental_charges_details_view)
                binding.upsellBookingDetails.bookingDetailsSupplementalCharges.supplementalChargesDetails.hide()
            } else {
                supplementalChargesExpanded = true
                binding.upsellBookingDetails.bookingDetailsSupplementalCharges.supplementalChargesButton.text =
                    getString(R.string.supplemental_charges_details_hide)
                binding.upsellBookingDetails.bookingDetailsSupplementalCharges.supplementalChargesDetails.show()
            }
        }
    }

    private fun setFreeCancellationVisibility(visibility: Int) {
        binding.upsellBookingDetails.freeCancellationComponent.freeCancellationTitle.visibility = visibility
        binding.upsellBookingDetails.freeCancellationComponent.freeCancellationText.visibility = visibility
        binding.upsellBookingDetails.freeCancellationComponent.freeCancellationPolicy.visibility = visibility
    }

    private fun observeScreenEvents() {
        model.localizedUpsellState
            .distinctUntilChanged()
            .observe(this) { localizedState ->
                localizedState?.let { (checkoutData, locale) ->
                    bindBookingDetails(
                        bookingData = checkoutData,
                        locale = locale
                    )
                }
            }

        model.bookingDialogEvent.observe(this) {
            // goneIf(true) hides the loading view here; the error paths call goneIf(false) to
            // bring it back.
            binding.syneVanDetailsLoadingView.goneIf(condition = true)
            binding.syneVanDetailsActionBarIncluded.activityDetailsPriceBreakdownOpenButton.hide()

            // The loading view is prepared and set up only on the first dialog event; later events
            // restart it, because setupDone never goes back to false.
            if (!setupDone) {
                setupDone = true
                binding.syneVanDetailsLoadingView.prepare()
                binding.syneVanDetailsLoadingView.setup(setupDone)
            } else {
                binding.syneVanDetailsLoadingView.restart()
            }
        }

        model.canPay.observe(this) {
            binding.syneVanDetailsActionBarIncluded.activityDetailsStayButton.isEnabled = it
        }

        model.localizedUpsellWithLocale.observe(this) { localizedUpsell ->
            val isCancellationVisible =
                localizedUpsell?.let { (upsell, locale) ->
                    val activity = upsell.detailedActivity

                    // Only the first experience decides the cancellation block; a non-cancellable
                    // first experience hides the whole component, and the steps below leave it
                    // hidden.
                    val freeCancellation = activity.experiences.firstOrNull()
                    if (freeCancellation != null && !freeCancellation.isCancellable) {
                        binding.upsellBookingDetails.freeCancellationComponent.root.hide()
                    }

                    // The first experience is passed twice, once for its cancellable flag and once
                    // for its policy days; nothing inside runs unless there is an experience and a
                    // start date.
                    letIfAllNotNull(
                        activity.experiences.firstOrNull(),
                        upsell.bookingDateRange.startDate,
                        activity.experiences.firstOrNull()
                    ) { cancellationPolicyInfo, selectedDate, experienceWithCancellation ->
                        val days = experienceWithCancellation.cancellationPolicyDays ?: 0.0f
                        if (cancellationPolicyInfo.isCancellable && days >= 0.0f) {
                            setFreeCancellationVisibility(View.VISIBLE)
                            binding.upsellBookingDetails.freeCancellationComponent.freeCancellationLoading.hide()
                            // The deadline is the start date minus the policy days, e.g. a start
                            // on the 10th with 2.0 days gives the 8th.
                            val lastCancellationDate = selectedDate.toDateTimeMinusDays(days)
                            binding.upsellBookingDetails.freeCancellationComponent.freeCancellationText.text =
                                getString(R.string.free_cancelling_message).replaceKeyValue(
                                    key = "booking_date",
                                    value = lastCancellationDate.formatDefault(locale)
                                        ?: getString(R.string.hyphen)
                                ).toSpannedHtml()

                            // The free cancellation period has already ended
                            if (lastCancellationDate.isBefore(LocalDateTime.now())) {
                                binding.upsellBookingDetails.freeCancellationComponent.freeCancellationText.hide()
                            }
                        }
                    }
                }

            // The let block returns null when no upsell has arrived yet, so the cancellation texts
            // stay hidden and the loading indicator shows. A non-null upsell never reaches this
            // branch.
            if (isCancellationVisible == null) {
                setFreeCancellationVisibility(View.GONE)
                binding.upsellBookingDetails.freeCancellationComponent.freeCancellationLoading.show()
            }
        }

        model.closeEvent.observe(this) {
            currentFocus?.clearFocus()
            // Focus is cleared first so a focused field does not stay on top of the sheet shown in
            // the fragment container. The controller is null after onDestroy, so a late event does
            // nothing.
            logger?.show(binding.syneVanDetailsFragmentContainer.id)
        }

        // The collector is tied to lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            model.errorEvents().collect { error ->
                error?.let { appError ->
                    binding.syneVanDetailsLoadingView.goneIf(false)
                    binding.syneVanDetailsActionBarIncluded.activityDetailsPriceBreakdownOpenButton.show()
                    binding.syneVanDetailsLoadingView.stop()

                    AlertDialog.Builder(this@SyneVanDetailsActivity)
                        .setTitle(getString(R.string.error_title_boxes))
                        .setMessage(appError.message)
                        .setCancelable(false)
                        .setPositiveButton(
                            getString(R.string.ok)
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
    }

    /**
     * bookingData may be null; the availability status is still resolved then, from a null date
     * range and an empty list, but the detail sections and the price are left untouched.
     */
    private fun bindBookingDetails(
        bookingData: CheckoutDetailsData?,
        locale: Locale
    ) {
        val settingsStore = model.settingsStore
        val dateRange = bookingData?.bookingDateRange
        val availability =
            bookingData?.detailedActivity?.availability?.items.orEmpty()
        val availabilityStatus =
            settingsStore.resolveAvailabilityStatus(
                dateRange = dateRange,
                availability = availability
            )

        // bindInstantBookingStatus is called twice with the same value; the second call repeats
        // the same view updates.
        bookingData?.let { data ->
            bindInstantBookingStatus(availabilityStatus)

            bindInstantBookingStatus(availabilityStatus)
            bindPriceAndGuests(
                bookingData = data,
                locale = locale
            )
            bindExtras(
                bookingData = data,
                locale = locale
            )
            bindSupplementalCharges(
                supplementalCharges = data.detailedActivity.partner.supplementalCharges
            )
            bindRestrictions(
                restrictions = LocalRestrictions(data.detailedActivity.restrictions)
            )
            bindRequirements(data)
        }
        // The price is written only when both the price view and the total price are non-null.
        letIfBothNotNull(
            binding.syneVanDetailsActionBarIncluded.activityDetailsPrice,
            bookingData?.totalPrice
        ) { txt, price ->
            txt.text = price.formatted(locale)
        }
    }

    /**
     * Rounds toward zero, e.g. 17 dp at density 2.75 gives 46.75, so 46 px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * A blank, non-null value changes no view at all, so whatever the last non-blank value showed
     * stays visible. A null value hides the block and its component separator but still shows the
     * restrictions top separator.
     */
    private fun bindSupplementalCharges(supplementalCharges: String?) {
        if (supplementalCharges != null) {
            if (!supplementalCharges.isBlank()) {
                binding.upsellBookingDetails.bookingDetailsSupplementalCharges.root.show()
                binding.upsellBookingDetails.bookingDetailsRestrictionsTopSeparator.show()
                binding.upsellBookingDetails.bookingDetailsSeparatorComponents.show()
                binding.upsellBookingDetails.bookingDetailsSupplementalCharges.supplementalChargesIntro.text =
                    getString(R.string.supplemental_charges_intro).toSpannedHtml()
                binding.upsellBookingDetails.bookingDetailsSupplementalCharges.supplementalChargesDetails.text =
                    supplementalCharges
            }
        } else {
            binding.upsellBookingDetails.bookingDetailsSupplementalCharges.root.hide()
            binding.upsellBookingDetails.bookingDetailsRestrictionsTopSeparator.show()
            binding.upsellBookingDetails.bookingDetailsSeparatorComponents.hide()
        }
    }

    private fun bindPriceAndGuests(
        bookingData: CheckoutDetailsData,
        locale: Locale
    ) {
        binding.upsellBookingDetails.bookingDetailsActivityName.text = bookingData.detailedActivity.name
        binding.upsellBookingDetails.bookingDetailsPartnerName.text = bookingData.detailedActivity.partner.name
        binding.upsellBookingDetails.bookingDetailsStartDate.text = bookingData.formatStartDate(locale).capitalize()
        binding.upsellBookingDetails.bookingDetailsEndDate.text = bookingData.formatEndDate(locale).capitalize()
        binding.upsellBookingDetails.bookingDetailsGuests.text = getString(R.string.for_amount_guest).replaceKeyValue(
            key = "people_number",
            value = bookingData.detailedActivity.peopleNumber
        )

        // This second assignment replaces the generic text written just above; a count of exactly
        // "1", after trimming, uses the singular string.
        val peopleNumber = bookingData.detailedActivity.peopleNumber
        binding.upsellBookingDetails.bookingDetailsGuests.text = if (peopleNumber.trim() == "1") {
            getString(R.string.for_1_guest)
        } else {
            getString(R.string.for_amount_guest)
                .replaceKeyValue(
                    key = "people_number",
                    value = peopleNumber
                )
        }
    }

    /**
     * When the layout has no components container, nothing in this method runs, badges included.
     */
    private fun bindExtras(
        bookingData: CheckoutDetailsData,
        locale: Locale
    ) {
        binding.upsellBookingDetails.bookingDetailsComponents?.let { components ->
            val isVisible = bookingData.detailedActivity.experiences.isNotEmpty()
            binding.upsellBookingDetails.bookingDetailsComponentsSeparator.goneIf(isVisible)
            binding.upsellBookingDetails.bookingDetailsComponentsTitle.goneIf(isVisible)
            binding.upsellBookingDetails.bookingDetailsGuests.goneIf(isVisible)
            components.goneIf(isVisible)
            // removeAllViews inside bindBadges runs on every bind, so repeated state updates never
            // stack duplicate badges.
            bindBadges(
                needToShowBadges = isVisible,
                selectedActivity = bookingData.detailedActivity
            )
        }
    }

    /**
     * Restrictions come back collapsed on every bind, whatever the user had expanded before.
     */
    private fun bindRestrictions(restrictions: LocalRestrictions?) {
        val restrictionInfos = restrictions?.toRestrictionInfos().orEmpty()

        if (restrictionInfos.isNotEmpty()) {
            binding.upsellBookingDetails.bookingDetailsRestrictions.root.show()
            binding.upsellBookingDetails.bookingDetailsRestrictionsBottomSeparator.show()
            binding.upsellBookingDetails.bookingDetailsRestrictionsTopSeparator.show()

            // The more/less button is needed only for more than three restrictions; with three or
            // fewer it is hidden. Once hidden, no line in this class shows it again.
            val shouldShowMoreButton = restrictionInfos.size > 3
            restrictionsAdapter.setItems(restrictionInfos = restrictionInfos)
            restrictionsAdapter.setExpanded(expanded = false)

            // The flag is reset together with the button text so the next tap expands the list.
            if (shouldShowMoreButton) {
                restrictionsExpanded = false
                binding.upsellBookingDetails.bookingDetailsRestrictions.bookingDetailsRestrictionsButton.text =
                    getString(R.string.ALA_restrictions_more)
            } else {
                binding.upsellBookingDetails.bookingDetailsRestrictions.bookingDetailsRestrictionsButton.hide()
            }
        } else {
            binding.upsellBookingDetails.bookingDetailsRestrictions.root.hide()
            binding.upsellBookingDetails.bookingDetailsRestrictionsBottomSeparator.hide()
            binding.upsellBookingDetails.bookingDetailsRestrictionsTopSeparator.hide()
        }
    }

    /**
     * Any status other than Instant or ConfirmationRequired leaves the card exactly as it was.
     */
    private fun bindInstantBookingStatus(availabilityStatus: ServiceSlot) {
        if (availabilityStatus is ServiceSlot.Instant) {
            binding.syneVanDetailsStatusCard.strokeColor =
                getColor(R.color.colorInstantBooking)

            binding.syneVanDetailsStatusTitle.setTextColor(
                getColor(R.color.colorInstantBooking)
            )

            binding.syneVanDetailsStatusMessage.setTextColor(
                getColor(R.color.colorInstantBooking)
            )

            binding.syneVanDetailsStatusIcon.setImageDrawable(getDrawable(R.drawable.ic_instant_green))
            binding.syneVanDetailsStatusTitle.text = getString(R.string.upsell_review_confirmed_title)
            binding.syneVanDetailsStatusMessage.text = getString(R.string.upsell_review_confirmed_message)

            // The Instant icon is fixed at 17 dp square with a quarter margin on top. The other
            // branch returns it to wrap content and zero margin, so switching status undoes the
            // size.
            val layoutParams = binding.syneVanDetailsStatusIcon.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.let {
                it.height = dpToPx(17)
                it.width = dpToPx(17)
                it.topMargin = resources.getDimensionPixelSize(R.dimen.quarter_margin)
            }

        }
        else if (availabilityStatus is ServiceSlot.ConfirmationRequired) {

            binding.syneVanDetailsStatusCard.strokeColor =
                getColor(R.color.colorWarning)

            binding.syneVanDetailsStatusTitle.setTextColor(
                getColor(R.color.colorWarningPlus)
            )

            binding.syneVanDetailsStatusMessage.setTextColor(
                getColor(R.color.colorWarningPlus)
            )

            binding.syneVanDetailsStatusIcon.setImageDrawable(getDrawable(R.drawable.ic_clock_yellow))
            binding.syneVanDetailsStatusTitle.text = getString(R.string.upsell_review_confirmation_required_title)
            binding.syneVanDetailsStatusMessage.text = getString(R.string.upsell_review_confirmation_required_message)

            val layoutParams = binding.syneVanDetailsStatusIcon.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.let {
                it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                it.topMargin = 0
            }
        }
    }

    private fun bindRequirements(bookingData: CheckoutDetailsData) {
        val userInfo = bookingData.userInfo
        binding.upsellBookingDetails.bookingDetailsUserName.text = userInfo.fullName
        binding.upsellBookingDetails.bookingDetailsUserPhone.text = userInfo.formattedPhoneNumber
        binding.upsellBookingDetails.bookingDetailsUserEmail.text = userInfo.email

        // Blank requirements count as absent, so the placeholder text is shown. The group's goneIf
        // flag is true whenever real text is present.
        val requirements = bookingData.additionalRequirements?.takeIf { it.isNotBlank() }
        binding.upsellBookingDetails.bookingDetailsAdditionalRequirements.text = requirements
            ?: getString(R.string.additional_requirement_empty)

        binding.upsellBookingDetails.bookingDetailsAdditionalRequirementsGroup.goneIf(condition = !requirements.isNullOrBlank())
        binding.upsellBookingDetails.bookingDetailsSpecialRequirementInfo.text = getString(R.string.special_requirement_extra_info)
            .replaceKeyValue(
                key = "partner_name",
                value = bookingData.detailedActivity.partner.publicName
            )

        // Billing details are filled in only when the total price is final; otherwise
        // goneIf(false) is the only call on the billing group.
        if (bookingData.isTotalPriceFinal) {
            binding.upsellBookingDetails.bookingDetailsBillingGroup.goneIf(true)

            val billingDetails = userInfo.userBillingDetailsInfo
            binding.upsellBookingDetails.bookingDetailsBillingName.text = billingDetails.fullName
            binding.upsellBookingDetails.bookingDetailsBillingAddress.text = billingDetails.formattedAddress
            binding.upsellBookingDetails.bookingDetailsBillingPhone.text = userInfo.formattedPhoneNumber
            binding.upsellBookingDetails.bookingDetailsBillingEmail.text = userInfo.email
        } else {
            binding.upsellBookingDetails.bookingDetailsBillingGroup.goneIf(false)
        }
    }

    private fun bindBadges(
        needToShowBadges: Boolean,
        selectedActivity: DetailedActivity
    ) {
        binding.upsellBookingDetails.bookingDetailsComponents?.let { components ->

            components.removeAllViews()

            if (needToShowBadges) {
                // Badges are the names listed in the first experience's own experiences; a missing
                // first experience gives an empty list.
                val badgesToShow = selectedActivity.experiences.firstOrNull()?.experiences.orEmpty()

                badgesToShow.forEach { badgeName ->
                    val badgeView = ComponentViewFactory.createExperienceView(
                        nodeName = badgeName,
                        context = this
                    )
                    components.addView(badgeView)
                }
            }
        }
    }
    private fun setupRecycler() {
        setupRestrictionsList()
    }

    /**
     * Like the error collector, this first restores the loading view and the breakdown button,
     * then chooses the dialog by error code. Unknown codes go to the base class.
     */
    override fun showError(error: AppError) {
        binding.syneVanDetailsLoadingView.goneIf(false)
        binding.syneVanDetailsActionBarIncluded.activityDetailsPriceBreakdownOpenButton.show()
        binding.syneVanDetailsLoadingView.stop()

        when (error.errorCode) {
            ERROR_BOOKING_NOT_AVAILABLE_CODE -> {
                showMessage(
                    getString(R.string.error_title_booking_availability),
                    getString(R.string.BK001),
                    getString(R.string.ok),
                    null,
                    true,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    },
                    null
                )
            }

            ERROR_CANCELLATION_CODE -> {
                showMessage(
                    getString(error.title),
                    getString(R.string.BK001),
                    getString(R.string.ok),
                    null,
                    false,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        model.onResume()
                    },
                    null
                )
            }

            else -> super.showError(error)
        }
    }

    /**
     * Only Closed is handled here: the loading view is released and the expiry web view action
     * runs. Returning false passes every other event on.
     */
    override fun createBehaviourFactory(): BehaviourProvider = ActivityBehaviourProvider(this) { event ->
        when (event) {
            is NavigationEvent.Closed -> {
                binding.syneVanDetailsLoadingView.release()
                ExpiryWebViewAction(this).execute()
                true
            }

            else -> false
        }
    }

    override fun createModel(): SyneVanDetailsViewModel {
        // The factory lambda runs only when no model is stored for this activity yet, so a
        // recreated activity gets the same model back.
        return ViewModelProviders.of(
            this,
            ViewModelFactory {
                SyneVanDetailsViewModel(application = application)
            }
        ).get(SyneVanDetailsViewModel::class.java)
    }

    /**
     * Back navigation is swallowed while a booking is in progress.
     */
    override fun onBackPressed() {
        if (model.isNotBookingInProgress()) {
            super.onBackPressed()
        }
    }

    /**
     * Order matters: the binding must exist before any setup reads it, and views must be set up
     * before observers start pushing state into them.
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySyneVanDetailsBinding.inflate(layoutInflater)
        setupContent()
        setupBottomBar()
        setupViews()
        setupRecycler()
        observeScreenEvents()
    }

    /**
     * The binding is not cleared here. The price breakdown controller is cleared and set to null
     * so later close events cannot use it.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.syneVanDetailsLoadingView.release()
        logger?.clear()
        logger = null
    }

    override fun onResume() {
        super.onResume()
        // A screen view event is sent on every resume, so returning to this screen counts again.
        lifecycleScope.launch {
            eventBus.sendEvent(BookingConfirmationScreenView())
        }
    }

    companion object {
        private const val ERROR_BOOKING_NOT_AVAILABLE_CODE = "BDNA001"
        private const val ERROR_CANCELLATION_CODE = "BBB001"
    }
}
