/*
 * Shows the booking confirmation screen after an upsell checkout and fills its sections from
 * LiveData that the view model exposes. onCreate inflates the view binding first and then sets up
 * scrolling, observers, click streams, the restrictions list and layout transitions, in that
 * order, because each of these steps reads the binding. Each emission of the combined state
 * rebuilds the booking sections, and a separate locale-dependent stream drives the free
 * cancellation block. Two flags held in the activity track whether restrictions and supplemental
 * charges are expanded. Back presses and close clicks go to the view model, and a navigation
 * failure sends the user to a tab through the injected listener.
 */
package com.norvino.beneficiary.booking.checkout.upsellsuccessdetails.activities

import org.threeten.bp.LocalDateTime
import activity.model.Activity2
import android.animation.LayoutTransition
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.availability.computeActivityPrice
import app.navigation3.ActivityBehaviourProvider
import app.navigation3.BehaviourProvider
import app.booking2.ComponentViewFactory
import app.booking2.formatEndDate
import app.booking2.formatStartDate
import app.booking2.PushNotificationFactory
import app.booking2.RestrictionsAdapter
import app.booking2.BaseViewModelFactory
import app.booking2.toRestrictionInfos
import app.checkout3.CheckoutDetailsData
import app.checkout3.UserInfo
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.core.utils.throttledClicks
import com.norvino.beneficiary.booking.checkout.base.BaseNorvinoBehaviourActivity
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalRestrictions
import app.contact.ContactAdapter
import app.contact.PartnerContactColored
import app.ui.binding.ActivityUpsellSuccessDetailsBinding
import app.deeplink3.NavigationEvent
import ui.navigation.NavigationListener
import org.koin.android.ext.android.inject
import partner.model.PartnerContactLegacy
import resources.R
import app.availability.ServiceSlot
import app.support.toSpannedHtml
import app.navigation.tabs.TabType
import app.booking.upsell.UpsellSuccessDetailsViewModel
import app.util.daysBetween
import app.util.formatDefault
import app.util.letIfAllNotNull2
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter
import app.util.replaceKeyValue
import java.math.BigDecimal
import java.util.Locale

/**
 * The base class supplies model from createModel and the screen behaviour from
 * createBehaviourFactory; every show and setup method below reads model or binding.
 */
class UpsellSuccessDetailsActivity : BaseNorvinoBehaviourActivity<UpsellSuccessDetailsViewModel>() {
    /**
     * Stays null until onCreate inflates the layout, so the binding getter throws if anything
     * reads it before that point.
     */
    private var _binding: ActivityUpsellSuccessDetailsBinding? = null
    val binding: ActivityUpsellSuccessDetailsBinding get() = _binding!!

    /**
     * Toggle state for the two expandable sections; the click listeners flip it, and
     * showRestrictions sets restrictionsExpanded back to false when it shows the read-more button.
     */
    private var supplementalChargesExpanded = false
    private var restrictionsExpanded = false

    /**
     * Resolved lazily by Koin on first use, which happens only when a navigation failure event
     * arrives.
     */
    private val navigationListener: NavigationListener by inject()

    /**
     * One adapter lives for the whole activity: setupRestrictionsRecycler attaches it,
     * showRestrictions refills it and the toggle expands or collapses it.
     */
    private val restrictionsAdapter = RestrictionsAdapter()

    override fun createModel(): UpsellSuccessDetailsViewModel {
        // The factory passes the application and the current system notification permission to the
        // view model; ViewModelProviders reuses an existing instance across configuration changes,
        // so the factory runs only when no instance exists yet.
        val factory =
            BaseViewModelFactory {
                val application = application
                UpsellSuccessDetailsViewModel(
                    application,
                    NotificationManagerCompat
                        .from(application)
                        .areNotificationsEnabled(),
                )
            }

        return ViewModelProviders.of(this, factory).get(UpsellSuccessDetailsViewModel::class.java)
    }

    /**
     * Returns true only for NavigationEvent.Failure, marking it as handled after routing to
     * TabType.TabFour; every other event returns false.
     */
    override fun createBehaviourFactory(): BehaviourProvider =
        ActivityBehaviourProvider(this) { screenEvent ->
            when (screenEvent) {
                is NavigationEvent.Failure -> {
                    Log.d("UpsellSuccessDetails", "Going to the homepage screen..")
                    navigationListener.navigate(TabType.TabFour)
                    true
                }
                else -> false
            }
        }

    /**
     * super is not called, so Back does not finish the activity here; the view model's
     * onOpenHomepage decides what happens next.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        model.onOpenHomepage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before setContentView and before every setup call below, because all
        // of them dereference binding.
        _binding = ActivityUpsellSuccessDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupScrollListener()
        // The LiveData observers are registered with this activity as owner, so they deliver
        // nothing until the activity is started; by then setupRestrictionsList has attached the
        // restrictions adapter.
        observeData()
        setupInteractions()
        setupRestrictionsList()
        setupLayoutTransitions()
    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume because the user can change notification permission in system
        // settings while the screen is in the background; the view model then works with the
        // current value rather than the one from creation.
        val notificationsEnabled = NotificationManagerCompat.from(application).areNotificationsEnabled()
        model.setNotificationsEnabled(notificationsEnabled)
    }

    private fun setupScrollListener() {
        // The close icon stays white while it still lies fully over the header and turns black
        // after that; with a 300 px header and a 48 px button, scrollY up to 252 gives white and
        // 253 or more gives black.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY + binding.upsellSuccessCloseButton.height <= binding.header.height) {
                binding.upsellSuccessCloseButton.setColorFilter(
                    this.getColor(
                        android.R.color.white,
                    ),
                )
            } else {
                binding.upsellSuccessCloseButton.setColorFilter(
                    this.getColor(
                        android.R.color.black,
                    ),
                )
            }
        }
    }

    private fun observeData() {
        // Each emission carries the activity, the booking details and a nullable locale, and every
        // section is redrawn from that single emission.
        model.getCombinedStateLive().observe(this) { (activity, bookingDetails, locale) ->
            updateBookingStatus(bookingDetails)

            // The sections below take act and book from letIfAllNotNull2; the booking status above
            // is updated before this call.
            letIfAllNotNull2(activity, bookingDetails) { act, book ->
                showActivityInfo(act)
                // showSupplementalCharges and showPlusPrice both set separatorComponents, and
                // showPlusPrice runs later, so its visibility choice is the one that remains.
                showSupplementalCharges(act.partner.supplementalCharges)
                showRestrictions(LocalRestrictions(bookingDetails.detailedActivity.experienceAvailabilityRestrictions))
                showDates(bookingDetails, locale)
                // Only this call falls back to the default locale here; showDates and
                // showPlusPrice receive the nullable locale and resolve it themselves.
                showGuestsAndBreakfast(bookingDetails, locale ?: Locale.getDefault())
                showRequirements(bookingDetails)
                showUserInfo(bookingDetails.isTotalPriceFinal, book.userInfo)
                showPlusPrice(bookingDetails, locale)

                // Use replaceKeyValue to substitute the BrandName variable in the String ID
                binding.importantInformationValue.text = getString(
                    R.string.upsell_success_screen_note_message,
                ).replaceKeyValue("brand", "Voyaro")
            }
        }
        // createDialog may return null, in which case no dialog is shown; the dialog is added with
        // a null tag.
        model.getDateAvailabilityLive().observe(this) { availability ->
            Log.v("UpsellSuccessDetails", "Displaying push notification dialog. Current availability: $availability")
            PushNotificationFactory
                .createDialog(availability)
                ?.show(supportFragmentManager, null)
        }
        model.getCloseEvents().observe(this) {
        }
        // The pair holds nullable cancellation info and its locale; a null info shows the loading
        // bar instead of the policy views.
        model.getCurrentLocaleInfo().observe(this) { pair ->
            pair.let { (info, locale) ->
                info?.let {
                    // If the booking is not cancellable anymore hides free cancelling section
                    if (it.isCancellable.not()) binding.includedBookingDetails.freeCancellationComponent.root.hide()

                    // Display the free cancelling message and policy
                    val finalDate = it.cancellationFinalDate
                    // All three conditions must hold: a final date exists, the booking is still
                    // cancellable and daysUntil is not negative, so daysUntil 0 still shows the
                    // block.
                    if (finalDate != null && it.isCancellable && it.daysUntil >= 0) {
                        setFreeCancellationVisibility(View.VISIBLE)
                        binding.includedBookingDetails.freeCancellationComponent.loadingBar
                            .hide()

                        val message = getString(R.string.free_cancelling_message)
                        // formatDefault may give null for this locale, and a hyphen string is
                        // shown in its place.
                        val finalDateString =
                            finalDate.formatDefault(locale) ?: getString(R.string.hyphen)
                        binding.includedBookingDetails.freeCancellationComponent.infoText.text =
                            message
                                .replaceKeyValue("booking_date", finalDateString)
                                .toSpannedHtml()
                        // Hide the free cancelling message when the final cancellation date has passed
                        if (finalDate.isBefore(LocalDateTime.now())) {
                            // Only the text is hidden once the final date is past; the icon and
                            // policy button set visible above stay visible.
                            binding.includedBookingDetails.freeCancellationComponent.infoText.hide()
                        }
                    }
                }
                // Otherwise hide the free cancelling message and policy
                    ?: run {
                        // With no info yet, the info views are hidden and the loading bar is shown
                        // in their place.
                        setFreeCancellationVisibility(View.GONE)
                        binding.includedBookingDetails.freeCancellationComponent.loadingBar
                            .show()
                    }
            }
        }
    }

    private fun setupInteractions() {
        // Click streams are handed to the view model first; the two toggles only change local
        // state and views.
        bindClickActions()
        setupRestrictionsToggle()
        setupSupplementalToggle()
    }

    private fun updateBookingStatus(checkoutDetails: CheckoutDetailsData) {
        // The status comes from featureFlags using the booking date range and the availability
        // items, and showGuestsAndBreakfast resolves the same status again for its price row.
        val bookingStatus =
            model.featureFlags.resolveAvailabilityStatus(
                checkoutDetails.bookingDateRange,
                checkoutDetails.detailedActivity.availability.items,
            )

        // Provisional gives the pending colour, clock icon and pending texts, Available gives the
        // success set, and Unavailable or null leave the header as it was inflated.
        when (bookingStatus) {
            ServiceSlot.Provisional -> {
                binding.header.setBackgroundColor(
                    ContextCompat.getColor(
                        this@UpsellSuccessDetailsActivity,
                        R.color.colorPendingBooking,
                    ),
                )
                binding.icon.setImageResource(R.drawable.ic_confirmation_clock)
                binding.title.text = getString(R.string.upsell_success_pending_tile)
                binding.message.text = getString(R.string.upsell_success_pending_message)
            }
            ServiceSlot.Available -> {
                binding.header.setBackgroundColor(
                    ContextCompat.getColor(
                        this@UpsellSuccessDetailsActivity,
                        R.color.colorSuccess,
                    ),
                )
                binding.icon.setImageResource(R.drawable.ic_confirmation_tick)
                binding.title.text = getString(R.string.upsell_success_confirmed_tile)
                binding.message.text = getString(R.string.upsell_success_confirmed_message)
            }
            ServiceSlot.Unavailable, null -> {
                // no-op
            }
        }
    }

    private fun setupLayoutTransitions() {
        // set transition for animating the changes for entire scroll view
        binding.contentLayout.layoutTransition =
            binding.contentLayout.layoutTransition.apply {
                // Turning on CHANGING animates size changes of the container itself when children
                // show or hide, such as expanding restrictions or supplemental details.
                enableTransitionType(LayoutTransition.CHANGING)
            }
        binding.includedBookingDetails.root.layoutTransition =
            binding.includedBookingDetails.root.layoutTransition.apply {
                enableTransitionType(LayoutTransition.CHANGING)
            }

        // The decorator attaches itself to the scroll view when it is constructed, so the instance
        // does not need to be kept.
        VerticalOverScrollBounceEffectDecorator(ScrollViewOverScrollDecorAdapter(binding.scrollView))
    }

    private fun setupRestrictionsList() {
        setupRestrictionsRecycler()
    }

    private fun bindClickActions() {
        // Throttled streams limit repeated taps; the view model handles both closing and opening
        // the cancellation policy.
        model.bindClicks(
            closeButtonClick = binding.upsellSuccessCloseButton.throttledClicks(),
            cancellationPolicyClick =
            binding.includedBookingDetails.freeCancellationComponent.policyButton.throttledClicks(),
        )
    }

    private fun showActivityInfo(activity: Activity2.DetailedActivity) {
        binding.includedBookingDetails.name.text = activity.name
        // The partner description fills the address field, and an empty string is used when it is
        // null.
        binding.includedBookingDetails.addressText.text =
            activity.partner.description.orEmpty()
        // Contacts are built from the first partner contact only.
        activity.partner.contacts?.let { partnerContacts ->
            partnerContacts.firstOrNull()?.let { partnerContact ->
                binding.includedBookingDetails.contactsRecycler.setGoneUnlessVisible(
                    partnerContacts.isNotEmpty(),
                )

                // A new layout manager and adapter are set on every emission, so the list is
                // rebuilt rather than updated.
                binding.includedBookingDetails.contactsRecycler.layoutManager =
                    LinearLayoutManager(this)
                binding.includedBookingDetails.contactsRecycler.adapter =
                    ContactAdapter().also { adapter ->
                        adapter.submitList(
                            buildList {
                                // Each non-null field of the contact adds one row, in the order
                                // phone, email, website; a contact with a phone and a website
                                // yields two rows.
                                partnerContact.phoneNumber?.let {
                                    add(
                                        PartnerContactColored(
                                            PartnerContactLegacy(
                                                PartnerContactLegacy.ContactType.PHONE_NUMBER,
                                                it,
                                            ),
                                            R.color.text_medium,
                                        ),
                                    )
                                }
                                partnerContact.emailAddress?.let {
                                    add(
                                        PartnerContactColored(
                                            PartnerContactLegacy(
                                                PartnerContactLegacy.ContactType.EMAIL,
                                                it,
                                            ),
                                            R.color.text_medium,
                                        ),
                                    )
                                }
                                // The website row uses the primary colour, while phone and email
                                // rows use the medium text colour.
                                partnerContact.website?.let {
                                    add(
                                        PartnerContactColored(
                                            PartnerContactLegacy(
                                                PartnerContactLegacy.ContactType.WEBSITE,
                                                it,
                                            ),
                                            R.color.colorPrimary,
                                        ),
                                    )
                                }
                            },
                        )
                    }
            }
        }
    }

    private fun setupRestrictionsRecycler() {
        binding.includedBookingDetails.restrictions.recyclerView.itemAnimator =
            DefaultItemAnimator().apply {
                // Turning off change animations stops rows from cross-fading when setExpanded
                // refreshes the list.
                supportsChangeAnimations = false
            }
        binding.includedBookingDetails.restrictions.recyclerView.adapter = restrictionsAdapter
    }

    private fun setupRestrictionsToggle() {
        binding.includedBookingDetails.restrictions.button.setOnClickListener {
            // Each tap flips the flag, swaps the label between the more and less strings and tells
            // the adapter to expand or collapse, so flag, label and adapter stay in step.
            when (restrictionsExpanded) {
                true -> {
                    restrictionsExpanded = false
                    binding.includedBookingDetails.restrictions.button.text =
                        getString(
                            R.string.ALA_restrictions_more,
                        )
                    restrictionsAdapter.setExpanded(false)
                }
                false -> {
                    restrictionsExpanded = true
                    binding.includedBookingDetails.restrictions.button.text =
                        getString(
                            R.string.ALA_restrictions_less,
                        )
                    restrictionsAdapter.setExpanded(true)
                }
            }
        }
    }

    private fun setupSupplementalToggle() {
        binding.includedBookingDetails.supplementalCharges.button.setOnClickListener {
            // Same flip pattern as the restrictions toggle, but here the details text view itself
            // is shown or hidden instead of going through an adapter.
            when (supplementalChargesExpanded) {
                true -> {
                    supplementalChargesExpanded = false
                    binding.includedBookingDetails.supplementalCharges.button.text =
                        getString(
                            R.string.supplemental_charges_details_view,
                        )
                    binding.includedBookingDetails.supplementalCharges.details
                        .hide()
                }
                false -> {
                    supplementalChargesExpanded = true
                    binding.includedBookingDetails.supplementalCharges.button.text =
                        getString(
                            R.string.supplemental_charges_details_hide,
                        )
                    binding.includedBookingDetails.supplementalCharges.details
                        .show()
                }
            }
        }
    }

    /**
     * Applies one visibility to the icon, the text and the policy button together; the loading bar
     * is left to the callers because it always takes the opposite state.
     */
    private fun setFreeCancellationVisibility(visibility: Int) {
        binding.includedBookingDetails.freeCancellationComponent.infoIcon.visibility =
            visibility
        binding.includedBookingDetails.freeCancellationComponent.infoText.visibility =
            visibility
        binding.includedBookingDetails.freeCancellationComponent.policyButton.visibility =
            visibility
    }

    private fun showSupplementalCharges(supplementalCharges: String?) {
        // A null value hides the section and its separator; a non-blank value shows both, puts the
        // HTML intro above and places the raw charges text in the details.
        supplementalCharges?.let { charges ->
            if (charges.isNotBlank()) {
                binding.includedBookingDetails.supplementalCharges.root.show()
                binding.includedBookingDetails.separatorComponents.show()
                binding.includedBookingDetails.supplementalCharges.intro.text =
                    getString(R.string.supplemental_charges_intro).toSpannedHtml()
                binding.includedBookingDetails.supplementalCharges.details.text =
                    charges
            }
        } ?: run {
            binding.includedBookingDetails.supplementalCharges.root.hide()
            binding.includedBookingDetails.separatorComponents.hide()
        }
    }

    private fun showRestrictions(restrictions: LocalRestrictions?) {
            (restrictions?.toRestrictionInfos() ?: emptyList()).let { restrictionsInfo ->
                if(restrictionsInfo.isNotEmpty()) {
                    binding.includedBookingDetails.restrictions.root.show()
                    binding.includedBookingDetails.restrictionsTopSeparator.show()
                    // The read-more button appears only for more than three items; with five items
                    // the list starts collapsed and the button reads more, with three the button
                    // is hidden.
                    val showReadMore = restrictionsInfo.size > 3
                    restrictionsAdapter.setItems(restrictionsInfo)
                    // Every emission collapses the list again, so a new data set never keeps an
                    // earlier expanded state in the adapter.
                    restrictionsAdapter.setExpanded(false)
                    if (showReadMore) {
                        restrictionsExpanded = false
                        binding.includedBookingDetails.restrictions.button.show()
                        binding.includedBookingDetails.restrictions.button.text =
                            getString(R.string.ALA_restrictions_more)
                    } else {
                        binding.includedBookingDetails.restrictions.button.hide()
                    }
                } else{
                    binding.includedBookingDetails.restrictions.root.hide()
                    binding.includedBookingDetails.restrictionsTopSeparator.hide()
                }
        }
    }

    private fun showDates(bookingDetails: CheckoutDetailsData, locale: Locale?) {
        // Start and end dates are formatted by the CheckoutDetailsData extensions with the
        // nullable locale and then capitalized.
        binding.includedBookingDetails.checkInValue.text =
            bookingDetails
                .formatStartDate(locale)
                .capitalize()
        binding.includedBookingDetails.checkOutValue.text =
            bookingDetails.formatEndDate(locale).capitalize()
    }

    private fun showPlusPrice(bookingDetails: CheckoutDetailsData, locale: Locale?) {
        // compareTo ignores scale, so 0.00 counts as zero and hides the block; only an amount
        // above zero shows the included-price title, the formatted price and both separators.
        if (bookingDetails.detailedActivity.price.amount.compareTo(BigDecimal.ZERO) > 0) {
            binding.includedBookingDetails.plusExchangeFees.title.text =
                getString(R.string.plus_included_price_title).replaceKeyValue("brand", "Voyaro")
            binding.includedBookingDetails.plusExchangeFees.price.text =
                bookingDetails.detailedActivity.price.formatCurrency(locale ?: Locale.getDefault())
            binding.includedBookingDetails.separatorIncludedComponents.show()
            binding.includedBookingDetails.plusExchangeFees.root.show()
            binding.includedBookingDetails.separatorComponents.show()
        } else {
            binding.includedBookingDetails.separatorIncludedComponents.hide()
            binding.includedBookingDetails.plusExchangeFees.root.hide()
            binding.includedBookingDetails.separatorComponents.hide()
        }
    }

    private fun showGuestsAndBreakfast(bookingDetails: CheckoutDetailsData, locale: Locale) {
        val peopleNumber = bookingDetails.detailedActivity.peopleNumber

        // The trimmed text is compared, so " 1 " takes the singular string and "2" takes the
        // plural template with people_number replaced.
        binding.includedBookingDetails.guestsLabel.text =
            if (peopleNumber.trim() == "1") {
                getString(R.string.for_1_guest)
            } else {
                val resource = getString(R.string.for_amount_guest)
                resource.replaceKeyValue("people_number", peopleNumber)
            }

        binding.includedBookingDetails.includedComponents.takeIf { it != null }?.let {
            val isPlusActivity = !bookingDetails.detailedActivity.experiences.isEmpty()
            val nightsCount =
                letIfAllNotNull2(
                    bookingDetails.bookingDateRange.start,
                    bookingDetails.bookingDateRange.end,
                ) { checkIn, checkOut -> checkIn.daysBetween(checkOut) } ?: 0
            // A stay is long only when its nights exceed includedNights; with 3 nights and 2
            // included it is long, and with 2 and 2 it is not.
            val isLongStay =
                (nightsCount) >
                    bookingDetails.includedNights
            val isBreakfastSupported = bookingDetails.detailedActivity.price.amount > BigDecimal.ZERO
            val melveToQuantity = bookingDetails.melveTo

            // The included label, its separator, the guests label and the container are all shown
            // or hidden together on whether the activity has experiences.
            binding.includedBookingDetails.includedLabel.setGoneUnlessVisible(
                isPlusActivity,
            )
            binding.includedBookingDetails.separatorIncludedComponentsSeparator.setGoneUnlessVisible(
                isPlusActivity,
            )
            binding.includedBookingDetails.guestsLabel.setGoneUnlessVisible(isPlusActivity)
            binding.includedBookingDetails.includedComponents.setGoneUnlessVisible(
                isPlusActivity,
            )

            // The container is cleared first, so repeated emissions do not add duplicate views.
            binding.includedBookingDetails.includedComponents.removeAllViews()

            if (isPlusActivity) {
                // Only the first experience group is used, and each of its experiences becomes one
                // view from ComponentViewFactory.
                val experienceList = bookingDetails.detailedActivity.experiences.firstOrNull()
                val experiences = experienceList?.experiences ?: emptyList()

                experiences.forEach { experience ->
                    val view =
                        ComponentViewFactory.createExperienceView(experience, this)
                    binding.includedBookingDetails.includedComponents.addView(view)
                }
            }

            val checkIn = bookingDetails.bookingDateRange.start
            val checkOut = bookingDetails.bookingDateRange.end
            val activityAvailability = bookingDetails.detailedActivity.availability.items
            val bookingState =
                model.featureFlags.resolveAvailabilityStatus(
                    bookingDetails.bookingDateRange,
                    activityAvailability,
                )

            // The price row is added only for a long stay with both dates present and a non-null
            // resolved booking state.
            if (isLongStay && checkIn != null && checkOut != null && bookingState != null) {
                val offerString =
                    if (melveToQuantity == 1) {
                        getString(R.string.offer_extra_night_breakfast)
                    } else {
                        getString(R.string.offer_extra_nights_breakfast)
                            .replaceKeyValue("extra_nights_number", melveToQuantity.toString())
                    }
                val activityTotalPrice =
                    computeActivityPrice(
                        dateRange = bookingDetails.bookingDateRange,
                        activity = bookingDetails.detailedActivity,
                    )
                // formattedPrice is null when computeActivityPrice returns null, and the row is
                // still added with the offer text.
                val view =
                    ComponentViewFactory.createPriceView(
                        formattedPrice =
                            activityTotalPrice?.formatCurrency(
                                locale = locale,
                            ),
                        componentText = offerString,
                        context = this,
                    )
                binding.includedBookingDetails.includedComponents.addView(view)
            }
        }
    }

    private fun showRequirements(bookingDetails: CheckoutDetailsData) {
        // Name, phone and email come straight from the booking's user info, with no fallback text.
        binding.includedBookingDetails.personalNameValue.text =
            bookingDetails.userInfo.fullName

        binding.includedBookingDetails.personalPhoneValue.text =
            bookingDetails.userInfo.formattedPhoneNumber

        binding.includedBookingDetails.personalEmailValue.text =
            bookingDetails.userInfo.email

        val requirements = bookingDetails.additionalRequirements
        // Null or blank requirements show the empty placeholder text, and the group below is then
        // hidden.
        binding.includedBookingDetails.specialRequestsValue.text =
            requirements.takeIf { !it.isNullOrBlank() } ?: getString(
                R.string.additional_requirement_empty,
            )

        val hasRequirements = !requirements.isNullOrBlank()
        binding.includedBookingDetails.specialRequestsGroup.setGoneUnlessVisible(
            hasRequirements,
        )

        // Use replaceKeyValue to substitute the partner name
        binding.includedBookingDetails.specialRequestsPartnerText.text =
            getString(R.string.special_requirement_extra_info)
                .replaceKeyValue("partner_name", bookingDetails.detailedActivity.partner.name)
    }

    private fun showUserInfo(isFinalPrice: Boolean, userInfo: UserInfo) {
        // The billing group is shown only when the total price is final; otherwise it is hidden
        // and its values are left unset.
        if (isFinalPrice) {
            binding.includedBookingDetails.billingGroup.setGoneUnlessVisible(true)
            // The layout has one address line: street and postcode go in it together.
            binding.includedBookingDetails.billingAddressValue.text =
                userInfo.userBillingDetailsInfo.formattedAddress
            binding.includedBookingDetails.billingPhoneValue.text = userInfo.formattedPhoneNumber
            binding.includedBookingDetails.billingEmailValue.text = userInfo.email
        } else {
            binding.includedBookingDetails.billingGroup.setGoneUnlessVisible(false)
        }
    }

    companion object
}
