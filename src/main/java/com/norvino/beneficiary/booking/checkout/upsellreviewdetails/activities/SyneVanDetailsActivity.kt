/*
 * Shows a booking review screen. It inflates a view binding, wires button clicks that forward to
 * the view model, and then fills the screen from the model's streams: activity and partner
 * details, dates, guests, badges, restrictions, supplemental charges, free cancellation info,
 * personal and billing data, and the total price. Data flows one way, from model streams into the
 * bind methods, and user actions go back only as model calls. A loading view appears on booking
 * dialog events and is hidden again by both error paths, the error flow collector and showError.
 * The onCreate order matters: the binding must be inflated before anything reads it, and observers
 * are registered last.
 */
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
import app.availability.ServiceSlot
import app.booking2.ComponentViewFactory
import app.booking2.RestrictionsAdapter
import app.booking2.BaseViewModelFactory
import app.booking2.applyStyle
import app.booking2.distinctUntilChanged
import app.booking2.formatEndDate
import app.booking2.formatStartDate
import app.booking2.toRestrictionInfos
import app.checkout3.CheckoutDetailsData
import com.norvino.beneficiary.booking.checkout.base.BaseNorvinoBehaviourActivity
import androidx.core.view.isVisible
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.onThrottledClick
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalRestrictions
import app.ui.binding.ActivitySyneVanDetailsBinding
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter
import app.util.formatDefault
import app.util.letIfAllNotNull3
import app.util.letIfAllNotNull2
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
import app.navigators.ExpiryWebViewAction
import org.threeten.bp.LocalDateTime

class SyneVanDetailsActivity :
    BaseNorvinoBehaviourActivity<SyneVanDetailsViewModel>() {

    /**
     * Holds the inflated binding. It is null until onCreate inflates it and is never reset
     * afterwards.
     */
    private var _binding: ActivitySyneVanDetailsBinding? = null
    /**
     * Every setup and bind method reads through this accessor, so it throws if used before
     * onCreate has inflated the binding.
     */
    val binding: ActivitySyneVanDetailsBinding
        get() = _binding!!

    /**
     * Stays true for the rest of the activity once set. The first booking dialog event does the
     * full loading container setup, and later events only restart its animations.
     */
    private var setupDone = false

    /**
     * Tracks the supplemental charges toggle. It decides both the button text and whether the
     * details view is shown.
     */
    private var supplementalChargesExpanded = false
    /**
     * Tracks the restrictions toggle. bindRestrictions resets it to false whenever it loads more
     * than three restrictions, so it matches the adapter, which it sets collapsed.
     */
    private var restrictionsExpanded = false
    private val eventBus: AnalyticsEventHandler by inject()
    /**
     * A single adapter shared by three methods: setupRestrictionsList attaches it, the toggle
     * expands or collapses it, and bindRestrictions replaces its items.
     */
    private val restrictionsAdapter = RestrictionsAdapter()

    /**
     * Built with the activity's fragment manager and shown into fragmentContainer on close events.
     * onDestroy clears it and sets it to null, so later close events do nothing through the safe
     * call.
     */
    private var logger: PriceBreakdownSheetController? = PriceBreakdownSheetController(
        tag = "SyneVanDetailsActivity",
        manager = supportFragmentManager
    )

    /**
     * Only registers listeners. The binding is read again only when a click happens.
     */
    private fun setupViews() {
        setupPrimaryClicks()
        setupRestrictionsToggle()
        setupSupplementalToggle()
    }

    /**
     * The button label depends on refundability: a refundable booking gets upsell_review_button,
     * any other gets booking_select_experience. The bounce decorator is created for the scroll
     * view and not kept.
     */
    private fun setupBottomBar() {
        binding.includedActionBar.root.show()
        binding.includedActionBar.actionBarStayGroup.show()
        binding.includedActionBar.priceBreakdownOpenButton.show()
        binding.includedActionBar.stayButton.isEnabled = true

        binding.includedActionBar.stayButton.text = getString(
            if (model.isRefundable()) {
                R.string.upsell_review_button
            } else {
                R.string.booking_select_experience
            }
        )

        VerticalOverScrollBounceEffectDecorator(ScrollViewOverScrollDecorAdapter(binding.scrollView))
    }

    /**
     * The binding root must become the content view before setSupportActionBar uses the toolbar
     * inside it.
     */
    private fun setupContent() {
        setContentView(binding.root)
        setupToolbar()
        enableLayoutTransitions()
    }

    /**
     * Enables CHANGING transitions on the content layout and the booking details container, so
     * expanding restrictions or supplemental details animates the size change. Both containers
     * must already carry a LayoutTransition from the layout, since the getter result is used
     * without a null check.
     */
    private fun enableLayoutTransitions() {
        val addFormLayoutTransition = binding.contentLayout.layoutTransition
        addFormLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.contentLayout.layoutTransition = addFormLayoutTransition

        val container = binding.includedBookingDetails.root
        val getOrientationLayoutTransition = container.layoutTransition
        getOrientationLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        container.layoutTransition = getOrientationLayoutTransition
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.applyStyle()
    }

    /**
     * Maps buttons to model calls: the stay button to onPayNowClicked, the policy button to
     * onContinueClicked, the breakdown button to dismissDialog. Each goes through
     * onThrottledClick.
     */
    private fun setupPrimaryClicks() {
        binding.includedActionBar.stayButton.onThrottledClick {
            model.onPayNowClicked()
        }
        binding.includedBookingDetails.freeCancellationComponent.policyButton.onThrottledClick {
            model.onContinueClicked()
        }
        binding.includedActionBar.priceBreakdownOpenButton.onThrottledClick {
            model.dismissDialog()
        }
    }

    /**
     * Change animations are turned off so toggling the expanded state rebinds rows without a
     * cross-fade.
     */
    private fun setupRestrictionsList() {
        binding.includedBookingDetails.restrictions.recyclerView.apply {
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
            adapter = restrictionsAdapter
        }
    }

    /**
     * Flips the state. Expanding sets the "less" text and shows all items; collapsing sets the
     * "more" text and goes back to the collapsed list.
     */
    private fun setupRestrictionsToggle() {
        binding.includedBookingDetails.restrictions.button.setOnClickListener {
            if (restrictionsExpanded) {
                restrictionsExpanded = false
                binding.includedBookingDetails.restrictions.button.text =
                    getString(R.string.ALA_restrictions_more)
                restrictionsAdapter.setExpanded(false)
            } else {
                restrictionsExpanded = true
                binding.includedBookingDetails.restrictions.button.text =
                    getString(R.string.ALA_restrictions_less)
                restrictionsAdapter.setExpanded(true)
            }
        }
    }

    /**
     * The same flip pattern as the restrictions toggle, but it shows or hides the details view
     * directly instead of going through an adapter.
     */
    private fun setupSupplementalToggle() {
        binding.includedBookingDetails.supplementalCharges.button.setOnClickListener {
            if (supplementalChargesExpanded) {
                supplementalChargesExpanded = false
                binding.includedBookingDetails.supplementalCharges.button.text =
                    getString(R.string.supplemental_charges_details_view)
                binding.includedBookingDetails.supplementalCharges.details.hide()
            } else {
                supplementalChargesExpanded = true
                binding.includedBookingDetails.supplementalCharges.button.text =
                    getString(R.string.supplemental_charges_details_hide)
                binding.includedBookingDetails.supplementalCharges.details.show()
            }
        }
    }

    /**
     * Applies one visibility to the icon, the text and the policy button together. The component
     * root and its loading bar are handled separately by the callers.
     */
    private fun setFreeCancellationVisibility(visibility: Int) {
        binding.includedBookingDetails.freeCancellationComponent.infoIcon.visibility = visibility
        binding.includedBookingDetails.freeCancellationComponent.infoText.visibility = visibility
        binding.includedBookingDetails.freeCancellationComponent.policyButton.visibility = visibility
    }

    private fun observeScreenEvents() {
        // Only distinct values trigger a rebind. A null state is skipped, so the last bound
        // details stay on screen.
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

        // Each event shows the loading container and hides the breakdown button. The first event
        // runs showLoadingScreen and setup(true); later events only call startAnimations.
        model.bookingDialogEvents.observe(this) {
            // The loading view shows while the booking runs; the error paths hide it again.
            binding.loadingContainer.isVisible = true
            binding.includedActionBar.priceBreakdownOpenButton.hide()

            if (!setupDone) {
                setupDone = true
                binding.loadingContainer.showLoadingScreen()
                binding.loadingContainer.setup(setupDone)
            } else {
                binding.loadingContainer.startAnimations()
            }
        }

        // The pay button's enabled state follows canPay and overrides the unconditional enable
        // done in setupBottomBar.
        model.canPay.observe(this) {
            binding.includedActionBar.stayButton.isEnabled = it
        }

        model.localizedUpsellWithLocale.observe(this) { localizedUpsell ->
            val isCancellationVisible =
                localizedUpsell?.let { (upsell, locale) ->
                    val activity = upsell.detailedActivity

                    // A non-cancellable first experience hides the whole component root. Nothing
                    // in this observer shows the root again.
                    val freeCancellation = activity.experiences.firstOrNull()
                    if (freeCancellation != null && !freeCancellation.isCancellable) {
                        binding.includedBookingDetails.freeCancellationComponent.root.hide()
                    }

                    // The first and third arguments are the same first experience: one is used for
                    // isCancellable, the other for the policy days.
                    letIfAllNotNull3(
                        activity.experiences.firstOrNull(),
                        upsell.bookingDateRange.start,
                        activity.experiences.firstOrNull()
                    ) { cancellationPolicyInfo, selectedDate, experienceWithCancellation ->
                        val days = experienceWithCancellation.cancellationPolicyDays ?: 0.0f
                        // Missing policy days count as 0.0, so a cancellable experience with null
                        // days still passes. A value of -1.0 fails the check and leaves the texts
                        // as they were.
                        if (cancellationPolicyInfo.isCancellable && days >= 0.0f) {
                            setFreeCancellationVisibility(View.VISIBLE)
                            binding.includedBookingDetails.freeCancellationComponent.loadingBar.hide()
                            // The deadline is formatted with the upsell's locale. If formatting
                            // gives null, the hyphen string fills the booking_date key instead.
                            val lastCancellationDate = selectedDate.toDateTimeMinusDays(days)
                            binding.includedBookingDetails.freeCancellationComponent.infoText.text =
                                getString(R.string.free_cancelling_message).replaceKeyValue(
                                    key = "booking_date",
                                    value = lastCancellationDate.formatDefault(locale)
                                        ?: getString(R.string.hyphen)
                                ).toSpannedHtml()

                            // The free cancellation period has already ended
                            if (lastCancellationDate.isBefore(LocalDateTime.now())) {
                                // Only the info text is hidden here; the icon and the policy
                                // button stay visible.
                                binding.includedBookingDetails.freeCancellationComponent.infoText.hide()
                            }
                        }
                    }
                }

            // The let block returns null when no upsell has arrived yet, or when the upsell has no
            // experience or no start date; the cancellation texts stay hidden, and the loading
            // indicator shows only while no upsell has arrived.
            if (isCancellationVisible == null) {
                setFreeCancellationVisibility(View.GONE)
                binding.includedBookingDetails.freeCancellationComponent.loadingBar.isVisible =
                    localizedUpsell == null
            }
        }

        // Clears focus first, then shows the breakdown controller in fragmentContainer. Nothing is
        // shown after onDestroy has set the controller to null.
        model.closeEvents.observe(this) {
            currentFocus?.clearFocus()
            logger?.show(binding.fragmentContainer.id)
        }

        // The collector runs in lifecycleScope, so it stops with the activity, and null errors are
        // ignored. For each error it hides the loading view, restores the breakdown button, stops
        // the animations, and shows a non-cancelable alert whose OK button only dismisses it.
        lifecycleScope.launch {
            model.errorFlow.collect { error ->
                error?.let { appError ->
                    binding.loadingContainer.isVisible = false
                    binding.includedActionBar.priceBreakdownOpenButton.show()
                    binding.loadingContainer.stopAnimations()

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
     * The availability status is resolved even when bookingData is null, with a null range and an
     * empty list. It is only used inside the let block, though.
     */
    private fun bindBookingDetails(
        bookingData: CheckoutDetailsData?,
        locale: Locale
    ) {
        val settingsStore = model.settingsStore
        val dateRange = bookingData?.bookingDateRange
        // The list is empty if the activity, its availability or its items are null.
        val availability =
            bookingData?.detailedActivity?.availability?.items.orEmpty()
        val availabilityStatus =
            settingsStore.resolveAvailabilityStatus(
                dateRange = dateRange,
                allAvailability = availability
            )

        // All section binders run only when booking data is present. With null data, every section
        // keeps its previous content.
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
                restrictions = LocalRestrictions(data.detailedActivity.experienceAvailabilityRestrictions)
            )
            bindRequirements(data)
        }
        // The total is written only when both the label and the price are non-null. Otherwise the
        // previous text stays.
        letIfAllNotNull2(
            binding.includedActionBar.totalPayValueLabel,
            bookingData?.totalPrice
        ) { txt, price ->
            txt.text = price.formatCurrency(locale)
        }
    }

    /**
     * Multiplies by the screen density and truncates. For example, 17 dp at density 2.625 gives
     * 44.625, so 44 px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * Handles three cases. Null hides the section and separatorComponents but shows
     * restrictionsTopSeparator. A blank, non-null string changes nothing, so earlier visibility
     * stays. Any other string shows the section and both separators, renders the intro as HTML and
     * sets the details as plain text.
     */
    private fun bindSupplementalCharges(supplementalCharges: String?) {
        if (supplementalCharges != null) {
            if (!supplementalCharges.isBlank()) {
                binding.includedBookingDetails.supplementalCharges.root.show()
                binding.includedBookingDetails.restrictionsTopSeparator.show()
                binding.includedBookingDetails.separatorComponents.show()
                binding.includedBookingDetails.supplementalCharges.intro.text =
                    getString(R.string.supplemental_charges_intro).toSpannedHtml()
                binding.includedBookingDetails.supplementalCharges.details.text =
                    supplementalCharges
            }
        } else {
            binding.includedBookingDetails.supplementalCharges.root.hide()
            binding.includedBookingDetails.restrictionsTopSeparator.show()
            binding.includedBookingDetails.separatorComponents.hide()
        }
    }

    /**
     * Start and end dates get their first character capitalised.
     */
    private fun bindPriceAndGuests(
        bookingData: CheckoutDetailsData,
        locale: Locale
    ) {
        binding.includedBookingDetails.name.text = bookingData.detailedActivity.name
        binding.includedBookingDetails.addressText.text = bookingData.detailedActivity.partner.name
        binding.includedBookingDetails.checkInValue.text = bookingData.formatStartDate(locale).capitalize()
        binding.includedBookingDetails.checkOutValue.text = bookingData.formatEndDate(locale).capitalize()
        binding.includedBookingDetails.guestsLabel.text = getString(R.string.for_amount_guest).replaceKeyValue(
            key = "people_number",
            value = bookingData.detailedActivity.peopleNumber
        )

        val peopleNumber = bookingData.detailedActivity.peopleNumber
        // Only a value that is exactly "1" after trimming gets the singular string. For example, "
        // 1 " gives for_1_guest, while "3" puts 3 into the people_number key of the plural
        // template.
        binding.includedBookingDetails.guestsLabel.text = if (peopleNumber.trim() == "1") {
            getString(R.string.for_1_guest)
        } else {
            getString(R.string.for_amount_guest)
                .replaceKeyValue(
                    key = "people_number",
                    value = peopleNumber
                )
        }
    }

    private fun bindExtras(
        bookingData: CheckoutDetailsData,
        locale: Locale
    ) {
        // Nothing here runs when the binding has no includedComponents view. Otherwise the
        // separator, the included label, the guests label and the components container all follow
        // whether any experience exists.
        binding.includedBookingDetails.includedComponents?.let { components ->
            val isVisible = bookingData.detailedActivity.experiences.isNotEmpty()
            binding.includedBookingDetails.separatorIncludedComponents.isVisible = isVisible
            binding.includedBookingDetails.includedLabel.isVisible = isVisible
            binding.includedBookingDetails.guestsLabel.isVisible = isVisible
            components.isVisible = isVisible
            bindBadges(
                needToShowBadges = isVisible,
                selectedActivity = bookingData.detailedActivity
            )
        }
    }

    private fun bindRestrictions(restrictions: LocalRestrictions?) {
        // Null restrictions and an empty conversion both give an empty list, which hides the
        // section and both separators.
        val restrictionInfos = restrictions?.toRestrictionInfos().orEmpty()

        if (restrictionInfos.isNotEmpty()) {
            binding.includedBookingDetails.restrictions.root.show()
            binding.includedBookingDetails.restrictionsBottomSeparator.show()
            binding.includedBookingDetails.restrictionsTopSeparator.show()

            // The more/less button is needed only for more than three restrictions; with three or
            // fewer it is hidden.
            val shouldShowMoreButton = restrictionInfos.size > 3
            // New items always start collapsed. The button and restrictionsExpanded are reset only
            // when there are more than three items: five items show the button with the "more"
            // text, two items hide it.
            restrictionsAdapter.setItems(newItems = restrictionInfos)
            restrictionsAdapter.setExpanded(showAll = false)

            if (shouldShowMoreButton) {
                restrictionsExpanded = false
                binding.includedBookingDetails.restrictions.button.show()
                binding.includedBookingDetails.restrictions.button.text =
                    getString(R.string.ALA_restrictions_more)
            } else {
                binding.includedBookingDetails.restrictions.button.hide()
            }
        } else {
            binding.includedBookingDetails.restrictions.root.hide()
            binding.includedBookingDetails.restrictionsBottomSeparator.hide()
            binding.includedBookingDetails.restrictionsTopSeparator.hide()
        }
    }

    /**
     * An available slot gets instant booking colours, the green icon at 17 by 17 dp and a quarter
     * margin on top. A provisional slot gets warning colours, the clock icon at wrap content and
     * no top margin. Any other status, null included, leaves the container as it was last set.
     */
    private fun bindInstantBookingStatus(availabilityStatus: ServiceSlot?) {
        if (availabilityStatus == ServiceSlot.Available) {
            binding.instantContainer.strokeColor =
                getColor(R.color.colorInstantBooking)

            binding.instantTitle.setTextColor(
                getColor(R.color.colorInstantBooking)
            )

            binding.instantMessage.setTextColor(
                getColor(R.color.colorInstantBooking)
            )

            binding.instantIcon.setImageDrawable(getDrawable(R.drawable.ic_instant_green))
            binding.instantTitle.text = getString(R.string.upsell_review_confirmed_title)
            binding.instantMessage.text = getString(R.string.upsell_review_confirmed_message)

            // The layout params are changed in place, and the size change is skipped if they are
            // not ConstraintLayout params.
            val layoutParams = binding.instantIcon.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.let {
                it.height = dpToPx(17)
                it.width = dpToPx(17)
                it.topMargin = resources.getDimensionPixelSize(R.dimen.quarter_margin)
            }

        }
        else if (availabilityStatus == ServiceSlot.Provisional) {

            binding.instantContainer.strokeColor =
                getColor(R.color.colorWarning)

            binding.instantTitle.setTextColor(
                getColor(R.color.colorWarningPlus)
            )

            binding.instantMessage.setTextColor(
                getColor(R.color.colorWarningPlus)
            )

            binding.instantIcon.setImageDrawable(getDrawable(R.drawable.ic_clock_yellow))
            binding.instantTitle.text = getString(R.string.upsell_review_confirmation_required_title)
            binding.instantMessage.text = getString(R.string.upsell_review_confirmation_required_message)

            val layoutParams = binding.instantIcon.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.let {
                it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                it.topMargin = 0
            }
        }
    }

    /**
     * The personal name, phone and email are copied straight from userInfo.
     */
    private fun bindRequirements(bookingData: CheckoutDetailsData) {
        val userInfo = bookingData.userInfo
        binding.includedBookingDetails.personalNameValue.text = userInfo.fullName
        binding.includedBookingDetails.personalPhoneValue.text = userInfo.formattedPhoneNumber
        binding.includedBookingDetails.personalEmailValue.text = userInfo.email

        // Blank requirements count as absent, so the placeholder text is shown and the group (the
        // partner's note) is gone.
        val requirements = bookingData.additionalRequirements?.takeIf { it.isNotBlank() }
        binding.includedBookingDetails.specialRequestsValue.text = requirements
            ?: getString(R.string.additional_requirement_empty)

        binding.includedBookingDetails.specialRequestsGroup.isVisible = !requirements.isNullOrBlank()
        // The partner note is filled with the partner's name every time, even while its group is
        // hidden.
        binding.includedBookingDetails.specialRequestsPartnerText.text = getString(R.string.special_requirement_extra_info)
            .replaceKeyValue(
                key = "partner_name",
                value = bookingData.detailedActivity.partner.name
            )

        // Billing details are shown and filled in only when the total price is final.
        if (bookingData.isTotalPriceFinal) {
            binding.includedBookingDetails.billingGroup.isVisible = true
            // Only the billing name and address come from the billing details; the billing phone
            // and email reuse the personal values from userInfo.
            val billingDetails = userInfo.userBillingDetailsInfo
            binding.includedBookingDetails.billingNameValue.text = billingDetails.fullName
            binding.includedBookingDetails.billingAddressValue.text = billingDetails.formattedAddress
            binding.includedBookingDetails.billingPhoneValue.text = userInfo.formattedPhoneNumber
            binding.includedBookingDetails.billingEmailValue.text = userInfo.email
        } else {
            binding.includedBookingDetails.billingGroup.isVisible = false
        }
    }

    /**
     * Removes all views first, so binding again never duplicates badges. When badges are shown, it
     * adds one view for each entry in the first experience's list, and none if there is no
     * experience.
     */
    private fun bindBadges(
        needToShowBadges: Boolean,
        selectedActivity: DetailedActivity
    ) {
        binding.includedBookingDetails.includedComponents?.let { components ->

            components.removeAllViews()

            if (needToShowBadges) {
                val badgesToShow = selectedActivity.experiences.firstOrNull()?.experiences.orEmpty()

                badgesToShow.forEach { badgeName ->
                    val badgeView = ComponentViewFactory.createExperienceView(
                        experience = badgeName,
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
     * Like the error collector, this first hides the loading view and restores the breakdown button,
     * then chooses the dialog by error code. Unknown codes go to the base class.
     */
    override fun showError(error: AppError) {
        binding.loadingContainer.isVisible = false
        binding.includedActionBar.priceBreakdownOpenButton.show()
        binding.loadingContainer.stopAnimations()

        when (error.code) {
            // The availability error uses a fixed title and message, and its OK button only
            // dismisses the dialog.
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

            // The title comes from the error itself as a string resource.
            ERROR_CANCELLATION_CODE -> {
                showMessage(
                    getString(error.title),
                    getString(R.string.BK001),
                    getString(R.string.ok),
                    null,
                    false,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // Unlike the availability dialog, dismissing this one also calls
                        // model.onResume().
                        model.onResume()
                    },
                    null
                )
            }

            else -> super.showError(error)
        }
    }

    /**
     * Only Closed events are handled: loading animations are cancelled, the expiry web view action
     * navigates, and true is returned. Every other event returns false.
     */
    override fun createBehaviourFactory(): BehaviourProvider = ActivityBehaviourProvider(this) { event ->
        when (event) {
            is NavigationEvent.Closed -> {
                binding.loadingContainer.cancelAnimations()
                ExpiryWebViewAction(this).navigate()
                true
            }

            else -> false
        }
    }

    /**
     * The factory lambda runs only when the activity's ViewModel store has no model yet, so a
     * configuration change reuses the existing model.
     */
    override fun createModel(): SyneVanDetailsViewModel {
        return ViewModelProviders.of(
            this,
            BaseViewModelFactory {
                SyneVanDetailsViewModel(application = application)
            }
        ).get(SyneVanDetailsViewModel::class.java)
    }

    /**
     * Back presses are ignored while a booking is in progress.
     */
    override fun onBackPressed() {
        if (model.isNotBookingInProgress) {
            super.onBackPressed()
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated before any of the following calls, because they all read
        // it. Observers are registered last, once the views and the adapter are ready.
        _binding = ActivitySyneVanDetailsBinding.inflate(layoutInflater)
        setupContent()
        setupBottomBar()
        setupViews()
        setupRecycler()
        observeScreenEvents()
    }

    /**
     * The binding is still valid here because it is never reset. The controller is cleared and
     * dropped so later close events cannot use it.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.loadingContainer.cancelAnimations()
        logger?.clear()
        logger = null
    }

    /**
     * Sends the screen view event on every resume, not only the first one, from a coroutine in
     * lifecycleScope.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            eventBus.sendEvent(BookingConfirmationScreenView())
        }
    }

    /**
     * Compared against AppError.code in showError. Any other code falls through to the base class.
     */
    companion object {
        private const val ERROR_BOOKING_NOT_AVAILABLE_CODE = "BDNA001"
        private const val ERROR_CANCELLATION_CODE = "BBB001"
    }
}
