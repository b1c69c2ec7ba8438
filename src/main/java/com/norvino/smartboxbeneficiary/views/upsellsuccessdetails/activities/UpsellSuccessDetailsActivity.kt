/*
 * Shows the details screen after an upsell booking. It reads a FullActivityId and a
 * CurrentActivityBooking from the launching intent, builds UpsellSuccessDetailsViewModel from them
 * and fills the layout from the model's LiveData. onCreate first styles the header from the
 * booking status, then wires scrolling, observers, click handlers, the restrictions list and
 * layout transitions. The activityBooking observer does most of the rendering through a chain of
 * show methods that each fill and toggle one section. Two flags hold the expand state for
 * restrictions and supplemental charges, and the button handlers and showRestrictions both use
 * them.
 */
package com.norvino.smartboxbeneficiary.views.upsellsuccessdetails.activities

import android.animation.LayoutTransition
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.models.authentication.UserInfo
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.models.notifications.PushNotificationDialogs
import com.norvino.smartboxbeneficiary.navigation.destinations.HomeDialog
import com.norvino.smartboxbeneficiary.navigation.presenter.DialogPresenter
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity
import com.norvino.smartboxbeneficiary.services.activityplus.model.LocalSbxPlusActivityProduct
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.services.box.model.LocalRestrictions
import com.norvino.smartboxbeneficiary.services.box.model.toRestrictionInfo
import com.norvino.smartboxbeneficiary.state.states.CurrentActivityBooking
import com.norvino.smartboxbeneficiary.system.LocaleProvider
import com.norvino.smartboxbeneficiary.system.utilities.PriceCalculator
import com.norvino.smartboxbeneficiary.ui.restrictions.adapter.RestrictionsAdapter
import com.norvino.smartboxbeneficiary.ui.upsellsuccess.viewmodel.UpsellSuccessDetailsViewModel
import com.norvino.smartboxbeneficiary.utils.PriceFormatter
import com.norvino.smartboxbeneficiary.utils.calendarutil.NightsCalculator
import com.norvino.smartboxbeneficiary.utils.calendarutil.formatMessage
import com.norvino.smartboxbeneficiary.utils.calendarutil.replacePlaceholder
import com.norvino.smartboxbeneficiary.utils.calendarutil.safeLet
import com.norvino.smartboxbeneficiary.utils.calendarutil.toHtml
import com.norvino.smartboxbeneficiary.utils.models.BookingUtils
import com.norvino.smartboxbeneficiary.utils.models.PartnerAddressUtils
import com.norvino.smartboxbeneficiary.utils.models.PersonDetailsFormatter
import com.norvino.smartboxbeneficiary.utils.view.clicks
import com.norvino.smartboxbeneficiary.utils.view.hide
import com.norvino.smartboxbeneficiary.utils.view.setVisible
import com.norvino.smartboxbeneficiary.utils.view.show
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.binders.ExperienceViewBinder
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factory.ViewModelFactory
import h.a.a.a.a.h_2
import h.a.a.a.a.i.c_2
import kotlinx.android.synthetic.main.activity_upsell_success_details.*
import org.jetbrains.anko.backgroundColor

class UpsellSuccessDetailsActivity
	: BaseNorvinoBehaviourActivity<UpsellSuccessDetailsViewModel>() {

	// Registered on pushNotificationTrigger in observeViewModel; it does nothing with any
	// emission.
	object PushNotificationObserver : Observer<Unit> {
		override fun onChanged(value: Unit?) {
			// No action is taken on push notification triggers
		}
	}

	// The factory passes the intent-derived id and booking plus the current notification
	// permission into the model. ViewModelProviders keeps one instance per activity across
	// configuration changes, so the factory lambda runs only when no instance is stored yet.
	// Reading fullActivityId and currentActivityBooking here triggers their lazy intent reads, so
	// both extras must be present.
	override fun createModel(): UpsellSuccessDetailsViewModel {
		Log.d(TAG, "Got $fullActivityId")
		val factory = ViewModelFactory {
			UpsellSuccessDetailsViewModel(application, fullActivityId, currentActivityBooking!!,
					NotificationManagerCompat.from(application).areNotificationsEnabled())
		}
		return ViewModelProviders.of(this, factory).get(UpsellSuccessDetailsViewModel::class.java)
	}

	// Only NavigateBackAction is handled: it shows the home dialog with the event's destination
	// and args and returns true to mark the event consumed. Every other event returns false.
	override fun createBehaviourFactory(): ActivityBehaviour {
		return ActivityEventHandler(this) { event ->
			when (event) {
				is ScreenEvent.NavigateBackAction -> {
					Log.d(TAG, "Going to the homepage screen..")
					DialogPresenter.show(HomeDialog(this, event.destination, event.args))
					true
				}
				else -> false
			}
		}
	}

	// Read on first access; the cast throws if the extra is missing or of another type, so the
	// launcher must put a FullActivityId under FULL_ACTIVITY_ID_EXTRA.
	private val fullActivityId by lazy {
		intent.getParcelableExtra<Parcelable>(FULL_ACTIVITY_ID_EXTRA) as FullActivityId
	}
	// Same contract under CURRENT_ACTIVITY_BOOKING. It is first read during onCreate by
	// setupStatusView, or earlier by createModel, and is reused by the render methods.
	private val currentActivityBooking by lazy {
		intent.getParcelableExtra<Parcelable>(CURRENT_ACTIVITY_BOOKING) as CurrentActivityBooking
	}

	// Replaces the default back behaviour, so the activity is not finished here and navigation is
	// left to model.navigateBack.
	override fun onBackPressed() {
		model.navigateBack()
	}

	// setContentView must run before the setup calls because each one touches views through the
	// synthetic layout accessors. The observers render later, when the LiveData delivers values.
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_upsell_success_details)
		setupStatusView()
		setupScrollListener()
		observeViewModel()
		setupListeners()
		setupRestrictions()
		setupLayoutTransitions()
	}

	override fun onResume() {
		super.onResume()
		// Re-reads the notification permission on every resume, so a change made in system
		// settings while the screen was hidden reaches the model.
		model.setNotificationsEnabled(NotificationManagerCompat.from(application).areNotificationsEnabled())
	}

	private fun setupLayoutTransitions() {
		upsell_success_root_layout.apply {
			// Enables CHANGING so that size changes of existing children animate, such as
			// expanding restrictions or charges, and not only views being added or removed.
			layoutTransition = layoutTransition.apply { enableTransitionType(LayoutTransition.CHANGING) }
		}
		upsell_booking_details_container.apply {
			layoutTransition = layoutTransition.apply { enableTransitionType(LayoutTransition.CHANGING) }
		}

		h_2(c_2(upsell_success_scrollview))
	}

	private fun setupRestrictionsList() {
		activity_activity_details_restrictions_recycler_view.apply {
			// Change animations are disabled so that toggling expansion rebinds items without the
			// cross-fade DefaultItemAnimator would play.
			itemAnimator = DefaultItemAnimator().apply {
				supportsChangeAnimations = false
			}
			adapter = restrictionsAdapter
		}
	}

	// One adapter for the activity's lifetime: setupRestrictionsList attaches it, showRestrictions
	// fills it and the restrictions button toggles its expansion.
	private val restrictionsAdapter = RestrictionsAdapter()

	// Tracks whether the restrictions list is expanded; showRestrictions resets it to false when
	// more than three items arrive.
	private var restrictionsExpanded = false
	// Changed only by the supplemental charges button handler.
	private var supplementalChargesExpanded = false

	private fun setupRestrictionsButton() {
		activity_details_restrictions_button.apply {
			setOnClickListener {
				// Each click flips the flag, swaps the button label between the more and less
				// strings and sets the adapter to match, keeping flag, label and adapter in step.
				if (restrictionsExpanded) {
					restrictionsExpanded = false
					text = getString(R.string.ALA_restrictions_more)
					restrictionsAdapter.setExpanded(false)
				} else {
					restrictionsExpanded = true
					text = getString(R.string.ALA_restrictions_less)
					restrictionsAdapter.setExpanded(true)
				}
			}
		}
	}

	private fun setupSupplementalChargesButton() {
		activity_details_supplemental_charges_button.apply {
			setOnClickListener {
				// Same toggle pattern as restrictions, but here the details text view itself is
				// shown or hidden instead of an adapter state.
				if (supplementalChargesExpanded) {
					supplementalChargesExpanded = false
					text = getString(R.string.supplemental_charges_details_view)
					(activity_details_supplemental_charges_details).hide()
				} else {
					supplementalChargesExpanded = true
					text = getString(R.string.supplemental_charges_details_hide)
					(activity_details_supplemental_charges_details).show()
				}
			}
		}
	}

	// Applies one visibility, VISIBLE or GONE from the cancellation observer, to the icon, text
	// and policy link together.
	private fun setFreeCancellationVisibility(visibility: Int) {
		free_cancellation_info_icon.visibility = visibility
		free_cancellation_text.visibility = visibility
		free_cancellation_policy.visibility = visibility
	}

	private fun showRestrictions(restrictions: LocalRestrictions?) {
		// A null restrictions object is treated like an empty list, which hides the section and
		// its top separator.
		val restrictionsInfo = restrictions?.toRestrictionInfo() ?: emptyList()

		if (restrictionsInfo.isNotEmpty()) {
			upsell_booking_details_restrictions.show()
			upsell_booking_details_restrictions_top_separator.show()
			restrictionsAdapter.setItems(restrictionsInfo)
			// Every new item set starts collapsed.
			restrictionsAdapter.setExpanded(false)
			// With four or more items the button gets the collapsed label and the flag is reset;
			// with one to three items the button is hidden.
			if (restrictionsInfo.size > 3) {
				restrictionsExpanded = false;
				activity_details_restrictions_button.text = getString(R.string.ALA_restrictions_more)
			} else {
				activity_details_restrictions_button.hide()
			}
		} else {
			upsell_booking_details_restrictions.hide()
			upsell_booking_details_restrictions_top_separator.hide()
		}
	}

	private fun showBillingDetails(userInfo: UserInfo?) {
		// The billing section is shown only when BookingUtils reports that this booking needs
		// billing details. A null userInfo leaves the fields with null text instead of hiding the
		// section.
		if (BookingUtils.requiresBillingDetails(currentActivityBooking)) {
			upsell_booking_details_billing_details_group.setVisible(true)
			upsell_booking_details_billing_details_name_value.text =
					userInfo?.userBillingDetailsInfo?.fullName
			upsell_booking_details_billing_details_phone_value.text =
					userInfo?.run(PersonDetailsFormatter::phoneNumber)
			upsell_booking_details_billing_details_email_value.text = userInfo?.email
			upsell_booking_details_billing_details_address_value.text =
					userInfo?.userBillingDetailsInfo?.formattedAddress
		} else {
			upsell_booking_details_billing_details_group.setVisible(false)
		}
	}

	private fun showCheckInOut(booking: CurrentActivityBooking) {
		(upsell_booking_details_check_in_value).text = kotlin.i0.m.j(BookingUtils.checkInDate(booking))
		(upsell_booking_details_check_out_value).text = kotlin.i0.m.j(BookingUtils.checkOutDate(booking))
	}

	private fun showPlusExchangeFees(plusProductInfo: LocalSbxPlusActivityProduct?) {
		val price = plusProductInfo?.price
		// The exchange fees row and its separator appear only when a plus product with a price
		// exists. Title and price are set on child views looked up by id inside that row.
		if (price != null) {
			upsell_booking_details_plus_exchange_fees.findViewById<TextView>(R.id.plus_exchange_fees_title).run {
				text = getString(R.string.plus_included_price_title).formatMessage()
			}
			upsell_booking_details_plus_exchange_fees.findViewById<TextView>(R.id.plus_exchange_fees_price).run {
				text = PriceFormatter.format(price, LocaleProvider.currentLocale())
			}
			(upsell_booking_details_separator_included_components).show()
			(upsell_booking_details_plus_exchange_fees).show()
		} else {
			(upsell_booking_details_separator_included_components).hide()
			(upsell_booking_details_plus_exchange_fees).hide()
		}
	}

	private fun showIncludedComponents(activity: BoxActivity, plusProductInfo: LocalSbxPlusActivityProduct?) {
		// Exactly one guest uses the singular string; any other count fills PEOPLE_NUMBER, so 4
		// gives the plural string with 4 in place. Nothing is set when peopleNumber is null.
		activity.basicInfo?.peopleNumber?.also {
			(upsell_booking_details_guests_label).text = when (it.toInt()) {
				1 -> getString(R.string.for_1_guest)
				else -> getString(R.string.for_amount_guest).replacePlaceholder(
						PEOPLE_NUMBER,
						it
				)
			}
		}

		(upsell_booking_details_included_components).takeIf { it != null }?.run {
			val hasExperiences = activity.basicInfo?.experiences?.isNotEmpty() == true
			// Nights between the selected check-in and check-out, or 0 when either date is null.
			val nights = safeLet(currentActivityBooking.selectedDate,
					currentActivityBooking.checkOutDate) { checkIn, checkOut ->
				NightsCalculator.nights(checkIn, checkOut)
			} ?: 0

			// An extended stay means more nights than the base bookingDuration, for example 3
			// nights on a 2-night booking.
			val hasExtendedStay = nights > currentActivityBooking.bookingDuration
			val hasExtendedStayBreakFast = ((plusProductInfo?.price?.value ?: 0.0f) > 0)

			// Extra nights beyond the base booking, never below zero: 3 nights on a 2-night
			// booking gives 1, which selects the singular extra-night string.
			val melveTo = (nights - currentActivityBooking.bookingDuration).coerceAtLeast(0)

			(upsell_booking_details_separator_check_in).setVisible(hasExperiences)
			(upsell_booking_details_included_label).setVisible(hasExperiences)
			(upsell_booking_details_guests_label).setVisible(hasExperiences)
			(upsell_booking_details_included_components).setVisible(hasExperiences)

			// Children are cleared first, so each activityBooking emission rebuilds the list
			// instead of appending duplicate rows.
			upsell_booking_details_included_components.removeAllViews()
			if (hasExperiences) {
				// One inflated view per experience, added in list order.
				activity.basicInfo?.experiences.orEmpty().forEach {
					upsell_booking_details_included_components.addView(
							ExperienceViewBinder.inflate(
									layoutInflater,
									upsell_booking_details_included_components,
									it,
									R.layout.rv_experience_component,
									false
							)
					)
				}
			}

			val checkInDate = currentActivityBooking.selectedDate
			val checkOutDate = currentActivityBooking.checkOutDate
			val availibiltyInfo = currentActivityBooking.bookingAvailability
			val currency = currentActivityBooking.totalToPay.currencyCode

			// The extra-nights row needs both dates and the availability data for PriceCalculator.
			// If any of them is null, the row is left out even for an extended stay.
			if (hasExtendedStay && (checkInDate != null && checkOutDate != null && availibiltyInfo != null)) {
				val numberText = when (melveTo) {
					1 -> getString(R.string.offer_extra_night_breakfast)
					else -> getString(R.string.offer_extra_nights_breakfast).replacePlaceholder(
							EXTRA_NIGHTS_NUMBER,
							melveTo.toString()
					)
				}

				// The price comes from totalToPay's currency code, check-in, base duration,
				// availability and check-out, and is formatted for the current locale.
				val melveToPrice = PriceFormatter.format(
						PriceCalculator
								.calculate(
										currency,
										checkInDate,
										currentActivityBooking.bookingDuration,
										availibiltyInfo,
										checkOutDate
								), LocaleProvider.currentLocale()
				)

				val view  =
				ExperienceViewBinder.inflateWithText(layoutInflater, upsell_booking_details_included_components, melveToPrice, numberText,
						R.layout.rv_upsell_extra_nights_included, true)
				upsell_booking_details_included_components.addView(view)
			}
		}
	}

	// Sets the activity name and the partner address formatted by PartnerAddressUtils.
	private fun showActivityInfo(activity: BoxActivity) {
		upsell_booking_details_activity_name.text = activity.basicInfo?.name
		upsell_booking_details_activity_address_text.text =
				activity.basicInfo?.partner?.run(PartnerAddressUtils::formatAddress)

		// The phone group is shown only when the partner has a phone number and hidden otherwise.
		// The email group is hidden every time this runs.
		activity.basicInfo?.partner?.phoneNumber?.also {
			upsell_booking_details_activity_phone_group.show()
			upsell_booking_details_activity_phone_text.text = it
		} ?: upsell_booking_details_activity_phone_group.hide()
		upsell_booking_details_activity_email_group.hide()
	}

	private fun showPersonalDetails(activity: BoxActivity, userInfo: UserInfo?, specialRequirements: String?) {
		upsell_booking_details_personal_details_name_value.text = userInfo?.run(PersonDetailsFormatter::fullName)
		upsell_booking_details_personal_details_phone_value.text = PersonDetailsFormatter.phoneNumber(userInfo)
		upsell_booking_details_personal_details_email_value.text = userInfo?.email
		// Null or blank requirements fall back to the placeholder string, and the group's
		// visibility follows the same blank test.
		upsell_booking_details_personal_details_special_requests_value.text =
				specialRequirements.takeUnless { it.isNullOrBlank() }
						?: getString(R.string.additional_requirement_empty)
		upsell_booking_details_special_requests_group.setVisible(specialRequirements.isNullOrBlank().not())
		upsell_booking_details_special_requests_partner_text.text =
				getString(R.string.special_requirement_extra_info).formatMessage(activity)
	}

	private fun showSupplementalCharges(supplementalCharges: String?) {
		// A null value hides the section and its separator. A non-blank value shows both, with the
		// intro rendered from HTML and the raw charges text below it.
		if (supplementalCharges != null) {
			if (supplementalCharges.isNotBlank()) {
				upsell_booking_details_supplemental_charges.show()
				upsell_booking_details_separator_components.show()
				activity_details_supplemental_charges_intro.text =
						getString(R.string.supplemental_charges_intro).toHtml()
				activity_details_supplemental_charges_details.text = supplementalCharges
			}
		} else {
			upsell_booking_details_supplemental_charges.hide()
			upsell_booking_details_separator_components.hide()
		}
	}

	private fun setupRestrictions() {
		setupRestrictionsList()
	}

	// Click handling for the close button and the cancellation policy link is passed to the
	// model's bindClickEvents as click streams.
	private fun setupButtons() = model.run {
		bindClickEvents(
				upsell_success_close_button.clicks(),
				free_cancellation_policy.clicks()
		)
	}

	@Suppress("DEPRECATION")
	private fun observeViewModel() {
		// Renders only when both the activity and the booking in the pair are non-null, and each
		// such emission refills every section.
		model.activityBooking.observe(this, Observer { barn ->
			safeLet(barn.first, barn.second) { activity, booking ->
				showActivityInfo(activity)
				val supplementalCharges = activity.basicInfo?.partner?.supplementalCharges
				showSupplementalCharges(supplementalCharges)
				showRestrictions(activity.restrictions)
				showCheckInOut(booking)
				showIncludedComponents(activity, booking.plusProductInfo?.product)
				showPersonalDetails(activity, booking.userInfo, booking.additionalRequirements)
				showBillingDetails(booking.userInfo)
				showPlusExchangeFees(booking.plusProductInfo?.product)
				upsell_success_important_information_value.text =
						getString(R.string.upsell_success_screen_note_message).formatMessage(activity)
			}
		})

		// Each availability status may produce a dialog; when PushNotificationDialogs.create
		// returns null, nothing is shown.
		model.availabilityStatus.observe(this, Observer {
			Log.v(TAG, "Displaying push notification dialog. Current availability: $it")
			PushNotificationDialogs.create(it)?.A(supportFragmentManager, null)
		})
		model.pushNotificationTrigger.observe(this, PushNotificationObserver)
		// A null policy means it is not loaded yet: the branch below hides the cancellation views
		// and shows the loading indicator.
		model.cancellationPolicy.observe(this, Observer {
			if (it != null) {
				// A booking that cannot be cancelled hides the whole free cancellation component.
				if (!it.isCancellable) {
					(upsell_booking_details_free_cancellation_component).hide()
				}
				val cancellationFinalDate = it.cancellationFinalDate
				// The free cancellation text needs a final date, a cancellable booking and a
				// daysUntil of zero or more. The date is substituted into BOOKING_DATE, falling
				// back to the hyphen string when formatting yields null.
				if (cancellationFinalDate != null && it.isCancellable && it.daysUntil >= 0) {
					setFreeCancellationVisibility(View.VISIBLE)
					(free_cancellation_loading).hide()
					free_cancellation_text.apply {
						text = getString(R.string.free_cancelling_message)
								.replacePlaceholder(
										BOOKING_DATE,
										cancellationFinalDate.run(NightsCalculator::formatDate)
												?: getString(R.string.hyphen)
								)
								.toHtml()
						if (cancellationFinalDate.q(org.threeten.bp.g_2.d0())) {
							hide()
						}
					}
				}
			} else {
				setFreeCancellationVisibility(View.GONE)
				(free_cancellation_loading).show()
			}
		})
	}

	private fun setupListeners() {
		setupButtons()
		setupRestrictionsButton()
		setupSupplementalChargesButton()
	}

	private fun setupScrollListener() {
		// The close icon is white while scrollY plus the button height stays within the header
		// height, and black otherwise. With a 300 px header and a 48 px button, it is white up to
		// scrollY 252 and black from 253.
		upsell_success_scrollview.setOnScrollChangeListener { _, _, scrollY, _, _ ->
			if (scrollY + upsell_success_close_button.height <= upsell_success_header.height) {
				upsell_success_close_button
						.setColorFilter(getColor(android.R.color.white))
			} else {
				upsell_success_close_button
						.setColorFilter(getColor(android.R.color.black))
			}
		}
	}

	private fun setupStatusView() {
		// PROVISIONAL gets the pending colour, clock icon and pending texts; AVAILABLE gets the
		// success colour, tick icon and confirmed texts. A null or any other status leaves the
		// header as the layout defines it.
		BookingUtils.bookingStatus(currentActivityBooking)?.apply {
			when (this) {
				DateAvailability.Status.PROVISIONAL -> {
					upsell_success_header.backgroundColor =
							ContextCompat.getColor(this@UpsellSuccessDetailsActivity, R.color.colorPendingBooking)
					upsell_success_icon.setImageResource(R.drawable.ic_confirmation_clock)
					upsell_success_title.text = getString(R.string.upsell_success_pending_tile)
					upsell_success_message.text = getString(R.string.upsell_success_pending_message)
				}
				DateAvailability.Status.AVAILABLE -> {
					upsell_success_header.backgroundColor =
							ContextCompat.getColor(this@UpsellSuccessDetailsActivity, R.color.colorSuccess)
					upsell_success_icon.setImageResource(R.drawable.ic_confirmation_tick)
					upsell_success_title.text = getString(R.string.upsell_success_confirmed_tile)
					upsell_success_message.text = getString(R.string.upsell_success_confirmed_message)
				}
			}
		}
	}

	companion object {
		private const val TAG = "UpsellSuccessDetails"
		/**
		 * Intent extra keys; the code that launches this activity must store the id and the
		 * booking under these names.
		 */
		const val FULL_ACTIVITY_ID_EXTRA = "UpsellSuccessDetails.FullActivityId"
		const val CURRENT_ACTIVITY_BOOKING = "UpsellSuccessDetails.CurrentActivityBooking"
		/**
		 * Placeholder names that replacePlaceholder substitutes into the guest, extra-night and
		 * cancellation strings.
		 */
		private const val PEOPLE_NUMBER = "people_number"
		private const val EXTRA_NIGHTS_NUMBER = "extra_nights_number"
		private const val BOOKING_DATE = "booking_date"
	}
}
