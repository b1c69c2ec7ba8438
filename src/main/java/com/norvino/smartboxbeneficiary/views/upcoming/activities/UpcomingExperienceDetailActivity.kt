/*
 * Shows the details of one upcoming booked experience, chosen by a voucher id taken from an intent
 * extra or a deep link, and renders it from a view model's observable state. onCreate builds the
 * layout, wires click streams and toggles into the view model, then subscribes to the booking,
 * cancellability, side-effect and action-enabled streams. Each booking emission fans out through
 * the bind methods, which fill each section and hide the empty ones. A map view created in code is
 * laid out off screen, and a snapshot of the partner's location is shown as a rounded image. Two
 * flags hold the expanded state of the restrictions list and the supplemental charges text, and
 * navigation events from the view model are handled by the behaviour factory.
 */
package com.norvino.smartboxbeneficiary.views.upcoming.activities

import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.models.formattedAddress
import com.norvino.smartboxbeneficiary.extensions.models.formattedCheckinDate
import com.norvino.smartboxbeneficiary.extensions.models.formattedCheckoutDate
import com.norvino.smartboxbeneficiary.extensions.models.formattedDate
import com.norvino.smartboxbeneficiary.extensions.models.formattedPhoneNumber
import com.norvino.smartboxbeneficiary.extensions.text.replacePlaceholder
import com.norvino.smartboxbeneficiary.extensions.text.toSpanned
import com.norvino.smartboxbeneficiary.extensions.toLatLng
import com.norvino.smartboxbeneficiary.extensions.views.ToolbarStyle
import com.norvino.smartboxbeneficiary.extensions.views.clicks
import com.norvino.smartboxbeneficiary.extensions.views.gone
import com.norvino.smartboxbeneficiary.extensions.views.setVisibleOrGone
import com.norvino.smartboxbeneficiary.extensions.views.style
import com.norvino.smartboxbeneficiary.extensions.views.visible
import com.norvino.smartboxbeneficiary.navigation.core.navigate
import com.norvino.smartboxbeneficiary.navigation.requests.DialogRequest
import com.norvino.smartboxbeneficiary.navigation.requests.NavigationRequest
import com.norvino.smartboxbeneficiary.presentation.details.adapters.ImagePagerAdapter
import com.norvino.smartboxbeneficiary.presentation.details.adapters.RestrictionsAdapter
import com.norvino.smartboxbeneficiary.presentation.upcoming.viewmodels.UpcomingExperienceDetailViewModel
import com.norvino.smartboxbeneficiary.services.box.model.LocalRestrictions
import com.norvino.smartboxbeneficiary.services.box.model.toRestrictionInfo
import com.norvino.smartboxbeneficiary.state.states.BoxBookingDetails
import com.norvino.smartboxbeneficiary.state.states.Experience
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.DeepLinkInfo
import com.norvino.smartboxbeneficiary.system.utilities.ImageUtils
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.binders.ExperienceViewBinder
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory

import kotlinx.android.synthetic.main.activity_upcoming_experience_detail.*

import org.threeten.bp.format.DateTimeFormatter

/**
 * The generic argument ties the base activity to UpcomingExperienceDetailViewModel, and
 * createModel below builds the instance of that type.
 */
class UpcomingExperienceDetailActivity : BaseNorvinoBehaviourActivity<UpcomingExperienceDetailViewModel>() {
    /**
     * Expanded state of the restrictions list. The toggle listener reads it, and it is reset to
     * false when a booking with more than three restrictions is bound.
     */
    private var restrictionsExpanded = false
    /**
     * Whether the supplemental charges details are showing. Only the toggle listener flips it;
     * binding a new booking does not reset it.
     */
    private var supplementalChargesExpanded = false
    /**
     * Created once per activity, so the recycler set up in setupViews and every later booking bind
     * share the same adapter instance.
     */
    private val restrictionsAdapter = RestrictionsAdapter()
    /**
     * Assigned at the end of onCreate. bindMap reads it when a booking with partner coordinates
     * arrives.
     */
    private lateinit var mapView: MapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initViews runs first because it sets the content view. The synthetic view references
        // used by the next three calls only resolve after that.
        initViews()
        setupListeners()
        initObservables()
        setupViews()

        // Restores the map's saved bundle, if one exists, under the same key that
        // onSaveInstanceState writes.
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey")
        }

        // The options are built before the view because MapView takes them in its constructor.
        val mapOptions = GoogleMapOptions()
            .P(false)
            .K0(false)
            .H0(true)

        mapView = MapView(this, mapOptions)
        mapView.b(mapViewBundle)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Falls back to the activity's current intent when the new one is null. The id comes from
        // the VOUCHER_ID extra first, then from a BoxUpcoming deep link's voucherCode, and
        // otherwise is "". For example, a deep link of any other type fails the as? cast and
        // yields "".
        val i = intent ?: this.intent
        val voucherId = i?.getStringExtra(VOUCHER_ID) ?: ((DeepLinkInfo.INTENTS.fromIntent(i) as? DeepLinkInfo.BoxUpcoming)?.voucherCode
        ?: "")

        // The existing view model is kept, so a new voucher reaches it through updateVoucherId
        // rather than through createModel.
        model.updateVoucherId(voucherId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Puts an empty bundle under the map key when none exists, so the getBundle call in
        // onCreate finds one after recreation. Nothing else is written into it here.
        var mapViewBundle = outState.getBundle("MapViewBundleKey")
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle("MapViewBundleKey", mapViewBundle)
        }
    }

    private fun initViews() {
        setContentView(R.layout.activity_upcoming_experience_detail)
        enableLayoutTransitions()
        setupToolbar()
        setupTouchFocus()
    }

    /**
     * Turns on CHANGING animations, so the layout animates when sections are shown or hidden and
     * when the check-in guideline moves.
     */
    private fun enableLayoutTransitions() {
        val viewGroup = upcoming_experience_constraint_layout

        viewGroup.layoutTransition.apply {
            enableTransitionType(LayoutTransition.CHANGING)

            viewGroup.layoutTransition = this
        }
    }

    private fun setupTouchFocus() {
        // A touch-down anywhere on the parent moves focus to focusHolder, which takes it away from
        // whichever view held it. Returning false leaves the event unconsumed, so the layout's
        // normal touch handling continues.
        upcoming_experience_detail_parent_layout.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                focusHolder.requestFocus()
            }
            return@setOnTouchListener false
        }
    }

    private fun setupToolbar() {
        // An empty title keeps the toolbar blank. The experience name is shown in its own view.
        title = ""

        val toolbar = upcoming_experience_detail_toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.style(ToolbarStyle.LIGHT)
    }

    private fun setupViews() {
        setupRestrictionsRecycler()
    }

    private fun setupListeners() {
        setupClickActions()
        setupRestrictionsToggle()
        setupSupplementalChargesToggle()
    }

    private fun initObservables() {
        // Null emissions are logged and then ignored, so the screen keeps the last booking it
        // bound.
        model.booking.observe(this, Observer<BoxBookingDetails> {
            Logger.debug(TAG, "initObservables observe booking $it")
            it?.let { booking ->
                bindBookingDetails(booking)
            }
        })

        model.isCancellable.observe(this, Observer<Boolean> {
            Logger.debug(TAG, "initObservables observe isCancellable $it")
            // A null value counts as not cancellable. Exactly one of the cancel button and the
            // non-cancellable group is visible at any time.
            val cancellable = it == true

            upcoming_experience_detail_cancellation_action_button.setVisibleOrGone(cancellable)
            upcoming_experience_detail_cancelable_group.setVisibleOrGone(!cancellable)
        })

        // Observing keeps the side-effect stream active for the activity's lifecycle. NoOpObserver
        // discards its values.
        model.sideEffects.observe(this, NoOpObserver)

        // Enables or disables the directions and cancellation controls together. A null value
        // leaves them as they were.
        model.actionsEnabled.observe(this, Observer<Boolean> {
            it?.let { active ->
                upcoming_experience_detail_directions_button.isEnabled = active
                upcoming_experience_detail_cancellation_action_button.isEnabled = active
                upcoming_experience_detail_cancellation_action_label.isEnabled = active
                upcoming_experience_detail_cancellation_action_description.isEnabled = active
            }
        })
    }

    /**
     * Every section is rebound from the same booking object on each emission. Each bind method
     * sets the visibility of its own section.
     */
    private fun bindBookingDetails(booking: BoxBookingDetails) {
        bindActionsAndImages(booking)
        bindDateAndCheckin(booking)
        bindGuestsAndContact(booking)
        bindFreeCancellation(booking)
        bindComponents(booking.components)
        bindSupplementalCharges(booking.partner?.supplementalCharges)
        bindRestrictions(booking.restrictions)
        bindMap(booking)
    }

    private fun bindGuestsAndContact(booking: BoxBookingDetails) {
        upcoming_experience_detail_guests_value.text = booking.peopleNumber
        upcoming_experience_detail_name.text = booking.upcomingExperienceName

        val partner = booking.partner
        // formattedAddress is called on a partner that may be null. The address group is shown
        // only when the result is non-empty.
        val address = partner.formattedAddress()
        upcoming_experience_detail_address_group.apply {
            setVisibleOrGone(address.isNotEmpty())

            if (address.isNotEmpty()) {
                upcoming_experience_detail_address_value.text = address
            }
        }

        // The separator shows when there is an address or a non-blank phone number. For example,
        // with no address and a phone number it is visible.
        upcoming_experience_detail_address_separator.setVisibleOrGone(address.isNotEmpty() || !partner?.phoneNumber.isNullOrBlank())

        // A blank phone number leaves the phone text as it was. bindActionsAndImages hides the
        // phone group in that case.
        if (!partner?.phoneNumber.isNullOrBlank()) {
            upcoming_experience_detail_phone_value.text = partner?.formattedPhoneNumber()
        }
    }

    private fun bindDateAndCheckin(booking: BoxBookingDetails) {
        upcoming_experience_detail_date.text = booking.formattedDate(this)
        // capitalize uppercases only the first character of the formatted date.
        upcoming_experience_detail_checkin_date.text = booking.formattedCheckinDate().capitalize()
        upcoming_experience_detail_checkin_year.text = booking.startDate.V().toString()

        // These defaults fit a booking without an end date: the checkout column is hidden and the
        // guideline sits at half width. When an endDate exists, the guideline moves to 27% and the
        // checkout column appears.
        upcoming_experience_detail_checkout_group.visibility = View.GONE
        upcoming_experience_detail_checkin_guideline.setGuidelinePercent(0.5f)

        booking.endDate?.let {
            upcoming_experience_detail_checkin_guideline.setGuidelinePercent(0.27f)
            upcoming_experience_detail_checkout_group.visibility = View.VISIBLE

            upcoming_experience_detail_checkout_date.text = booking.formattedCheckoutDate()?.capitalize()
            upcoming_experience_detail_checkout_year.text = it.V().toString()
        }

        // The pending-reservation card is shown only for PENDING status.
        upcoming_experience_detail_pending_reservation_card.setVisibleOrGone(booking.status == BoxBookingDetails.BookingStatus.PENDING)

        upcoming_experience_detail_status_badge.setupView(booking)
    }

    private fun bindFreeCancellation(booking: BoxBookingDetails) {
        val cancellationUntilDate = booking.cancellationUntilDate

        // The free-cancellation line needs both the flag and a date; a cancellable booking with a
        // null date hides it. The pattern "dd MMM" in the app locale gives text such as "05 Mar",
        // which replaces the booking_date placeholder. toSpanned then renders any markup in the
        // string resource.
        if (booking.isCancellable && cancellationUntilDate != null) {
            val dateText = cancellationUntilDate.format(DateTimeFormatter.ofPattern("dd MMM", AppEnvironment.locale))
            val freeCancelText = getString(R.string.free_cancelling_message).replacePlaceholder("booking_date", dateText)
            upcoming_experience_detail_free_cancellation.text = freeCancelText.toSpanned()
            upcoming_experience_detail_free_cancellation.visible()
        } else {
            upcoming_experience_detail_free_cancellation.gone()
        }
    }

    private fun bindMap(booking: BoxBookingDetails) {
        // The map image is hidden until coordinates exist. When they do, it is made visible right
        // away, before the snapshot callback sets its drawable.
        upcoming_experience_detail_map.visibility = View.GONE

        val partner = booking.partner

        partner?.toLatLng()?.let { coordinates ->
            mapView.getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(googleMap: GoogleMap) {
                    // The map view is laid out off screen at the image's size; its snapshot is shown in the image
                    val width = upcoming_experience_detail_map.width
                    val height = upcoming_experience_detail_map.height

                    // EXACTLY specs and a layout at 0,0 give the off-screen map the image's pixel
                    // size, so the snapshot matches the image view.
                    mapView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))

                    mapView.layout(0, 0, width, height)
                    addMarker(googleMap, coordinates)

                    // The snapshot is requested only once the map reports that it has loaded.
                    googleMap.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                        override fun onMapLoaded() {
                            googleMap.snapshot(object : GoogleMap.SnapshotReadyCallback {
                                override fun onSnapshotReady(bitmap: Bitmap) {
                                    // The snapshot bitmap is wrapped by ImageUtils in a rounded
                                    // drawable, using the colorNeutralMinus4 resource.
                                    val result = ImageUtils.createRoundedDrawable(this@UpcomingExperienceDetailActivity, bitmap, 5, 1, R.color.colorNeutralMinus4)

                                    upcoming_experience_detail_map.setImageDrawable(result)
                                }
                            })
                        }
                    })
                }

            })

            upcoming_experience_detail_map.visibility = View.VISIBLE
        }
    }

    private fun addMarker(googleMap: GoogleMap, coordinates: LatLng) {
        // The marker icon comes from the ic_location_pin drawable. The camera update is centred on
        // the coordinates at zoom level 8.
        val markerIcon = Utils.getMarkerIcon(applicationContext, R.drawable.ic_location_pin)

        with(googleMap) {
            c()
            addMarker(MarkerOptions().position(coordinates).icon(markerIcon))
            g(CameraUpdateFactory.newLatLngZoom(coordinates, 8f))
        }
    }

    private fun bindRestrictions(localRestrictions: LocalRestrictions?) {
        // Null restrictions become an empty list, which hides both the section and its top
        // separator.
        val restrictions = localRestrictions?.toRestrictionInfo() ?: emptyList()

        if (restrictions.isNotEmpty()) {
            upcoming_experience_restrictions.visible()
            upcoming_experience_restrictions_top_separator.visible()
            // With more than three entries the button reads "more" and the list starts collapsed.
            // For example, 4 entries show the button, while 3 entries hide it.
            val showMore = restrictions.size > 3

            restrictionsAdapter.submitRestrictions(restrictions)
            // Collapses the adapter on every bind, so a newly submitted list starts collapsed.
            restrictionsAdapter.setExpanded(false)

            with(activity_details_restrictions_button) {
                if (showMore) {
                    restrictionsExpanded = false
                    text = getString(R.string.ALA_restrictions_more)
                } else {
                    gone()
                }
            }
        } else {
            upcoming_experience_restrictions.gone()
            upcoming_experience_restrictions_top_separator.gone()
        }
    }

    private fun bindSupplementalCharges(supplementalCharges: String?) {
        // A null string hides both the section and its separator. A non-blank string shows them
        // and sets the intro and details text.
        if (supplementalCharges != null) {
            if (supplementalCharges.isNotBlank()) {
                upcoming_experience_supplemental_charges_top_separator.visible()
                upcoming_experience_supplemental_charges.visible()

                activity_details_supplemental_charges_intro.text = getString(R.string.supplemental_charges_intro).toSpanned()
                activity_details_supplemental_charges_details.text = supplementalCharges
            }
        } else {
            upcoming_experience_supplemental_charges_top_separator.gone()
            upcoming_experience_supplemental_charges.gone()
        }
    }

    private fun bindActionsAndImages(booking: BoxBookingDetails) {
        val partner = booking.partner
        // The horizontal separator shows when either the phone or the directions action exists.
        // The vertical divider shows only when both exist. For example, a phone number without
        // coordinates shows the horizontal separator and the phone group only.
        val hasPhone = !partner?.phoneNumber.isNullOrBlank()

        upcoming_experience_detail_actions_separator.setVisibleOrGone(hasPhone || partner?.toLatLng() != null)
        upcoming_experience_detail_actions_vertical_separator.setVisibleOrGone(hasPhone && partner?.toLatLng() != null)
        upcoming_experience_detail_phone_group.setVisibleOrGone(hasPhone)
        upcoming_experience_detail_directions_group.setVisibleOrGone(partner?.toLatLng() != null)

        // When images is null, the pager and indicator are left untouched.
        booking.images?.let { images ->
            upcoming_experience_detail_images_pager.adapter = ImagePagerAdapter(this, images)
            upcoming_experience_detail_page_indicator.setViewPager(upcoming_experience_detail_images_pager)
        }
    }

    private fun bindComponents(experiences: List<Experience>?) {

        // The container may be null, and then nothing here runs, including the label update.
        upcoming_experience_detail_components?.apply {
            // containsComponents checks only that the list is non-empty, not that any entry has
            // the COMPONENT type.
            val containsComponents = experiences != null && experiences.isNotEmpty()

            upcoming_experience_detail_components_label.setVisibleOrGone(containsComponents)

            setVisibleOrGone(containsComponents)
            // Clearing the container before adding views keeps a rebind from duplicating the
            // component views.
            removeAllViews()

            if (containsComponents) {
                experiences?.forEach {
                    if (it.type == Experience.Type.COMPONENT) {
                        ExperienceViewBinder.createExperienceView(layoutInflater, this, it, R.layout.rv_experience_component).apply {
                            addView(this)
                        }
                    }
                }
            }
        }
    }

    private fun setupClickActions() {
        // Passes seven click streams to bindActions in a fixed positional order. The map stream is
        // passed through C with a predicate that tests whether the map image is visible. The
        // trailing lambda clears the current focus, and bindActions decides when it runs.
        model.bindActions(upcoming_experience_detail_directions_button.clicks(),
                upcoming_experience_detail_call_partner_button.clicks(),
                upcoming_experience_detail_pass_button.clicks(),
                upcoming_experience_detail_cancellation_action_button.clicks(),
                upcoming_experience_detail_cancellation_policy_button.clicks(),
                upcoming_experience_detail_cancellation_action_policy_button.clicks(),
                upcoming_experience_detail_map
                        .clicks()
                        .C {
                            upcoming_experience_detail_map.visibility == View.VISIBLE
                        }) {
            currentFocus?.clearFocus()
        }
    }

    private fun setupRestrictionsRecycler() {
        val recyclerView = activity_activity_details_restrictions_recycler_view
        val animator = DefaultItemAnimator()
        // Turning off change animations means items changed by setExpanded are rebound without the
        // default cross-fade.
        animator.supportsChangeAnimations = false

        recyclerView.itemAnimator = animator
        recyclerView.adapter = restrictionsAdapter
    }

    private fun setupRestrictionsToggle() {
        // Each click flips restrictionsExpanded and keeps the button text and the adapter's
        // expansion in step with it.
        activity_details_restrictions_button.setOnClickListener {
            if (restrictionsExpanded) {
                restrictionsExpanded = false
                activity_details_restrictions_button.text = getString(R.string.ALA_restrictions_more)
                restrictionsAdapter.setExpanded(false)
            } else {
                restrictionsExpanded = true
                activity_details_restrictions_button.text = getString(R.string.ALA_restrictions_less)
                restrictionsAdapter.setExpanded(true)
            }
        }
    }

    private fun setupSupplementalChargesToggle() {
        // Same pattern as the restrictions toggle: the details text is shown or hidden, and the
        // button text switches between view and hide.
        activity_details_supplemental_charges_button.setOnClickListener {
            if (supplementalChargesExpanded) {
                supplementalChargesExpanded = false
                activity_details_supplemental_charges_button.text = getString(R.string
                        .supplemental_charges_details_view)
                activity_details_supplemental_charges_details.gone()
            } else {
                supplementalChargesExpanded = true
                activity_details_supplemental_charges_button.text = getString(R.string
                        .supplemental_charges_details_hide)
                activity_details_supplemental_charges_details.visible()
            }
        }
    }

    override fun onBackPressed() {
        // The back press goes to the view model instead of finishing directly. The activity closes
        // when the model sends a BackPressedEvent, which is handled in createBehaviourFactory.
        model.onBackPressed()
    }

    override fun createModel(): UpcomingExperienceDetailViewModel {
        // Resolves the id the same way as onNewIntent, so it is "" when neither the extra nor a
        // BoxUpcoming deep link provides it.
        val voucherId = intent.getStringExtra(VOUCHER_ID) ?: ((DeepLinkInfo.INTENTS.fromIntent(intent) as? DeepLinkInfo.BoxUpcoming)?.voucherCode
        ?: "")

        // The factory lambda runs only when the ViewModelProvider has no stored instance, so a
        // model that already exists keeps its voucher id. The third argument is the activity's
        // simple class name.
        return ViewModelProviders.of(this, ViewModelFactory {
            UpcomingExperienceDetailViewModel(application, voucherId, this@UpcomingExperienceDetailActivity::class.java.simpleName)
        }).get(UpcomingExperienceDetailViewModel::class.java)
    }

    /**
     * The handler returns true for the three event types below and false for any other.
     */
    override fun createBehaviourFactory(): ActivityBehaviour = ActivityEventHandler(this, { event ->
        when (event) {
            is ScreenEvent.ShowDialogAction -> {
                DialogRequest(this, event.dialog).navigate()
            }
            is ScreenEvent.NavigateAction -> {
                NavigationRequest(this, event.destination, event.payload, event.options).navigate()
            }
            is ScreenEvent.BackPressedEvent -> {
                // overridePendingTransition is called right after finish, so the event's enter and
                // exit animations apply to this activity's exit.
                finish()
                overridePendingTransition(event.enterAnimation, event.exitAnimation)
            }
            else -> return@ActivityEventHandler false
        }

        return@ActivityEventHandler true
    })

    /**
     * A stateless singleton observer, used only for the side-effect stream.
     */
    private object NoOpObserver : Observer<Unit> {
        override fun onChanged(t: Unit?) {
            // Updates are ignored
        }
    }

    companion object {
        private const val TAG = "UpcomingExperienceDetailActivity"
        /**
         * Public, so callers can put the voucher id into the launch intent under this key.
         */
        const val VOUCHER_ID = "UpcomingExperienceDetailActivity.voucherId"
    }
}
