/*
 * Shows the details of one bookable activity (image pager, title and guests, location map,
 * description, reviews, included experiences, supplemental charges, restrictions) plus a footer
 * with the total price and a call-to-action button, all driven by LiveData from
 * UpsellActivityDetailsViewModel. onCreate builds the views, hands the click streams to the model
 * and then subscribes the observers; the model is created from the parcelable in the starting
 * Intent and pushes activity data, action type, connectivity, errors and favourite state back. The
 * UpsellAction type picks the footer layout, and date selection runs through an
 * UpsellDatePickerFragment on the back stack that reports back through the CalendarHost callbacks.
 * A shared Handler delays hiding the loading overlay and some stay binding, and onDestroy clears
 * it together with the map and the navigator.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.activities

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxMenuItem
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.PriceFormatter
import com.norvino.smartboxbeneficiary.extensions.common.BoxRegistrationHelper
import com.norvino.smartboxbeneficiary.extensions.common.StringFormatter
import com.norvino.smartboxbeneficiary.extensions.model.DateAvailabilityUtils
import com.norvino.smartboxbeneficiary.extensions.model.PartnerAddressUtils
import com.norvino.smartboxbeneficiary.extensions.toNullable
import com.norvino.smartboxbeneficiary.extensions.view.ToolbarStyle
import com.norvino.smartboxbeneficiary.extensions.view.applyToolbarStyle
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.extensions.view.drawableStart
import com.norvino.smartboxbeneficiary.extensions.view.hide
import com.norvino.smartboxbeneficiary.extensions.view.setLinkClick
import com.norvino.smartboxbeneficiary.extensions.view.setOnClick
import com.norvino.smartboxbeneficiary.extensions.view.setVisible
import com.norvino.smartboxbeneficiary.extensions.view.show
import com.norvino.smartboxbeneficiary.extensions.view.updatePaddings
import com.norvino.smartboxbeneficiary.extensions.zipNullableLiveData
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.presentation.calendar.CalendarHost
import com.norvino.smartboxbeneficiary.presentation.upselldetails.adapters.ImagePagerAdapter
import com.norvino.smartboxbeneficiary.presentation.upselldetails.adapters.RestrictionsAdapter
import com.norvino.smartboxbeneficiary.presentation.upselldetails.adapters.ReviewsAdapter
import com.norvino.smartboxbeneficiary.presentation.upselldetails.viewmodels.UpsellActivityDetailsViewModel
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivityUtils
import com.norvino.smartboxbeneficiary.services.activity.model.activity.CancellationInfo
import com.norvino.smartboxbeneficiary.services.activity.model.activity.FullInfo
import com.norvino.smartboxbeneficiary.services.activityplus.model.LocalSbxPlusActivityProduct
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.services.box.model.LocalRestrictions
import com.norvino.smartboxbeneficiary.services.box.model.toRestrictionInfo
import com.norvino.smartboxbeneficiary.services.favourites.model.FavouritesError
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.state.states.Experience
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.state.states.Partner
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.LocaleProvider
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Quadruple
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.fragments.LoadingDialogFragment
import com.norvino.smartboxbeneficiary.views.base.navigation.ExperienceViewBinder
import com.norvino.smartboxbeneficiary.views.base.navigation.FragmentNavigator
import com.norvino.smartboxbeneficiary.views.calendar.fragments.PopoverType
import com.norvino.smartboxbeneficiary.views.calendar.fragments.UpsellCalendarPopoverFragment
import com.norvino.smartboxbeneficiary.views.calendar.fragments.UpsellDatePickerFragment
import com.norvino.smartboxbeneficiary.views.calendar.model.UpsellSelectionInformation
import com.norvino.smartboxbeneficiary.views.pricebreakdown.fragments.PriceBreakdownFragment
import com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model.BookingInformation
import com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model.UpsellAction
import com.norvino.smartboxbeneficiary.views.upsellactivtydetails.model.UpsellActivityDetailsParameters
import com.norvino.smartboxbeneficiary.views.widget.snackbar.CustomSnackbar
import kotlinx.android.synthetic.main.activity_upsell_activity_details.*
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * UpsellActivityDetails Activity
 */
class UpsellActivityDetailsActivity :
    BaseNorvinoBehaviourActivity<UpsellActivityDetailsViewModel>(),
    PriceBreakdownFragment.PriceBreakdownListener,
    CalendarHost {

    /**
     * Holds no members. The fragment tags and the Intent extra key are written inline as string
     * literals, so renaming one means changing every place it appears.
     */
    companion object

    /**
     * Private property [contentReady] for displaying the content.
     */
    private var contentReady: Boolean = false

    /**
     * Private property [supplementalChargesExpanded] for supplemental charges expanded or not.
     */
    private var supplementalChargesExpanded: Boolean = false

    /**
     * Private property [descriptionExpanded] for description to expand or not.
     */
    private var descriptionExpanded: Boolean = false

    /**
     * Private property [restrictionsExpanded] for restrictions to expand or not.
     */
    private var restrictionsExpanded: Boolean = false

    /**
     * Private property [layoutManager] for LinearLayoutManager.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Private property [hasActivityData] for activity data information.
     */
    private var hasActivityData: Boolean? = null

    /**
     * Private property [connected] for the connectivity state.
     */
    private var connected: Boolean? = null

    /**
     * Private property [mapFragment] for supportMapFragment.
     */
    private lateinit var mapFragment: SupportMapFragment

    /**
     * Private property [googleMap] for GoogleMap.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Private property [favouriteItem] for the favourite item menu.
     */
    private var favouriteItem: MenuItem? = null

    /**
     * Private property [fragmentNavigator] for a FragmentNavigator.
     */
    private var fragmentNavigator: FragmentNavigator? = FragmentNavigator(
        "UpsellActivityDetailsActivity",
        supportFragmentManager
    )

    /**
     * Private property [defaultLatLng] for location if null.
     */
    private val defaultLatLng = LatLng(0.0, 0.0)

    /**
     * Private property [reviewsAdapter] for ReviewsAdapter.
     */
    private val reviewsAdapter = ReviewsAdapter()

    /**
     * Private property [restrictionsAdapter] for RestrictionsAdapter.
     */
    private val restrictionsAdapter = RestrictionsAdapter()

    /**
     * Private property [handler] for Handler.
     */
    private val handler = Handler()

    /**
     * Sets the favourite checked using the parameter [fill] to toggle action.
     * [favouriteItem] for menu Item in Activity Detail Screen.
     * @param[fill] for using value or not.
     * @return [Unit] for void method.
     */
    private fun setFavouriteChecked(fill: Boolean) {
        // Both steps do nothing while favouriteItem is null, which is the case until
        // onCreateOptionsMenu runs. The checked flag is also what the favourite click stream reads
        // back, so the flag and the icon must always change together.
        favouriteItem?.isChecked = fill
        // fill = true selects the filled heart and false selects the empty outline. Error handling
        // calls this with the previous value so the icon reverts.
        favouriteItem?.setIcon(
            getDrawable(if (fill) R.drawable.heart_white_outline_filled else R.drawable.heart_white_outline_empty)
        )
    }

    /**
     * check valid coordinates
     * @param[activityMapCoordinates] for activity coordinates from the map.
     * @return [Boolean] for true if valid.
     */
    private fun hasValidCoordinates(activityMapCoordinates: LatLng) =
        activityMapCoordinates != defaultLatLng

    /**
     * Call this to bind activity info on screen.
     * @param[activityInfo] for Activity information.
     * @return [Unit] for void method.
     */
    private fun bindActivityInfo(activityInfo: Quadruple<BoxActivity, LocalPrice, LocalPrice, Int>) {
        // Each binder below takes nullable pieces of the activity and hides or blanks its own
        // section when they are missing, so a partly loaded activity still binds. A later emission
        // rebinds every section from scratch.
        val activity = activityInfo.first

        // Images
        bindImages(
            activity.basicInfo?.images,
            activity.fullInfo?.let { BoxActivityUtils.isMagazine(it) } ?: false
        )

        // Title And Guests
        bindTitleAndGuests(
            activity.basicInfo?.name,
            activity.basicInfo?.peopleNumber,
            activity.basicInfo?.partner
        )

        // Location
        bindLocation(
            activity.basicInfo?.partner,
            activity.id,
            activity.basicInfo?.name,
            activity.basicInfo?.let { BoxActivityUtils.toLatLng(it) } ?: defaultLatLng
        )

        // Description
        bindDescription(activity.fullInfo?.description)

        // Reviews
        bindReviews(
            activity.basicInfo?.reviewsNumber,
            activity.basicInfo?.averageRating
        )

        // Included
        bindIncludedExperiences(
            activity.fullInfo,
            activity.basicInfo?.experiences
        )

        // Supplemental Charges
        bindSupplementalCharges(activity.basicInfo?.partner?.supplementalCharges)

        // Restrictions
        bindRestrictions(activity.restrictions)

        // Content ready
        scheduleContentReady(
            activity.fullInfo?.description != null &&
                activity.basicInfo?.partner != null
        )
    }

    /**
     * Call this to bind the activity description on screen.
     * @param[description] for Description to display.
     * @return [Unit] for void method.
     */
    private fun bindDescription(description: String?) {
        // A null description changes nothing, so the text from any earlier bind stays on screen.
        description?.run {
            activity_details_description.text = this
            // lineCount is only correct after layout has measured the new text, so the check is
            // posted to run after the next layout pass instead of running immediately.
            activity_details_description.post {
                // The text collapses only when the user has not already expanded it. Example: 8
                // lines collapses to 5 and shows read-more; 4 lines leaves the view untouched. A
                // rebind after the user expanded the text keeps the full text.
                if (activity_details_description.lineCount > 5 && !descriptionExpanded) {
                    activity_details_description.maxLines = 5
                    activity_details_description_read_more.show()
                }
            }
        }
    }

    /**
     * Call this to bind title and Guests on screen.
     * @param[name] for Activity title.
     * @param[peopleNumber] for guests amount.
     * @param[partner] for Partner information.
     * @return [Unit] for void method.
     */
    private fun bindTitleAndGuests(name: String?, peopleNumber: String?, partner: Partner?) {
        // A null peopleNumber or name clears the matching TextView instead of keeping old text.
        activity_details_people_toolbar_guest_count.text = peopleNumber
        activity_details_title.text = name

        // The feature toggle comes first. When it is off the badge is always hidden. When it is
        // on, the badge shows only if the partner's certifications contain COVID_19. A null
        // partner or a null certification list counts as false.
        val isCovidSafe =
            if (!FeatureToggles.isCovidEnabled(AppConstants)) false
            else (partner?.certifications?.contains(Partner.Certification.COVID_19)) ?: false

        setCovidInfo(isCovidSafe)
    }

    /**
     * Call this to bind images on ViewPager.
     * @param[images] for the image list of Experience Item.
     * @param[isMagazine] for magazine size image displayed.
     * @return [Unit] for void method.
     */
    private fun bindImages(images: List<ItemImage>?, isMagazine: Boolean) {
        // Magazine activities get fitCenter, so the whole image stays visible. Other activities
        // pass null options to the adapter.
        val imageOptions = if (isMagazine) {
            RequestOptions().fitCenter()
        } else {
            null
        }
        // A new adapter is built on every bind. A null image list becomes an empty pager instead
        // of keeping the previous images.
        val adapter = ImagePagerAdapter(
            this,
            images ?: emptyList(),
            imageOptions
        )
        activity_details_view_pager.adapter = adapter

        // The indicator is attached after the adapter is set, so it counts the pages of the new
        // adapter.
        activity_details_page_indicator.setViewPager(activity_details_view_pager)
    }

    /**
     * Call this to bind the included experiences on screen.
     * @param[fullInfo] for FullInfo.
     * @param[experiences] for the Experiences list for the Experience item.
     * @return [Unit] for void method.
     */
    private fun bindIncludedExperiences(fullInfo: FullInfo?, experiences: List<Experience>?) {
        // The child count is logged before and after the rebuild, so a log shows whether old rows
        // were replaced or added to.
        val childCount = activity_details_included_component.childCount
        Logger.debug(
            "UpsellActivityDetailsActivity",
            "bindActivity child count $childCount"
        )
        // With no fullInfo the whole block is skipped: label, container and rows keep their
        // previous state.
        if (fullInfo != null) {
            val showIncludedComponent = !experiences.isNullOrEmpty()
            activity_details_included_label.setVisible(showIncludedComponent)
            activity_details_included_component.setVisible(showIncludedComponent)
            // Old rows are removed before inflating, so repeated emissions of the same activity do
            // not duplicate the experience list.
            activity_details_included_component.removeAllViews()
            if (showIncludedComponent) {
                // Each experience row is inflated without attaching to the container, then added
                // explicitly, one view per experience in list order.
                experiences?.forEach { experience ->
                    ExperienceViewBinder.inflateExperience(
                        layoutInflater,
                        activity_details_included_component,
                        experience,
                        R.layout.rv_experience_component,
                        false
                    ).run {
                        activity_details_included_component.addView(this)
                    }
                }
            }
            Logger.debug(
                "UpsellActivityDetailsActivity",
                "bindActivity child count ${activity_details_included_component.childCount}"
            )
        }
    }

    /**
     * Call this to bind location in Map.
     * @param[partner] for Partner location.
     * @param[activityId] for the activity identifier.
     * @param[activityName] for the activity name.
     * @param[mapCoordinates] for location information.
     * @return [Unit] for void method.
     */
    private fun bindLocation(partner: Partner?, activityId: String?, activityName: String?, mapCoordinates: LatLng) {
        // The address icon depends on the formatted address. A blank result hides the icon even
        // when a partner exists.
        val address = PartnerAddressUtils.formatAddress(partner)
        activity_details_location_partner_address.text = address
        activity_details_location_partner_icon.setVisible(!address.isBlank())

        // Without a partner address, the map card's visibility and click handlers are left exactly
        // as they were.
        if (partner?.address != null) {
            // Coordinates equal to LatLng(0.0, 0.0) count as missing; bindActivityInfo also passes
            // that value when basicInfo is null. In that case the map card and the map view are
            // hidden.
            if (hasValidCoordinates(mapCoordinates)) {
                // The map arrives asynchronously. It is stored first so that the
                // information-to-show-on-map observer, which needs a non-null googleMap, can draw
                // once the model reacts to onMapReady.
                mapFragment.getMapAsync { googleMap ->
                    Logger.debug(
                        "UpsellActivityDetailsActivity",
                        "bindActivity getMapAsync $googleMap"
                    )
                    setGoogleMap(googleMap)
                    model.onMapReady()
                }
                // The card and the address line send the same location click to the model. The
                // second lambda passed to setOnClick is empty.
                activity_details_location_map_card_view.setOnClick({
                    Logger.debug(
                        "UpsellActivityDetailsActivity",
                        "bindActivity upsell_activity_details_partner_card click $it"
                    )
                    model.onLocationClicked(activityId, activityName, partner)
                }, { })
                activity_details_location_partner_address.setOnClick({
                    Logger.debug(
                        "UpsellActivityDetailsActivity",
                        "bindActivity upsell_activity_details_partner_address click $it"
                    )
                    model.onLocationClicked(activityId, activityName, partner)
                }, { })

                activity_details_location_map_card_view.show()
                mapFragment.view?.show()
            } else {
                activity_details_location_map_card_view.hide()
                mapFragment.view?.hide()
            }
            // When a partner address exists, this address line replaces the formatted text set at
            // the top of the method. The icon's visibility still comes from the formatted address.
            activity_details_location_partner_address.text = PartnerAddressUtils.getAddressLine(partner)
        }
    }

    /**
     * Call this to bind restrictions on screen.
     * @param[localRestrictions] for activity restrictions.
     * @return [Unit] for void method.
     */
    private fun bindRestrictions(localRestrictions: LocalRestrictions?) {
        // Null restrictions turn into an empty list, which hides the whole restrictions section.
        val restrictionInfoList = localRestrictions?.toRestrictionInfo() ?: emptyList()
        if (restrictionInfoList.isNotEmpty()) {
            activity_details_restrictions.show()

            // The toggle button is needed only above three entries. Example: 4 restrictions show
            // the button; 3 hide it. The adapter is reset to collapsed on every bind.
            val hasMoreElements = restrictionInfoList.size > 3
            restrictionsAdapter.setItems(restrictionInfoList)
            restrictionsAdapter.setExpanded(false)

            if (hasMoreElements) {
                // The flag is reset and the button text set back to the "more" label, so the
                // toggle agrees with the adapter that was just collapsed.
                restrictionsExpanded = false
                activity_details_restrictions_button.show()
                activity_details_restrictions_button.text = getString(R.string.ALA_restrictions_more)
            } else {
                activity_details_restrictions_button.hide()
            }
        } else {
            activity_details_restrictions.hide()
        }
    }

    /**
     * Call this to bind reviews on screen.
     * @param[reviewsNumber] for activity reviews.
     * @param[averageRating] for activity rating.
     * @return [Unit] for void method.
     */
    private fun bindReviews(reviewsNumber: Int?, averageRating: Float?) {
        // Missing values count as zero. A count of 0 hides the reviews section however high the
        // rating is.
        val count = reviewsNumber ?: 0
        val rating = averageRating?.toFloat() ?: 0.0f
        if (count > 0) {
            activity_details_reviews.show()
            // The rating is halved before it reaches the star bar, whose step size is 0.5.
            // Example: averageRating 7.0 shows 3.5 stars.
            activity_details_reviews_stars.rating = rating / 2
            // The count is passed both as the plural quantity and as the format argument, so the
            // plural form and the number always match.
            activity_details_reviews_count.text =
                resources.getQuantityString(R.plurals.reviews_plural, count, count)
        } else {
            activity_details_reviews.hide()
        }
    }

    /**
     * Call this to set content ready.
     * @param[f] for toggling action.
     * @return [Unit] for void method.
     */
    private fun scheduleContentReady(f:Boolean){
        // Each call captures its own flag and applies it 1500 ms later, and only when the flag
        // differs from contentReady, so posts apply in the order they were scheduled. contentReady
        // also decides whether stay binding is delayed in updateActivityState. Example:
        // description and partner both present posts true, and the loading background is hidden
        // after 1.5 s.
        handler.postDelayed({
            if (f != contentReady) {
                contentReady = f
                activity_details_loading_background.setVisible(!contentReady)
            }
        }, 1500L)
    }

    /**
     * Call this to hide or view covid info.
     * @param[isCovidSafe] for covid information.
     * @return [Unit] for void method.
     */
    private fun setCovidInfo(isCovidSafe: Boolean) {
        // The same linkText string is used in the formatted message and as the key for
        // setLinkClick, so the clickable span matches the visible link words.
        if (isCovidSafe) {
            val linkText = getString(R.string.box_option_read_more)

            activity_details_covid_info.text = StringFormatter.format(
                "{message} {link}",
                "message" to getString(R.string.activity_details_covid_text),
                "link" to linkText
            )
            // The URL is read once at bind time and captured by the click listener. A toggle
            // change after binding only takes effect on the next bind.
            val linkUrl = FeatureToggles.getCovidLink(AppConstants)
            activity_details_covid_info.setLinkTextColor(ContextCompat.getColor(this, R.color.colorNeutralPlus3))
            activity_details_covid_info.setLinkClick(
                linkText to View.OnClickListener {
                    model.openLink(linkUrl, null)
                }
            )
            activity_details_covid_info.visibility = View.VISIBLE
        } else {
            activity_details_covid_info.visibility = View.GONE
        }
    }

    /**
     * Call this to set action button enabled depending on the state.
     * @param[areButtonsEnabled]a optional [Boolean] that determines if buttons should be enabled.
     * @param[isCtaButtonEnabled] a optional [Boolean] that determines whether the CTA button should be enabled.
     * @return [Unit] for void method.
     */
    private fun setActionsEnabled(areButtonsEnabled: Boolean, isCtaButtonEnabled: Boolean = areButtonsEnabled) {
        // The CTA can be enabled separately from the other controls. By default it follows
        // areButtonsEnabled, while the Stay branch passes false to keep only the CTA disabled.
        upsell_activity_details_cta_button.isEnabled = isCtaButtonEnabled
        activity_details_people_toolbar_date_value.isEnabled = areButtonsEnabled
        activity_details_people_toolbar_clickable_area.isEnabled = areButtonsEnabled
        activity_details_extra_night_banner_clickable_area.isEnabled = areButtonsEnabled
    }

    /**
     * [initObservables] for Observers initialization to show the details of the screen.
     */
    private fun initObservables() {
        // Only the second element of the emitted pair, the checkout price, is used. Null hides the
        // extra-night banner.
        model.getMelveToPricesLive().observe(this, Observer { melveToBannerInfo ->
            bindMelveToBanner(melveToBannerInfo?.second)
        })
        // Every emission rebinds all content sections through bindActivityInfo and schedules a new
        // content-ready check.
        model.getActivityLive().observe(this, Observer { action ->
            Logger.debug(
                "UpsellActivityDetailsActivity",
                "initObservables observe activity $action"
            )
            action?.run(::bindActivityInfo)
        })

        model.getMapActivityLive().observe(this, Observer { activity ->
            Logger.debug(
                "UpsellActivityDetailsActivity",
                "initObservables observe informationToShowOnMap $activity"
            )

            activity?.run {
                setGoogleMap(googleMap)
            }
        })

        model.getInformationToShowOnMapLive().observe(this, Observer { information ->
            Logger.debug(
                "UpsellActivityDetailsActivity",
                "initObservables observe informationToShowOnMap $information"
            )
            // Drawing runs only when both the stored map and the information are non-null, so
            // emissions that arrive before getMapAsync has delivered the map draw nothing. The
            // information is destructured into the activity, the touch flag and the zoom level.
            BoxRegistrationHelper.safeLet(googleMap, information) { googleMap, (activityToShow, mapTouchEnabled, zoomLevel) ->
                applyMapTouch(googleMap, mapTouchEnabled)
                // Gestures are set before the marker and listeners are added, so the map's touch
                // mode and its click routing agree.
                showActivityOnMap(googleMap, activityToShow, mapTouchEnabled, zoomLevel)
            }
        })

        // The four sources reach this observer as one tuple, so the connectivity, data and action
        // values are handled together.
        zipNullableLiveData(
            model.getActionTypeLive().toNullable(),
            model.getConnectivityLive(),
            model.getUpdatedActivityLive().toNullable(),
            model.getBoxLive().toNullable()
        ).observe(this, Observer { (actionType, connectivity, activity, box) ->
            Logger.info(
                "UpsellActivityDetailsActivity",
                "zipNullableLiveData " +
                    "actionType($actionType) " +
                    "connectivity($connectivity) " +
                    "favouriteToggle(${FeatureToggles.isFavouriteEnabled(AppConstants)} " +
                    "retail(${model.getRetailLive().value}"
            )
            // Connectivity and data presence are cached in fields, then favourite visibility is
            // refreshed, since a new value on any of these sources can change whether the heart is
            // shown.
            this.connected = connectivity
            this.hasActivityData = activity != null
            updateFavouriteVisibility()
            // A null action type leaves the footer as it was. Otherwise the footer is rebuilt
            // using the connectivity from the same emission.
            actionType?.run {
                updateActivityState(this, connectivity)
            }
        })
        model.getReviewsToShowLive().observe(this, Observer { retrievedReviews ->
            Logger.info(
                "UpsellActivityDetailsActivity",
                "getReviewsToShowLive"
            )
            // The header count and stars are rebound from the same activity that came with the
            // review list, so the summary matches the list shown in the adapter.
            retrievedReviews?.run {
                val (activity, reviewsList) = this
                Logger.info(
                    "UpsellActivityDetailsActivity",
                    "getReviewsToShowLive activity($activity) reviewsList($reviewsList)"
                )
                bindReviews(
                    activity.basicInfo?.reviewsNumber,
                    activity.basicInfo?.averageRating
                )
                reviewsAdapter.setItems(reviewsList)
            }
        })

        // Any non-null AppError opens the blocking alert from showError2, whose button goes
        // through onRetry.
        model.getErrorLive().observe(this, Observer { appError ->
            appError?.run(::showError2)
        })

        // The picker opens only for Stay and StayWithDates. Any other current action ignores the
        // request. The extra-night option needs the result's flag and an action melveToAvailable
        // of exactly true; null counts as false.
        model.getOpenDatePickerLive().observe(this, Observer { result ->
            val action = model.getActionTypeLive().value
            if (action is UpsellAction.Stay) {
                openDatePicker(
                    fullActivityId = result.fullActivityId,
                    information = action.bookingInformation,
                    lastDayAvailableToBook = action.lastDayAvailableToBook,
                    cancellationInfo = result.cancellationInfo,
                    comingFromMelveToBanner = result.comingFromMelveToBanner,
                    areMelveToEnabled = result.melveToEnabled && action.melveToAvailable == true,
                    isBedBankActivity = action.isBedBank,
                    plusActivityProduct = result.plusActivityProduct
                )
            } else if (action is UpsellAction.StayWithDates) {
                // StayWithDates also passes its check-in and check-out, so the picker starts with
                // those dates selected. The Stay branch leaves both null.
                openDatePicker(
                    fullActivityId = result.fullActivityId,
                    information = action.bookingInformation,
                    lastDayAvailableToBook = action.lastDayAvailableToBook,
                    cancellationInfo = result.cancellationInfo,
                    comingFromMelveToBanner = result.comingFromMelveToBanner,
                    areMelveToEnabled = result.melveToEnabled && action.melveToAvailable == true,
                    isBedBankActivity = action.isBedBank,
                    checkInDate = action.checkIn,
                    checkoutDate = action.checkOut,
                    plusActivityProduct = result.plusActivityProduct
                )
            }
        })

        // The top back-stack entry is popped only if the tagged date picker exists and is added.
        // The popped entry is the latest transaction, which is the picker when it was added last.
        model.getCloseDatePickerLive().observe(this, Observer {
            supportFragmentManager.findFragmentByTag("UpsellActivityDetailsActivity.DatePickerFragment")
                ?.run {
                    if (isAdded) {
                        supportFragmentManager.popBackStack()
                    }
                }
        })

        // The model's favourite state drives both the checked flag and the icon through
        // setFavouriteChecked.
        model.getFavouriteCheckedLive().observe(this, Observer { isFavourite ->
            setFavouriteChecked(isFavourite)
        })
        // Every favourite result goes to handleFavouriteError, which does nothing when the error
        // is null or of an unlisted type.
        model.getFavouriteResultLive().observe(this, Observer { favouriteResult ->
            handleFavouriteError(favouriteResult.error)
        })
        // The empty observers subscribe these LiveData objects so that they are active while the
        // screen is started; no view reacts to their values here.
        model.getFavouriteAddedLive().observe(this, Observer { })
        model.getFavouriteRemovedLive().observe(this, Observer { })
        // Each updated activity rebinds the plus product bar and the source box card.
        model.getUpdatedActivityLive().observe(this, Observer { updatedRetrievedActivity ->
            bindPlusProduct(updatedRetrievedActivity.plusProduct)
        })
        // fragmentNavigator is null after onDestroy, so a late emission is ignored instead of
        // touching a released navigator.
        model.getSourceBoxInfoLive().observe(this, Observer { parameters ->
            fragmentNavigator
                ?.showSourceBoxInfo(parameters)
        })
        // The price breakdown opens in the same container used for the date picker. Null
        // parameters are ignored.
        model.getPriceBreakdownLive().observe(this, Observer { parameters ->
            if (parameters != null) {
                fragmentNavigator
                    ?.showPriceBreakdown(
                        activity_details_fragment_container.id,
                        parameters
                    )
            }
        })

        // While a booking is in progress every action control is disabled, the CTA included.
        // Clearing the flag re-enables them all, whatever the connectivity.
        model.getBookingInProgressLive().observe(this, Observer { isCtaEnabled ->
            setActionsEnabled(!isCtaEnabled)
        })
        // The dialog is looked up by tag and shown only if it is not already added, so repeated
        // true emissions never stack dialogs. A false emission dismisses the tagged dialog if
        // there is one. New instances cannot be cancelled by the user.
        model.getShowLoadingDialogLive().observe(this, Observer { shouldShow ->
            if (shouldShow) {
                Logger.debug(
                    "UpsellDatePickerFragment",
                    "getShowLoadingDialogLive -> displaying Loading Dialog"
                )
                val dialog = supportFragmentManager
                    .findFragmentByTag("UpsellActivityDetailsActivity.loadingDialogTag") as? DialogFragment
                    ?: LoadingDialogFragment.newInstance(isCancelable = false)
                if (!dialog.isAdded) {
                    dialog.show(supportFragmentManager, "UpsellActivityDetailsActivity.loadingDialogTag")
                }
            } else {
                Logger.debug(
                    "UpsellDatePickerFragment",
                    "getShowLoadingDialogLive -> dismiss Loading Dialog"
                )
                (supportFragmentManager
                    .findFragmentByTag("UpsellActivityDetailsActivity.loadingDialogTag") as? DialogFragment)
                    ?.dismiss()
            }
        })
    }

    /**
     * Call this to present the option to the users to increment their number of nights through a banner.
     * @param[checkOutPrice] for activity price.
     * @return [Unit] for void method.
     */
    private fun bindMelveToBanner(checkOutPrice: LocalPrice?) {
        // Either a null price or a null formatted price falls through to the hide step below.
        checkOutPrice?.run {
            Logger.debug(
                "UpsellActivityDetailsActivity",
                "Displaying MelveToBanner $checkOutPrice"
            )
            PriceFormatter
                .formatPrice(this, LocaleProvider.currentLocale())
                ?.run {
                    activity_details_extra_night_banner_text.text = StringFormatter.format(
                        getString(R.string.extra_night_banner_message),
                        "extra_night_price" to this
                    )
                    activity_details_extra_night_banner.show()
                    // This return leaves bindMelveToBanner itself, because run is inline, which is
                    // what skips the hide step after the banner has been shown.
                    return
                }
        }
        Logger.debug(
            "UpsellActivityDetailsActivity",
            "Hiding MelveToBanner $checkOutPrice"
        )
        activity_details_extra_night_banner.hide()
    }

    /**
     * Call this to handle errors that can occur while favorite actions was performed.
     * @param[error] error to find cause for the raised exception.
     * @return [Unit] for void method.
     */
    private fun handleFavouriteError(error: FavouritesError?) {
        Logger.info("UpsellActivityDetailsActivity", "Handling favourite error: $error")
        // Each listed error first puts the heart back to previousValue when that is known. Remove
        // and add errors then show a snackbar with their own message. A network error instead
        // dispatches the global no-network action. Null and other types do nothing.
        when (error) {
            is FavouritesError.RemoveItemError -> {
                // The snackbar is attached to the window's content root, so it appears over the
                // whole screen rather than inside a single section.
                val snackbar =
                    CustomSnackbar
                        .make(
                            findViewById<View>(android.R.id.content) as ViewGroup,
                            Snackbar.LENGTH_LONG,
                            R.layout.snackbar_favourites_error_layout
                        )

                error.previousValue
                    ?.run(::setFavouriteChecked)

                snackbar.setMessage(
                    getString(R.string.favourites_error_bar_remove_message),
                    R.id.snackbar_favourites_error_text
                )
                    .show()
            }

            is FavouritesError.AddItemError -> {
                val snackbar =
                    CustomSnackbar
                        .make(
                            findViewById<View>(android.R.id.content) as ViewGroup,
                            Snackbar.LENGTH_LONG,
                            R.layout.snackbar_favourites_error_layout
                        )

                // A null previousValue leaves the heart as it currently is.
                error.previousValue
                    ?.run(::setFavouriteChecked)

                snackbar.setMessage(
                    getString(R.string.favourites_error_bar_add_message),
                    R.id.snackbar_favourites_error_text
                )
                    .show()
            }

            is FavouritesError.NoNetworkError -> {
                error.previousValue
                    ?.run(::setFavouriteChecked)

                ActionDispatcher.dispatch(BoxesActions.NoNetworkAction)
            }
        }
    }

    /**
     * Call this to bind CTA button.
     * @param[icon] for icon placed with CTA button.
     * @param[ctaStringRes] for CTA button type.
     * @return [Unit] for void method.
     */
    private fun bindCtaButton(icon: Int?, ctaStringRes: Int) {
        // A null icon clears the start drawable, which also removes the clock icon set up in
        // setupCtaStyle.
        val callNowDrawable = icon?.let { ContextCompat.getDrawable(this, it) }
        upsell_activity_details_cta_button.text = getString(ctaStringRes)
        upsell_activity_details_cta_button.setCompoundDrawablesWithIntrinsicBounds(
            callNowDrawable,
            null,
            null,
            null
        )
    }

    /**
     * Shows the footer and either the action bar or its loading indicator depending on [loading].
     */
    private fun setLoadingState(loading: Boolean) {
        // The scroll view gets bottom padding equal to the action-bar height, so the footer never
        // covers the last content. The fallback branch of updateActivityState sets it back to 0.
        activity_details_nested_scroll_view.updatePaddings(
            bottom = resources.getDimension(R.dimen.upsell_activity_details_action_bar_height).toInt()
        )
        activity_details_footer.show()
        // The loading indicator and the action bar are always shown one at a time, never together.
        upsell_activity_details_action_bar_loading.setVisible(loading)
        upsell_activity_details_action_bar.setVisible(!loading)
    }

    /**
     * Call this to bind plus product information.
     * If the price is zero the free text is set, otherwise the formatted price is set.
     * @param[product] for plus product
     * @return [Unit] for void method.
     */
    private fun bindPlusProduct(product: LocalSbxPlusActivityProduct?) {
        if (product != null) {
            // A missing price or missing value counts as 0. Any value that is not above zero shows
            // the free text, for example 0f or a negative amount.
            val price = product.price?.value ?: 0f
            if (price > 0) {
                val formattedPrice = product.price?.let {
                    PriceFormatter.formatPrice(it, LocaleProvider.currentLocale())
                }
                // The placeholder is replaced first and the HTML is parsed afterwards. A null
                // formatted price puts an empty string into the template.
                activity_details_plus_bar_text.text = StringFormatter.fromHtml(
                    StringFormatter.replacePlaceholder(
                        getString(R.string.plus_indicator_price),
                        "price",
                        formattedPrice ?: ""
                    )
                )
            } else {
                activity_details_plus_bar_text.text = getString(R.string.plus_indicator_free)
            }

            // The source box card needs both a title and a first image URL. If either is missing,
            // the read-more link is hidden, an error text is shown and the placeholder drawable is
            // loaded instead.
            BoxRegistrationHelper
                .safeLet(product.sourceBoxTitle, product.sourceBoxImages?.firstOrNull()?.url) { sourceBox, imageUrl ->
                    activity_details_box_information_text.text = StringFormatter.fromHtml(
                        StringFormatter.replacePlaceholder(
                            getString(R.string.plus_source_box),
                            "source_box_title",
                            sourceBox
                        )
                    )

                    ImageLoader
                        .loadImage(
                            imageUrl,
                            activity_details_box_information_box_image
                        )
                }
                ?: run {
                    activity_details_box_information_cta_read_more.hide()
                    activity_details_box_information_text.text = getString(R.string.plus_source_box_retrieval_error)
                    ImageLoader.loadDrawable(
                        R.drawable.ic_box_placeholder,
                        activity_details_box_information_box_image
                    )
                }

            // The card and the plus group are shown for any non-null product, whether the image
            // branch or the fallback branch ran.
            activity_details_box_information.show()
            activity_details_plus_group.show()
        } else {
            activity_details_plus_group.hide()
            activity_details_box_information.hide()
        }
    }

    /**
     * Call this to show pop up of information for user.
     * @param[popoverType] the popover to show, or null for an empty one.
     * @return [Unit] for void method.
     */
    private fun showPopover(popoverType: PopoverType? = null) {
        // A null type swaps in an empty Fragment, which clears whatever popover was showing.
        // commitAllowingStateLoss lets this run from a delayed Handler post even after state has
        // been saved, where a plain commit would throw.
        val fragment = popoverType?.let { UpsellCalendarPopoverFragment.newInstance(it) } ?: Fragment()
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_up,
                R.anim.slide_out,
                R.anim.slide_up,
                R.anim.slide_out
            )
            .replace(activity_details_popover_container.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Call this to bind supplemental charges on screen.
     * @param[supplementalCharges] for the supplemental charges text.
     * @return [Unit] for void method.
     */
    private fun bindSupplementalCharges(supplementalCharges: String?) {
        // A null value hides the section and a non-blank value shows it with the intro text. A
        // blank string changes neither the visibility nor the text.
        if (supplementalCharges != null) {
            if (!supplementalCharges.isBlank()) {
                activity_details_supplemental_charges.show()
                activity_details_supplemental_charges_intro.text =
                    StringFormatter.fromHtml(getString(R.string.supplemental_charges_intro))
                activity_details_supplemental_charges_details.text = supplementalCharges
            }
        } else {
            activity_details_supplemental_charges.hide()
        }
    }

    /**
     * Call this to bind total of pay.
     * @param totalToPay For total amount included extra charges
     * @return [Unit] for void method.
     */
    private fun bindTotalPrice(totalToPay: LocalPrice?) {
        // The label is set only when both the label view and the price are non-null. CallPartner
        // and Continue pass null, so the label keeps its previous text.
        BoxRegistrationHelper
            .safeLet(upsell_activity_details_total_pay_value_label, totalToPay) { label, price ->
                label.text = PriceFormatter.formatPrice(price, LocaleProvider.currentLocale())
            }
    }

    /**
     * [setupRecyclerViews] to set the reviews.
     */
    private fun setupRecyclerViews() {
        // Reviews must be set up first: setupReviewsList also hands the review click stream to the
        // model.
        setupReviewsList()
        setupRestrictionsList()
    }

    /**
     * [setupRestrictionsList] set item animator and adapter for restrictions.
     */
    private fun setupRestrictionsList() {
        with(activity_activity_details_restrictions_recycler_view) {
            // Turning off change animations stops rows from cross-fading when setExpanded rebinds
            // them.
            itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
            adapter = restrictionsAdapter
        }
    }

    /**
     * [setupReviewsList] set Layout manager and adapter for reviews.
     */
    private fun setupReviewsList() {
        // The reviews list scrolls horizontally. The manager is also kept in a field.
        layoutManager = LinearLayoutManager(
            /* context = */ this,
            /* orientation = */ LinearLayoutManager.HORIZONTAL,
            /* reverseLayout = */ false
        )
        with(activity_details_reviews_list) {
            // Inside with, the plain name would resolve to the RecyclerView's own layoutManager
            // property, so the activity field is named explicitly.
            layoutManager = this@UpsellActivityDetailsActivity.layoutManager
            itemAnimator = null
        }
        // The review click stream goes to the model before the adapter is attached, so the first
        // click is already delivered.
        model.setReviewClicks(reviewsAdapter.itemClicks())
        activity_details_reviews_list.adapter = reviewsAdapter
    }

    /**
     * Applies the listeners to the displayed views.
     */
    private fun setupListeners() {
        // Clicks that need model work go through the streams. The toggles below only change local
        // view state and the matching expanded flags.
        setupClickStreams()
        setupSupplementalChargesToggle()
        setupDescriptionToggle()
        setupSupplementalChargesToggle()
        setupRestrictionsToggle()
    }

    /**
     * [setupUi] for title, transition, style, rating and layout setup during the initialization
     * of the Activity.
     */
    private fun setupUi() {
        // findMapFragment must run before any activity binding, because bindLocation reads the
        // lateinit mapFragment. onCreate calls this before initObservables for that reason.
        setupLayoutTransitions()
        setupToolbar()
        setupRatingBar()
        findMapFragment()
        setupCtaStyle()
    }

    /**
     * Opens datePickerFragment with needed parameters.
     */
    private fun openDatePicker(
        fullActivityId: FullActivityId,
        information: BookingInformation,
        lastDayAvailableToBook: LocalDate?,
        cancellationInfo: CancellationInfo?,
        comingFromMelveToBanner: Boolean,
        areMelveToEnabled: Boolean = false,
        isBedBankActivity: Boolean = false,
        checkInDate: LocalDateTime? = null,
        checkoutDate: LocalDateTime? = null,
        plusActivityProduct: LocalSbxPlusActivityProduct? = null
    ) {
        // All picker inputs are packed into one UpsellSelectionInformation, which becomes the new
        // fragment's argument together with the voucher id.
        val upsellSelectionInformation = UpsellSelectionInformation(
            fullActivityId,
            information,
            lastDayAvailableToBook,
            cancellationInfo,
            checkInDate,
            checkoutDate,
            comingFromMelveToBanner,
            areMelveToEnabled,
            plusActivityProduct,
            isBedBankActivity
        )

        // An existing picker found by tag is reused and keeps its original arguments; a new
        // instance is built only when none exists.
        val fragment: Fragment =
            supportFragmentManager.findFragmentByTag("UpsellActivityDetailsActivity.DatePickerFragment")
                ?: UpsellDatePickerFragment.newInstance(upsellSelectionInformation, fullActivityId.voucherId)

        // A picker that is already added is left alone, so repeated open requests do not stack
        // pickers.
        if (!fragment.isAdded) {
            val transaction = supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up,
                    R.anim.slide_out,
                    R.anim.slide_up,
                    R.anim.slide_out
                )

            // The picker is added on top of the content rather than replacing it, and goes on the
            // back stack, so back press or popBackStack removes it.
            transaction.add(
                activity_details_fragment_container.id,
                fragment,
                "UpsellActivityDetailsActivity.DatePickerFragment"
            )
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Reads parameters passed in the activity starting Intent.
     * @return The activity parameters
     */
    private fun readIntentParameters(): UpsellActivityDetailsParameters {
        // The extra key must match the one used when this screen is started. onNewIntent calls
        // this again after setIntent to read the new parameters.
        return intent.getParcelableExtra("UpsellActivityDetailsActivity.parameters")
    }

    /**
     * sets the description toggle.
     */
    private fun setupDescriptionToggle() {
        // The toggle switches between the 5-line cap also used by bindDescription and unlimited
        // lines. descriptionExpanded stops a rebind from collapsing an expanded text.
        activity_details_description_read_more.setOnClickListener {
            if (descriptionExpanded) {
                descriptionExpanded = false
                activity_details_description_read_more.text = getString(R.string.box_option_read_more)
                activity_details_description.maxLines = 5
            } else {
                descriptionExpanded = true
                activity_details_description_read_more.text = getString(R.string.box_option_read_less)
                activity_details_description.maxLines = Integer.MAX_VALUE
            }
        }
    }

    /**
     * Passes the click streams of the screen to the model.
     */
    private fun setupClickStreams() {
        // The six streams are handed over in a fixed order that the model's parameter order must
        // match. The trailing lambda, also given to the model, clears the current focus.
        model.setClickStreams(
            upsell_activity_details_cta_button.clicks(),
            activity_details_reviews.clicks(),
            activity_details_people_toolbar_clickable_area.clicks(),
            activity_details_extra_night_banner_clickable_area.clicks(),
            activity_details_box_information_cta_read_more.clicks(),
            upsell_activity_details_action_bar.clicks().filter {
                // Action-bar clicks pass only while the price-breakdown open button is visible.
                // updateActivityState hides that button on every update and shows it only at the
                // end of the StayWithDates branch.
                upsell_activity_details_price_breakdown_open_button.visibility == View.VISIBLE
            }
        ) {
            currentFocus?.clearFocus()
        }
    }

    /**
     * sets styles on different buttons.
     */
    private fun setupCtaStyle() {
        // The CTA starts with the clock icon and padding, and keeps them until bindCtaButton sets
        // the icon for the current action.
        upsell_activity_details_cta_button.isAllCaps = true
        upsell_activity_details_cta_button.drawableStart(
            getDrawable(R.drawable.ic_clock_white)
        )
        upsell_activity_details_cta_button.compoundDrawablePadding = resources
            .getDimension(R.dimen.upsell_activity_details_drawable_padding)
            .toInt()
    }

    /**
     * animates/transition buttons.
     */
    private fun setupLayoutTransitions() {
        // Enabling CHANGING animates size changes inside the container, such as the description
        // maxLines toggle and sections being shown or hidden. The configured transition is then
        // assigned back to the layout.
        activity_details_content_constraint_layout
            .layoutTransition
            .apply {
                enableTransitionType(LayoutTransition.CHANGING)
            }
            .run {
                activity_details_content_constraint_layout.layoutTransition = this
            }

        activity_activity_details_about
            .layoutTransition
            .apply {
                enableTransitionType(LayoutTransition.CHANGING)
            }
            .run {
                activity_activity_details_about.layoutTransition = this
            }
    }

    /**
     * set google map instance to retrieve.
     */
    private fun setGoogleMap(googleMap: GoogleMap?) {
        this.googleMap = googleMap
    }

    /**
     * find map fragment by id of the map.
     */
    private fun findMapFragment() {
        // If the found fragment is not a SupportMapFragment, mapFragment stays uninitialised.
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_details_location_map)
        if (fragment is SupportMapFragment) {
            mapFragment = fragment
        }
    }

    /**
     * set the steps in the rate bar.
     */
    private fun setupRatingBar() {
        // The half-star step works together with the halving in bindReviews; the bar's value is
        // shown in steps of 0.5.
        activity_details_reviews_stars.stepSize = 0.5f
    }

    /**
     * sets the restrictions toggle.
     */
    private fun setupRestrictionsToggle() {
        // The adapter's expanded state and the button label switch together, so they always agree
        // with restrictionsExpanded, which bindRestrictions resets to false.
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

    /**
     * sets this supplemental charges toggle.
     */
    private fun setupSupplementalChargesToggle() {
        // The details view is hidden or shown on each tap and the button label switches between
        // its view and hide strings.
        activity_details_supplemental_charges_button.setOnClickListener {
            if (supplementalChargesExpanded) {
                supplementalChargesExpanded = false
                activity_details_supplemental_charges_button.text =
                    getString(R.string.supplemental_charges_details_view)
                activity_details_supplemental_charges_details.hide()
            } else {
                supplementalChargesExpanded = true
                activity_details_supplemental_charges_button.text =
                    getString(R.string.supplemental_charges_details_hide)
                activity_details_supplemental_charges_details.show()
            }
        }
    }

    /**
     * sets this title and toolbar.
     */
    private fun setupToolbar() {
        // The empty title stops the activity label from appearing in the support toolbar.
        title = ""
        setSupportActionBar(activity_details_toolbar_view)

        supportActionBar?.let { supportActionBar ->
            supportActionBar.applyToolbarStyle(ToolbarStyle.LIGHT)
        }
    }

    /**
     * show error if one occurred.
     * @param[error] for the error occurred.
     * @return [Unit] for void method
     */
    private fun showError2(error: AppError) {
        // Loading is turned off before the dialog opens. The dialog has a single positive button,
        // cannot be cancelled, and its button goes through onRetry.
        val userMessage = error.resolveMessage(this)
        setLoading(false)
        showAlertDialog(
            getString(error.title),
            userMessage,
            getString(error.yesButton),
            null,
            false,
            DialogInterface.OnClickListener { _, _ -> onRetry() },
            null
        )
    }

    /**
     * update the screen state based on the [actionType] and the [connectivity].
     * [Unit] for void method.
     */
    private fun updateActivityState(actionType: UpsellAction, connectivity: Boolean?) {
        // The open button is hidden at the start of every update. Only the StayWithDates branch
        // shows it again, after its delay, which also gates the action-bar click stream.
        val popoverOpenActionBar = upsell_activity_details_price_breakdown_open_button
        popoverOpenActionBar.hide()
        when (actionType) {
            is UpsellAction.Loading -> {
                // While loading, the date field shows a hyphen and all actions are disabled.
                activity_details_people_toolbar_date_value.text = getString(R.string.hyphen)
                setLoadingState(true)
                setActionsEnabled(false)
            }

            is UpsellAction.StayWithDates -> {
                // A bed-bank stay waits 1500 ms while the loading overlay is still up, the same
                // delay scheduleContentReady uses. Otherwise the work is still posted, but with no
                // delay.
                val delayTime = if (actionType.isBedBank && !contentReady) 1_500L else 0L
                handler.postDelayed({
                    // Status and provisional end date come from the same booking information,
                    // dates and warning-day count, so the popover and the shown range agree.
                    val availabilityStatus = DateAvailabilityUtils.getAvailabilityStatus(
                        actionType.bookingInformation,
                        actionType.checkIn,
                        actionType.checkOut,
                        actionType.bookingInformation.numberOfDaysWarning.toLong()
                    )
                    val provisionalCheckOut = DateAvailabilityUtils.getEndDate(
                        actionType.bookingInformation,
                        actionType.checkIn,
                        actionType.checkOut,
                        actionType.bookingInformation.numberOfDaysWarning.toLong()
                    )
                    // Only AVAILABLE gets the instant icon; PROVISIONAL and UNAVAILABLE show the
                    // clock.
                    val ctaIcon = if (availabilityStatus == DateAvailability.Status.AVAILABLE) {
                        R.drawable.ic_instant_white
                    } else {
                        R.drawable.ic_clock_white
                    }

                    bindDates(actionType.checkIn, provisionalCheckOut)
                    setLoadingState(false)
                    // A null connectivity counts as offline and disables the actions.
                    setActionsEnabled(connectivity == true)
                    bindCtaButton(ctaIcon, R.string.booking_select_experience)
                    bindTotalPrice(actionType.totalPrice)
                    // AVAILABLE and PROVISIONAL show their range between check-in and the
                    // provisional check-out. UNAVAILABLE lists the unavailable dates inside that
                    // range.
                    showPopover(
                        when (availabilityStatus) {
                            DateAvailability.Status.AVAILABLE -> PopoverType.RangeInstant(
                                actionType.checkIn.toLocalDate(),
                                provisionalCheckOut.toLocalDate()
                            )

                            DateAvailability.Status.PROVISIONAL -> PopoverType.RangeProvisional(
                                actionType.checkIn.toLocalDate(),
                                provisionalCheckOut.toLocalDate()
                            )

                            DateAvailability.Status.UNAVAILABLE -> PopoverType.RangeUnavailableMultipleDates(
                                DateAvailabilityUtils.getUnavailableDates(
                                    actionType.bookingInformation,
                                    actionType.checkIn.toLocalDate(),
                                    provisionalCheckOut.toLocalDate()
                                )
                            )
                        }
                    )
                    popoverOpenActionBar.show()
                }, delayTime)
            }

            is UpsellAction.Stay -> {
                // Uses the same bed-bank delay rule as StayWithDates, and the CTA stays disabled
                // even when online.
                handler.postDelayed({
                    setLoadingState(false)
                    setActionsEnabled(connectivity == true, false)
                    bindCtaButton(R.drawable.ic_clock_white, R.string.booking_select_experience)
                    bindTotalPrice(actionType.totalPrice)
                    // With both dates present, only the UNAVAILABLE status gets a popover; any
                    // other status clears it. If either date is missing, the dates show the
                    // select-your-dates text and the popover is cleared.
                    BoxRegistrationHelper
                        .safeLet(actionType.checkIn, actionType.checkOut) { checkIn, checkOut ->
                            val availabilityStatus = DateAvailabilityUtils.getAvailabilityStatus(
                                actionType.bookingInformation,
                                checkIn,
                                checkOut,
                                actionType.bookingInformation.numberOfDaysWarning.toLong()
                            )
                            val provisionalCheckOut = DateAvailabilityUtils.getEndDate(
                                actionType.bookingInformation,
                                checkIn,
                                checkOut,
                                actionType.bookingInformation.numberOfDaysWarning.toLong()
                            )
                            bindDates(checkIn, provisionalCheckOut)
                            val popoverType = when (availabilityStatus) {
                                DateAvailability.Status.UNAVAILABLE -> PopoverType.RangeUnavailableMultipleDates(
                                    DateAvailabilityUtils.getUnavailableDates(
                                        actionType.bookingInformation,
                                        checkIn.toLocalDate(),
                                        provisionalCheckOut.toLocalDate()
                                    )
                                )

                                else -> null
                            }
                            showPopover(popoverType)
                        }
                        ?: run {
                            bindDates(null, null)
                            showPopover()
                        }
                }, if (actionType.isBedBank && !contentReady) 1_500L else 0L)
            }

            is UpsellAction.CallPartner -> {
                // Call-partner mode shows the phone icon and the action label, and hides the date
                // views and the stay group.
                setLoadingState(false)
                setActionsEnabled(connectivity == true)
                bindCtaButton(R.drawable.ic_call_now, R.string.call_partner)
                bindDates(null, null, false)
                bindTotalPrice(null)
                upsell_activity_details_non_stay_label.text = actionType.label
                upsell_activity_details_non_stay_label.show()
                upsell_activity_details_action_bar_stay_group.hide()
            }

            is UpsellAction.Continue -> {
                // Continue mode has no icon. It hides the date views and the stay group but leaves
                // the non-stay label as it was.
                setLoadingState(false)
                setActionsEnabled(connectivity == true)
                bindCtaButton(null, R.string.continue_button)
                bindDates(null, null, false)
                bindTotalPrice(null)
                upsell_activity_details_action_bar_stay_group.hide()
            }

            else -> {
                // Any other action removes the footer and its padding, and schedules the loading
                // overlay to be hidden.
                activity_details_nested_scroll_view.updatePaddings(bottom = 0)
                activity_details_footer.hide()
                scheduleContentReady(true)
            }
        }
    }

    /**
     * bind dates between check in and check out of the stay.
     * @param[checkInDate] for the start of the stay.
     * @param[checkoutDate] for the end of the stay.
     * @param[isBookable] whether the dates are shown or the date views are hidden.
     * @return [Unit] for void method.
     */
    private fun bindDates(checkInDate: LocalDateTime?, checkoutDate: LocalDateTime?, isBookable: Boolean = true) {
        // When bookable, all four date views are shown. Check-in is formatted without the year and
        // check-out with it, in the current locale, joined by the hyphen string.
        if (isBookable) {
            activity_details_people_toolbar_date_value.show()
            activity_details_people_toolbar_date_text.show()
            activity_details_people_toolbar_date_icon.show()
            activity_details_people_toolbar_divider.show()
            BoxRegistrationHelper
                .safeLet(checkInDate, checkoutDate) { checkIn, checkOut ->
                    val separator = getString(R.string.hyphen)
                    val ckIn = checkIn.format(DateTimeFormatter.ofPattern("dd MMM", LocaleProvider.currentLocale()))
                    val ckOut = checkOut.format(
                        DateTimeFormatter.ofPattern("dd MMM yyyy", LocaleProvider.currentLocale())
                    )

                    activity_details_people_toolbar_date_value.text = "$ckIn ${separator} $ckOut"
                }
                ?: let {
                    activity_details_people_toolbar_date_value.text = getString(R.string.select_your_dates)
                }
        } else {
            // Non-bookable modes hide all four date views, whatever dates were passed.
            activity_details_people_toolbar_date_value.hide()
            activity_details_people_toolbar_date_text.hide()
            activity_details_people_toolbar_date_icon.hide()
            activity_details_people_toolbar_divider.hide()
        }
    }

    private fun updateFavouriteVisibility() {
        // The model decides the visibility. This is called both when the menu is created and on
        // each combined emission, because either one can happen first.
        favouriteItem?.isVisible = model.isFavouriteVisible()
    }

    /**
     * show activity on the map location.
     * @param googleMap google map
     * @param activity box activity
     * @param mapTouchEnabled touch enabled
     * @param zoomLevel zoom level applied for the Map
     *
     * @return [Unit] for void method.
     */
    private fun showActivityOnMap(googleMap: GoogleMap, activity: BoxActivity?, mapTouchEnabled: Boolean, zoomLevel: Float) {
        // The marker bitmap is rebuilt from the drawable on every call.
        val marker =
            Utils.getBitmapDescriptor(applicationContext, R.drawable.ic_location_pin)

        val activityLatLng = BoxActivityUtils.toLatLng(activity?.basicInfo)
        // A marker is added and the camera moved only for a non-null activity whose coordinates
        // are not (0,0).
        if (activity != null && hasValidCoordinates(activityLatLng)) {
            googleMap.addMarker(
                MarkerOptions()
                    .position(activityLatLng)
                    .icon(marker)
                    .title(activity.basicInfo?.name)
            )

            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(activityLatLng, zoomLevel)
            )

            // With touch disabled, tapping the marker or the map opens the location through the
            // model instead. Returning true consumes the marker click, so the map's default marker
            // behaviour does not run.
            if (!mapTouchEnabled) {
                googleMap.setOnMarkerClickListener {
                    model.onLocationClicked(activity.id, activity.basicInfo?.name, activity.basicInfo?.partner)
                    true
                }
                googleMap.setOnMapClickListener {
                    model.onLocationClicked(activity.id, activity.basicInfo?.name, activity.basicInfo?.partner)
                }
            }
        }
    }

    /**
     * apply map touch for our application.
     * @param googleMap google map
     * @param mapTouchEnabled touch enable
     *
     * @return [Unit] for void method.
     */
    private fun applyMapTouch(googleMap: GoogleMap, mapTouchEnabled: Boolean) {
        // All map gestures are switched on or off together with the touch flag.
        googleMap.uiSettings.setAllGesturesEnabled(mapTouchEnabled)
    }

    /**
     * Call when we retry for activity from the error.
     * @return [Unit] for void method.
     */
    override fun onRetry() {
        // The screen is left only when no activity has loaded yet. If one has, dismissing the
        // error dialog keeps the user on the loaded content.
        val activityInfo = model.getActivityLive().value
        if (activityInfo?.first == null) {
            onBackPressed()
        }
    }

    /**
     * creates the model for the Activity Details
     *
     * @return [UpsellActivityDetailsViewModel] for the data processing.
     */
    override fun createModel(): UpsellActivityDetailsViewModel {
        // ViewModelProviders returns an existing view model for this activity when there is one,
        // so the factory, and readIntentParameters inside it, runs only on first creation. Later
        // intents are handled through reloadActivity in onNewIntent.
        return ViewModelProviders
            .of(
                this,
                ViewModelFactory {
                    UpsellActivityDetailsViewModel(
                        application,
                        readIntentParameters(),
                        javaClass.simpleName
                    )
                }
            )
            .get(UpsellActivityDetailsViewModel::class.java)
    }

    /**
     * Creates the behaviour of Activity Detail's screen
     *
     * @return [ActivityBehaviour] The behaviour of the Activity.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        // BackPressedEvent calls the superclass back handling directly, skipping this class's own
        // onBackPressed, which would send the event back to the model. Other events are reported
        // as not handled.
        return ActivityEventHandler(this) { e ->
            when (e) {
                is ScreenEvent.BackPressedEvent -> {
                    super.onBackPressed()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Required by CalendarHost; it only logs.
     */
    override fun onCheckInDateSelected(checkInDate: LocalDateTime?) {
        // The Upsell Activity Details doesn't use the Global Calendar so this callback shouldn't be called.
        Logger.debug(
            "UpsellActivityDetailsActivity",
            "Upsell Activity Details doesn't use the Global Calendar so this callback shouldn't be called"
        )
    }

    /**
     * Only the model is told. Removing the picker fragment is not done here.
     */
    override fun onDismissed() {
        model.onDismissed()
    }

    /**
     * The model gets the selection before the picker is popped. keepDatePickerOpen = true leaves
     * the picker on screen.
     */
    override fun onSelectionConfirmed(upsellSelectionInformation: UpsellSelectionInformation) {
        model.onSelectionConfirmed(upsellSelectionInformation)
        if (!upsellSelectionInformation.keepDatePickerOpen) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Fragments on the back stack, such as the date picker, close first. Only when the stack is
     * empty does the model handle the back action.
     */
    override fun onBackPressed() {
        supportFragmentManager
            .run {
                if (backStackEntryCount > 0) {
                    // popBackStackImmediate removes the fragment synchronously, before this method
                    // returns.
                    popBackStackImmediate()
                } else {
                    model.onBackPressed()
                }
            }
    }

    /**
     * Sets up the views, listeners and observers of the screen.
     * @param[savedInstanceState] for Bundle containing saved instance states.
     * @return [Unit] for void method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view must be set before any synthetic view reference is used. setupUi must
        // also run before initObservables, because the observers can bind the location, which
        // needs mapFragment.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upsell_activity_details)

        setupUi()
        setupListeners()
        setupRecyclerViews()
        initObservables()
    }

    /**
     * update menu option.
     * @param[menu] for menu information.
     * @return [Boolean] true to display the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Favourite visibility is refreshed here because the combined observer may have run before
        // the menu existed, when favouriteItem was still null.
        menuInflater.inflate(R.menu.menu_activity_details, menu)

        favouriteItem = menu?.findItem(R.id.action_favourite_activity_details)
        updateFavouriteVisibility()
        favouriteItem?.also {
            // Each menu click is mapped to the item's checked flag at the moment of the click,
            // which setFavouriteChecked keeps in line with the model.
            model.setFavouriteClicks(
                RxMenuItem
                    .clicks(it)
                    .map { favouriteItem?.isChecked }
            )
        }
        return true
    }

    /**
     * Releases the resources held by the screen.
     * @return [Unit] for void method.
     */
    override fun onDestroy() {
        // Removing all Handler callbacks stops delayed content-ready and stay-binding posts from
        // touching views after destruction.
        super.onDestroy()
        releaseResources()
        handler.removeCallbacksAndMessages(null)

        // The map is cleared and the reference dropped, so no later code can draw on it.
        googleMap?.clear()
        googleMap = null

        // The navigator is released and set to null, so any later observer calls through the safe
        // call do nothing.
        fragmentNavigator?.release()
        fragmentNavigator = null
    }

    /**
     * get extra from the intent.
     * @return [Unit] for void method.
     */
    override fun onNewIntent(intent: Intent?) {
        // setIntent must come first, because readIntentParameters reads from the activity's
        // current intent. The same view model then reloads with the new activity id.
        super.onNewIntent(intent)
        intent?.run {
            setIntent(this)
            readIntentParameters()
                .fullActivityId
                .let(model::reloadActivity)
        }
    }

    /**
     * pause the current state of the activity.
     * @return [Unit] for void method.
     */
    override fun onPause() {
        super.onPause()
        // The model is told about every pause, after the superclass has handled it.
        model.onPause()
    }

    /**
     * reset the process after a pause
     * @return [Unit] for void method.
     */
    override fun onResume() {
        super.onResume()
        // If the booking-in-progress flag is still true when the screen returns, it is cleared,
        // which re-enables the actions through its observer, and the activity is refreshed. False
        // or null does nothing.
        model.getBookingInProgressLive().value?.takeIf { isHidden ->
            isHidden
        }?.also { _ ->
            model.setBookingInProgress(false)
            model.refreshActivity()
        }
    }
}
