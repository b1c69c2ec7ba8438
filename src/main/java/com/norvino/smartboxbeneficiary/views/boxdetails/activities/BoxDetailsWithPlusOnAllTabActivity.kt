/*
 * Drives a box details screen with two ViewPager pages, an all-activities list and a Plus list,
 * under a header that shows the box location and date, a tab strip, a sort-and-map button and a
 * COVID banner. onCreate builds the views, hands their click streams to BoxDetailsPlusViewModel
 * through bindHeaderViews, and observeViewModel subscribes to the model's LiveData. Each model
 * output lands in one observe method, which toggles views or forwards data to
 * BoxDetailsPagerAdapter. Page content is found later by tag inside the ViewPager, and the card
 * and Plus layout managers are shared with the adapter so the activity can scroll those lists
 * itself. Connectivity and loading flow through two Rx subjects that together decide whether the
 * header is enabled, and the options menu is published through menuLiveData so menu-dependent
 * observers wait until it has been inflated.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.AppStore
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.AnalyticsHelper
import com.norvino.smartboxbeneficiary.extensions.BoxUtils
import com.norvino.smartboxbeneficiary.extensions.FeatureToggles
import com.norvino.smartboxbeneficiary.extensions.LiveDataUtils
import com.norvino.smartboxbeneficiary.extensions.common.BoxRegistrationHelper
import com.norvino.smartboxbeneficiary.extensions.common.StringFormatter
import com.norvino.smartboxbeneficiary.extensions.currentBox
import com.norvino.smartboxbeneficiary.extensions.livedata.update
import com.norvino.smartboxbeneficiary.extensions.rx.throttleClicks
import com.norvino.smartboxbeneficiary.extensions.view.ToolbarStyle
import com.norvino.smartboxbeneficiary.extensions.view.applyStyle
import com.norvino.smartboxbeneficiary.extensions.view.childViews
import com.norvino.smartboxbeneficiary.extensions.view.clickEvents
import com.norvino.smartboxbeneficiary.extensions.view.hide
import com.norvino.smartboxbeneficiary.extensions.view.setPaddingRes
import com.norvino.smartboxbeneficiary.extensions.view.show
import com.norvino.smartboxbeneficiary.extensions.view.visible
import com.norvino.smartboxbeneficiary.navigation.core.navigate
import com.norvino.smartboxbeneficiary.navigation.destinations.ActivitiesRequestCallback
import com.norvino.smartboxbeneficiary.navigation.destinations.ConfirmDestination
import com.norvino.smartboxbeneficiary.navigation.destinations.DialogDestination
import com.norvino.smartboxbeneficiary.navigation.destinations.NavigateBackDestination
import com.norvino.smartboxbeneficiary.navigation.destinations.NavigationDialogRequest
import com.norvino.smartboxbeneficiary.navigation.destinations.ToastDestination
import com.norvino.smartboxbeneficiary.services.favourites.FavouritesService
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.DeepLinkInfo
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.ui.boxdetails.adapters.BoxDetailsPagerAdapter
import com.norvino.smartboxbeneficiary.ui.boxdetails.viewmodels.BoxDetailsPlusViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.activities.actions.NavigationAction
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.viewmodel.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.viewmodel.state.ConnectivityState
import com.norvino.smartboxbeneficiary.views.base.viewmodel.state.NavigationState
import com.norvino.smartboxbeneficiary.views.boxdetails.fragments.BottomSheetBedBanksDatesNotAvailableFragment
import com.norvino.smartboxbeneficiary.views.boxdetails.fragments.BottomSheetClosedListener
import com.norvino.smartboxbeneficiary.views.boxdetails.fragments.BottomSheetMelveToFragment
import com.norvino.smartboxbeneficiary.views.boxdetails.models.BoxDetailsPlusParameters
import com.norvino.smartboxbeneficiary.views.boxdetails.models.BoxDetailsTab
import com.norvino.smartboxbeneficiary.views.refinesearch.model.RefineSearchResult
import com.norvino.smartboxbeneficiary.views.widget.snackbar.CustomSnackbar
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.textColor
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Also acts as the BottomSheetClosedListener for its bottom sheets and forwards their close events
 * to the model. The model type is fixed by the base class, which supplies model,
 * compositeDisposable, dispatchAction and isNetworkAvailable used below.
 */
class BoxDetailsWithPlusOnAllTabActivity : BaseNorvinoBehaviourActivity<BoxDetailsPlusViewModel>(), BottomSheetClosedListener {

    /**
     * Holds the inflated options menu once onCreateOptionsMenu runs. Observers combine it through
     * LiveDataUtils.nonNull, so menu item updates cannot run before the menu exists.
     */
    private val menuLiveData = MutableLiveData<Menu>()
    /**
     * Created in setupViewPager. Every use goes through ?., so calls made before it exists are
     * skipped without error.
     */
    private var pagerAdapter: BoxDetailsPagerAdapter? = null
    /**
     * Both layout managers are built once with the activity as context and passed into the pager
     * adapter. The activity keeps them so positionCardList, scrollCardListToTop and
     * observePlusActivities can scroll the lists directly.
     */
    private val cardLayoutManager = LinearLayoutManager(this)
    private val plusLayoutManager = LinearLayoutManager(this)

    /**
     * Subscription to the clicks of the sort dialog currently shown. replaceDisposable swaps it
     * each time a dialog opens, and onDestroy disposes it, because it is not added to
     * compositeDisposable.
     */
    private var disposable: Disposable? = null
    /**
     * Written only through setMenuWidth: the header container width when a menu item is visible,
     * or -1 when the sort-only case applies.
     */
    private var headerWidth = 0

    /**
     * Receives one Boolean per connectivity emission. observeLoading combines it with
     * loadingSubject.
     */
    private val connectivitySubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Fed by showLoading. combineLatest in observeLoading emits only after both subjects have
     * produced a value, so the header's enabled state is untouched until both connectivity and
     * loading have been reported at least once.
     */
    private var loadingSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    companion object {
        const val LOG_TAG = "BoxDetailsWithPlusOnAllTabActivity"
        // Request code matched in onActivityResult. Results with any other code go to the
        // superclass.
        const val REFINE_SEARCH_REQUEST: Int = 1000
        // The fragment tags let supportFragmentManager find an already shown sheet; the bed-bank
        // observer relies on this to avoid stacking duplicates.
        const val BOTTOM_SHEET_EXTRA_NIGHT_DIALOG_TAG: String =
                "BoxDetailsWithPlusOnAllTabActivity.BOTTOM_SHEET_EXTRA_NIGHT_DIALOG_TAG"
        const val BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG: String =
                "BoxDetailsWithPlusOnAllTabActivity.BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG"
        // Intent extra key for the required parameters. getBoxDetailsParameters throws when it is
        // absent.
        const val BOX_DETAILS_PLUS_PARAMETERS: String = "BoxDetailsWithPlusOnAllTabActivity.BOX_DETAILS_PLUS_PARAMETERS"
    }

    /**
     * Measuring the header texts needs the container's real width, so the work waits for the next
     * global layout pass. Each call adds a fresh one-shot listener carrying the box and date text
     * captured at call time.
     */
    private fun setupHeaderLayoutListener(box: Box, dateText: String?) {
        val headerContainer: ConstraintLayout = findViewById(ViewIds.box_details_plus_header_container)
        headerContainer.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutTabApplier(headerContainer, this, box, dateText)
        )
    }

    /**
     * Sets the tab labels from HTML strings and gives All the bold font and Plus the regular one,
     * matching page 0 as the start page. It also animates tab-strip layout changes and underlines
     * the COVID banner's "more" link.
     */
    private fun setupTabLabels() {
        findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_plus).apply {
            text = StringFormatter.fromHtml(getString(R.string.plus_plus_tab))
        }
        findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_all).apply {
            text = StringFormatter.fromHtml(getString(R.string.plus_all_tab))
        }
        findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_all).apply {
            typeface = ResourcesCompat.getFont(this@BoxDetailsWithPlusOnAllTabActivity, R.font.din_comp_bold)
        }
        findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_plus).apply {
            typeface = ResourcesCompat.getFont(this@BoxDetailsWithPlusOnAllTabActivity, R.font.din_comp)
        }

        findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout).apply {
            // CHANGING transitions are off by default in LayoutTransition. Enabling them makes the
            // underline move animate when applyTabSelection re-applies constraints.
            layoutTransition = layoutTransition.apply {
                enableTransitionType(LayoutTransition.CHANGING)
            }
        }

        findViewById<View>(ViewIds.box_details_plus_covid_overlay_layout)
            .findViewById<View>(ViewIds.box_details_covid_row)
            .findViewById<TextView>(ViewIds.box_details_covid_banner_more).apply {
                // OR-ing keeps the paint flags already set and only adds the underline.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
    }

    /**
     * The toolbar becomes the action bar so onCreateOptionsMenu and the up button work on it. The
     * title is cleared because the header shows location and date instead.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.box_details_plus_header_toolbar))
        supportActionBar?.apply {
            applyStyle(ToolbarStyle.DARK)
        }

        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
        // Same CHANGING setup as the tab strip, so the constraint swaps in setHeaderFilterAndDate
        // animate instead of jumping.
        findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).let { headerContainer ->
            val layoutTransition = headerContainer.layoutTransition
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            headerContainer.layoutTransition = layoutTransition
        }

        setupTabLabels()
    }

    /**
     * Creates the adapter with both shared layout managers and reports page swipes to the model as
     * tabs. The model's selectedTabLive then drives applyTabSelection, which styles the tab strip.
     */
    private fun setupViewPager() {
        val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(pagePosition: Int) {
                // Position 0 maps to All and 1 to Plus. Any other position sends null, which
                // applyTabSelection treats as no change.
                model.setSelectedTab(when (pagePosition) {
                    0 -> BoxDetailsTab.All
                    1 -> BoxDetailsTab.Plus
                    else -> null
                })
            }
        }

        pagerAdapter = BoxDetailsPagerAdapter(cardLayoutManager, plusLayoutManager, model)
        findViewById<ViewPager>(ViewIds.box_details_plus_view_pager).apply {
            adapter = pagerAdapter
            // ViewPager treats a limit below 1 as 1, so with two pages both stay instantiated.
            // This keeps the tag lookups in the set*Visibility helpers able to find either page.
            offscreenPageLimit = 0
            addOnPageChangeListener(pageChangeListener)
        }
    }

    /**
     * The activity only supplies click streams; what each click does is decided inside
     * bindHeaderViews on the model. The COVID link stream reaches the banner's "more" text through
     * the overlay and its row.
     */
    private fun bindViewEvents() {
        model.bindHeaderViews(
            headerContainerClicks = findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).clickEvents(),
            allTabClicks = findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_all_clickable).clickEvents(),
            plusTabClicks = findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_plus_clickable).clickEvents(),
            covidInfoClicks = findViewById<ImageView>(ViewIds.box_details_plus_header_tablayout_tab_covid).clickEvents(),
            fabWithSortClicks = findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_sort_background).clickEvents(),
            fabWithMapClicks = findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_map_background).clickEvents(),
            covidOverlayClicks = findViewById<View>(ViewIds.box_details_plus_covid_overlay_layout).clickEvents(),
            covidOverlayLink = findViewById<View>(ViewIds.box_details_plus_covid_overlay_layout).findViewById<View>(ViewIds.box_details_covid_row)
                .findViewById<TextView>(ViewIds.box_details_covid_banner_more).clickEvents()
        )
    }

    /**
     * Runs once from onCreate. Each observe call is tied to this activity's lifecycle, so the
     * observers are removed when it is destroyed.
     */
    fun observeViewModel() {
        // Connectivity feeds two paths: the subject that, with loading, enables the header, and
        // the direct enabling of the sort-and-map controls.
        model.connectivity.observe(this, Observer { networkStatus ->
            connectivitySubject.onNext(networkStatus == true)
            setSortAndMapFabEnabled(networkStatus!!)
        })

        observeSortButtonVisibility()
        observeFavourites()
        observeMelveTo()
        observeBedBanksNoAvailabilityWarning()
        observeSortDialogRequest()
        observeTrackingEvents()
        observePlusSections()
        observeLoadingVisibility()
        observeNormalLoading()
        observeScrollToTop()
        observeBoxFilterAndBoxDate()
        observeLoading()
        observeCurrentActivityIndex()
        observeFavouriteState()
        observeFavouritesTracking()
        observeSelectedTab()
        observePlusActivities()
        observePlusActivitiesLoading()
        observePlusTabVisibility()
        observeBoxAvailability()
        observeCovidIcon()
        observeCovidState()
        observeFinishRequest()
    }

    /**
     * Reloads only when the network is back; otherwise the retry does nothing.
     */
    override fun onRetry() {
        if (isNetworkAvailable()) {
            model.reload()
        }
    }

    /**
     * Maps each ScreenEvent the model raises to a navigation destination. The lambda returns true
     * when it handled the event and false for every other event type.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        val handleScreenEvent: (ScreenEvent) -> Boolean = { event ->
            when (event) {
                is ScreenEvent.ActivitiesRequestAction -> {
                    ActivitiesRequestCallback(this).navigate()
                    true
                }
                is ScreenEvent.NavigateAction -> {
                    // The class's simple name is passed as the caller, so the destination can tell
                    // which screen asked.
                    NavigationDialogRequest(
                            context = this,
                            navigationAction = event.navigationAction,
                            delay = event.delay,
                            caller = BoxDetailsWithPlusOnAllTabActivity::class.simpleName
                    ).navigate()
                    true
                }
                is ScreenEvent.ConfirmAction -> {
                    // The model's current key is logged before the confirm and back navigations,
                    // but not for the other events.
                    AnalyticsHelper.log(model.currentKey())
                    ConfirmDestination(this, event.confirmation).navigate()
                    true
                }
                is ScreenEvent.NavigateBackAction -> {
                    AnalyticsHelper.log(model.currentKey())
                    NavigateBackDestination(this).navigate()
                    true
                }
                is ScreenEvent.DialogAction -> {
                    DialogDestination(
                            context = this,
                            errorMessage = event.errorMessage,
                            title = event.title,
                            openedBy = BoxDetailsWithPlusOnAllTabActivity::class.simpleName
                    ).navigate()
                    true
                }
                is ScreenEvent.ToastAction -> {
                    ToastDestination(this, event.message).navigate(1000)
                    true
                }
                else -> false
            }
        }
        return ActivityEventHandler(this, handleScreenEvent)
    }

    /**
     * setContentView must run before any findViewById below. setupViewPager creates pagerAdapter
     * before observeViewModel registers observers that forward data to it through ?., which would
     * otherwise be skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.box_details_plus_with_plus_on_all_tab)
        setupToolbar()
        // Reshapes the FAB before bindViewEvents takes its click streams. This only changes
        // layout, not which views exist.
        setupSortAndMapFab()
        bindViewEvents()
        setupViewPager()
        observeViewModel()
    }

    /**
     * Reads the parameters first, so an intent without them throws even when it carries a
     * box-details deep link. ViewModelProviders returns the existing model after a configuration
     * change and calls the factory only when none exists. Either way, the also block then applies
     * the deep link or the parameters again.
     */
    override fun createModel(): BoxDetailsPlusViewModel {
        val parameters: BoxDetailsPlusParameters = getBoxDetailsParameters(intent)
        val deepLinkInfo = DeepLinkInfo.fromIntent(intent)
        return ViewModelProviders.of(this, ViewModelFactory {
            BoxDetailsPlusViewModel(application, parameters, javaClass.simpleName)
        }).get(BoxDetailsPlusViewModel::class.java).also {
            if (deepLinkInfo is DeepLinkInfo.BoxDetails) {
                it.handleDeepLink(deepLinkInfo)
            } else {
                it.setParameters(parameters)
            }
        }
    }

    /**
     * Missing parameters are a programming error here, so this fails fast with
     * IllegalArgumentException instead of continuing with an empty screen.
     */
    private fun getBoxDetailsParameters(intent: Intent): BoxDetailsPlusParameters =
            intent.getParcelableExtra(BOX_DETAILS_PLUS_PARAMETERS) ?: throw IllegalArgumentException("Box details plus parameters must not be null.")

    /**
     * With the PLUS_LAYOUT toggle on, the combined sort-and-map pill stays as laid out. With it
     * off, the pill shrinks to half width and gets a fully rounded background, the map half and
     * the guideline are hidden, and the sort background and text are stretched to the pill's end.
     */
    private fun setupSortAndMapFab() {
        if (!FeatureToggles.isEnabled(AppConstants.PLUS_LAYOUT)) {
            findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_background).also {
                it.layoutParams = it.layoutParams.apply {
                    width = resources.getDimensionPixelSize(R.dimen.box_details_plus_sort_and_map_button_half_width)
                }
                it.background = getDrawable(R.drawable.rectangle_rounded_corners_all_list_fab)
            }
            findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_sort_background).also {
                it.background = getDrawable(R.drawable.rectangle_rounded_corners_all_list_fab_sort_background_fully_rounded_ripple)
            }
            findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_map_background).also {
                it.hide()
            }
            findViewById<TextView>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_map_text).also {
                it.hide()
            }
            findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_guideline).also {
                it.hide()
            }

            // Cloning captures the FAB layout's current constraints, so only the two end
            // connections change when the set is applied back. The outer and inner lookups use the
            // same id; a view's findViewById returns the view itself when its own id matches.
            ConstraintSet().also {
                it.clone(findViewById<View>(ViewIds.box_details_plus_normal_list_fab)
                        .findViewById<ConstraintLayout>(ViewIds.box_details_plus_normal_list_fab))
                it.connect(findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_sort_background).id,
                        ConstraintSet.END,
                        findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_background).id,
                        ConstraintSet.END)
                it.connect(findViewById<TextView>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_sort_text).id,
                        ConstraintSet.END,
                        findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_background).id,
                        ConstraintSet.END)
                it.applyTo(findViewById<View>(ViewIds.box_details_plus_normal_list_fab)
                        .findViewById<ConstraintLayout>(ViewIds.box_details_plus_normal_list_fab))
            }
        }
    }

    /**
     * Offline, all six FAB views stop taking input, and the adapter gets the same flag so its own
     * sort and map controls follow.
     */
    private fun setSortAndMapFabEnabled(hasConnectivity: Boolean) {
        arrayOf(
                findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_background),
                findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_sort_background),
                findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_sort_icon),
                findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_sort_text),
                findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_map_background),
                findViewById<View>(ViewIds.box_details_plus_normal_list_sort_and_map_fab_map_text)
        ).forEach { it.isEnabled = hasConnectivity }

        pagerAdapter?.setSortAndMapEnabled(hasConnectivity)
    }

    private fun setFabVisibility(visible: Boolean) {
        findViewById<View>(ViewIds.box_details_plus_normal_list_fab).visible = visible
    }

    /**
     * The date and filter texts follow the container. The two empty-state buttons are looked up
     * with ?. because they can be absent from the view tree.
     */
    private fun setHeaderEnabled(headerEnabled: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).isEnabled = headerEnabled
        findViewById<TextView>(ViewIds.box_details_plus_header_date).isEnabled = headerEnabled
        findViewById<TextView>(ViewIds.box_details_plus_header_filter).isEnabled = headerEnabled
        findViewById<TextView>(ViewIds.box_details_empty_button)?.isEnabled = headerEnabled
        findViewById<TextView>(ViewIds.box_details_refine_results_empty_button)?.isEnabled = headerEnabled
    }

    private fun setHeaderVisibility(visible: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout).visible = visible
    }

    /**
     * Page content lives inside pager pages marked with a tag. If that page has not been
     * instantiated yet, the lookup returns null and the call does nothing.
     */
    private fun setNormalListVisibility(visible: Boolean) {
        findViewById<ViewPager>(ViewIds.box_details_plus_view_pager)?.findViewWithTag<View>("NormalListViewPagerTag")?.let {
            it.findViewById<RecyclerView>(R.id.box_details_with_plus_on_all_tab_recycler_view)?.visible = visible
        }
    }

    private fun setPlusLoadingVisibility(visible: Boolean) {
        findViewById<ViewPager>(ViewIds.box_details_plus_view_pager)?.findViewWithTag<View>("PlusListViewPagerTag")?.let {
            it.findViewById<View>(R.id.box_details_plus_plus_loading_view)?.visible = visible
        }
    }

    private fun setNormalLoadingVisibility(visible: Boolean) {
        findViewById<ViewPager>(ViewIds.box_details_plus_view_pager)?.findViewWithTag<View>("NormalListViewPagerTag")?.let {
            it.findViewById<View>(R.id.box_details_with_plus_on_all_tab_loading_view)?.visible = visible
        }
    }

    private fun setNoResultsVisibility(visible: Boolean) {
        findViewById<ViewPager>(ViewIds.box_details_plus_view_pager)?.findViewWithTag<View>("NormalListViewPagerTag")?.let {
            it.findViewById<View>(R.id.box_details_with_plus_on_all_tab_no_results)?.visible = visible
        }
    }

    /**
     * The only visibility setter taking a nullable flag, passed straight to the visible extension.
     */
    private fun setViewPagerVisibility(visible: Boolean?) {
        findViewById<ViewPager>(ViewIds.box_details_plus_view_pager).visible = visible
    }

    private fun setNetworkUnavailabilityVisibility(visible: Boolean) {
        findViewById<LinearLayout>(ViewIds.network_unavailability_layout).visible = visible
    }

    /**
     * Takes the first NavigationState and the first ConnectivityState in model.events, either
     * possibly null, and lets BoxRegistrationHelper call back with both. The callback dispatches a
     * NavigationAction with delay 0. It runs on every plus-sections update that shows the list.
     */
    private fun setupConnectivityNavigation() {
        val navigationEvent = model.events.filterIsInstance<NavigationState>().firstOrNull()
        val connectivityEvent = model.events.filterIsInstance<ConnectivityState>().firstOrNull()
        BoxRegistrationHelper.register(navigationEvent, connectivityEvent) { navigation, connectivity ->
            dispatchAction(NavigationAction(this, connectivity, navigation), 0)
        }
    }

    /**
     * For All or Plus, moves the pager to page 0 or 1, bolds that tab's label, un-bolds the other,
     * and pins the underline's start, end and bottom to the chosen tab. For Plus, the start edge
     * goes to the plus icon so the underline spans icon and label. A null tab leaves every view as
     * it was: the cloned set is applied back unchanged.
     */
    private fun applyTabSelection(tab: BoxDetailsTab?) {
        ConstraintSet().also {
            it.clone(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout))
            if (tab == BoxDetailsTab.All) {
                findViewById<ViewPager>(ViewIds.box_details_plus_view_pager).setCurrentItem(0, true)
                findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_all)
                        .setTypeface(ResourcesCompat.getFont(this, R.font.din_comp), Typeface.BOLD)

                findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_plus)
                        .setTypeface(ResourcesCompat.getFont(this, R.font.din_comp), Typeface.NORMAL)
                it.connect(findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_underline).id,
                        ConstraintSet.START,
                        findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_all).id,
                        ConstraintSet.START)
                it.connect(findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_underline).id,
                        ConstraintSet.END,
                        findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_all).id,
                        ConstraintSet.END)
                it.connect(findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_underline).id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM)
            } else if (tab == BoxDetailsTab.Plus) {
                // Refreshes the adapter's pages before jumping to the Plus page. The All branch
                // does not do this.
                pagerAdapter?.notifyDataSetChanged()
                findViewById<ViewPager>(ViewIds.box_details_plus_view_pager).setCurrentItem(1, true)
                findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_plus)
                        .setTypeface(ResourcesCompat.getFont(this, R.font.din_comp), Typeface.BOLD)
                findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_all)
                        .setTypeface(ResourcesCompat.getFont(this, R.font.din_comp), Typeface.NORMAL)
                it.connect(findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_underline).id,
                        ConstraintSet.START,
                        findViewById<ImageView>(ViewIds.box_details_plus_header_tablayout_tab_plus_icon).id,
                        ConstraintSet.START)
                it.connect(findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_underline).id,
                        ConstraintSet.END,
                        findViewById<TextView>(ViewIds.box_details_plus_header_tablayout_tab_plus).id,
                        ConstraintSet.END)
                it.connect(findViewById<View>(ViewIds.box_details_plus_header_tablayout_tab_underline).id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM)
            }
            it.applyTo(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout))
        }
    }

    /**
     * Records the container's width at inflation time, then publishes the menu so the
     * menu-dependent observers can run. The superclass result decides whether the menu is
     * displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val container: ConstraintLayout = findViewById(ViewIds.box_details_plus_header_container)
        setMenuWidth(container.width)

        menuInflater.inflate(R.menu.sort_menu, menu)
        // update is an extension on MutableLiveData; the menu then flows into the observers
        // combined with menuLiveData.
        menuLiveData.update(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both menu items only notify the model. Any other id, including the home/up button, goes to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.action_favourites_box_details_sort_menu -> {
                    model.onFavouriteClick()
                    true
                }
                R.id.action_sort -> {
                    model.onSortClick()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    override fun onResume() {
        super.onResume()
        model.onScreenResumed()
    }

    /**
     * Fires only after the menu, favouritesVisible and sortAvailable have all produced non-null
     * values. The sort item is shown when sortAvailable is false. For example, favouritesVisible
     * false and sortAvailable true hides both items, stores width -1 and gives the header
     * container a right padding of default_margin. Every other combination stores the real width
     * and clears that padding.
     */
    private fun observeSortButtonVisibility() {
        LiveDataUtils.combine(
                LiveDataUtils.nonNull(menuLiveData),
                LiveDataUtils.nonNull(model.favouritesVisible),
                LiveDataUtils.nonNull(model.sortAvailable)
        ).observe(this, Observer { (menu, favouritesVisibility, sortVisibility) ->
            menu.findItem(R.id.action_favourites_box_details_sort_menu)?.isVisible = favouritesVisibility
            menu.findItem(R.id.action_sort)?.let {
                it.isVisible = !sortVisibility
                // The tint is set each time, so the sort icon takes colorPrimary whatever tint it
                // was inflated with.
                it.icon?.setTint(getColor(R.color.colorPrimary))
            }
            if (!favouritesVisibility && sortVisibility) {
                setMenuWidth(-1)
                findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container)
                        .setPaddingRes(right = R.dimen.default_margin)
            } else {
                setMenuWidth(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).width)
                findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container)
                        .setPaddingRes(right = null)
            }
        })
    }

    /**
     * Swaps the heart icon whenever the menu or the favourites list changes: filled if at least
     * one favourite exists, outline when the list is empty.
     */
    private fun observeFavourites() {
        LiveDataUtils.combine(LiveDataUtils.nonNull(menuLiveData), model.favourites)
                .observe(this, Observer { (menu, favouritesList) ->
                    menu.findItem(R.id.action_favourites_box_details_sort_menu)?.apply {
                        icon = if (favouritesList.isNotEmpty()) getDrawable(R.drawable.ic_heart_filled) else getDrawable(R.drawable.ic_heart_outline)
                    }
                })
    }

    /**
     * Every true emission shows a new sheet under the extra-night tag; false and repeated
     * null-free false values show nothing.
     */
    private fun observeMelveTo() {
        LiveDataUtils.nonNull(model.extraNightVisible).observe(this, Observer { visibility ->
            Logger.e(LOG_TAG, "getExtraNightVisibility $visibility")
            if (visibility == true) {
                BottomSheetMelveToFragment().show(supportFragmentManager,
                        BOTTOM_SHEET_EXTRA_NIGHT_DIALOG_TAG)
            }
        })
    }

    /**
     * Called by the bottom sheets through BottomSheetClosedListener. A null flag is passed on
     * unchanged.
     */
    override fun onBottomSheetClosed(tappedOutsideToClose: Boolean?) {
        model.onBottomSheetClosed(tappedOutsideToClose)
    }

    /**
     * Reuses a sheet already registered under the tag, for example one restored by the fragment
     * manager, and creates a new one only when none is found. The isAdded check stops a second
     * copy being shown when the warning emits again while the sheet is open.
     */
    private fun observeBedBanksNoAvailabilityWarning() {
        model.bedBankWarning.observe(this, Observer { bedBankWarning ->
            Logger.e(LOG_TAG, "getBedBanksNoAvailabilityWarning $bedBankWarning")

            val dialogFragment =
                    (supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG) as? BottomSheetDialogFragment)
                            ?: BottomSheetBedBanksDatesNotAvailableFragment.newInstance(bedBankWarning!!)

            if (!dialogFragment.isAdded) {
                dialogFragment.show(supportFragmentManager, BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG)
            }
        })
    }

    /**
     * Every emission opens a new dialog, whatever value is emitted.
     */
    private fun observeSortDialogRequest() {
        model.sortDialogRequest.observe(this, Observer { showSortDialog() })
    }

    /**
     * Builds a bottom sheet whose two options carry the tags "selection" and "rating". Each
     * sibling of the custom option is cast to TextView and coloured colorPrimary when its tag
     * equals the current box's sortType in the global AppStore state, colorNeutralPlus otherwise.
     * So every child of that parent must be a TextView.
     */
    private fun showSortDialog() {
        val dialog = BottomSheetDialog(this).apply {
            setContentView(R.layout.dialog_sort_activity)
            findViewById<TextView>(ViewIds.activity_sort_custom)!!.tag = "selection"
            findViewById<TextView>(ViewIds.activity_sort_rating)!!.tag = "rating"

            (findViewById<TextView>(ViewIds.activity_sort_custom)!!.parent as ViewGroup).childViews().forEach {
                (it as TextView).textColor = ContextCompat.getColor(
                    this@BoxDetailsWithPlusOnAllTabActivity,
                    if (it.tag == (AppStore.instance().state as AppState).boxes.currentBox()?.sortType)
                        R.color.colorPrimary else R.color.colorNeutralPlus
                )
            }
        }

        // Only the two known tags change the sort option and record an analytics event. Any click
        // still dismisses the dialog.
        fun onClick(view: View) {
            val tag = view.tag
            if (tag == "rating" || tag == "selection") {
                // Inside this check tag is a non-null String, so the elvis fallback is never
                // reached.
                model.setSortOption(tag as String? ?: "")
                AnalyticsHelper.track()
            }
            dialog.dismiss()
        }

        // Both option streams are mapped to their own view so onClick can read the tag, then
        // throttled together so rapid taps on either option count once per throttle window.
        // Replacing the disposable drops the previous dialog's subscription.
        replaceDisposable(
                Observable.merge(
                        dialog.findViewById<TextView>(ViewIds.activity_sort_custom)!!.clicks()
                                .map { dialog.findViewById<TextView>(ViewIds.activity_sort_custom)!! },
                        dialog.findViewById<TextView>(ViewIds.activity_sort_rating)!!.clicks()
                                .map { dialog.findViewById<TextView>(ViewIds.activity_sort_rating)!! }
                ).throttleClicks()
                        .subscribe { onClick(it) }
        )

        dialog.show()
    }

    private fun observeTrackingEvents() {
        // Observed only to keep these sources active.
        model.screenTracking.observe(this, Observer { })
        model.listTracking.observe(this, Observer { })
        model.mapTracking.observe(this, Observer { })
    }

    /**
     * Three cases. No listed sections and no Plus sections: show the no-results view and hide the
     * list and FAB. No listed sections but some Plus sections: show the list and pass both to the
     * adapter. Listed sections present: same as before, with a null Plus list replaced by an empty
     * one.
     */
    private fun observePlusSections() {
        model.plusSections.observe(this, Observer { (listedSections, plusSections) ->
            when {
                listedSections.isEmpty() && plusSections.isNullOrEmpty() -> {
                    setNoResultsVisibility(true)
                    setNormalListVisibility(false)
                    setFabVisibility(false)
                }
                listedSections.isEmpty() -> {
                    setNoResultsVisibility(false)
                    setNormalListVisibility(true)
                    setFabVisibility(true)
                    setupConnectivityNavigation()
                    // Reaching this branch means plusSections is neither null nor empty, so it is
                    // passed as is.
                    pagerAdapter?.updateList(listedSections, plusSections)
                }
                else -> {
                    setNoResultsVisibility(false)
                    setNormalListVisibility(true)
                    setFabVisibility(true)
                    setupConnectivityNavigation()
                    pagerAdapter?.updateList(listedSections, plusSections ?: emptyList())
                }
            }
        })
    }

    /**
     * Loading goes through showLoading into loadingSubject rather than toggling a view directly;
     * its visible effect is the header's enabled state.
     */
    private fun observeLoadingVisibility() {
        model.loadingVisibility.observe(this, Observer { visibility ->
            showLoading(visibility!!)
        })
    }

    private fun observeNormalLoading() {
        model.normalLoadingVisibility.observe(this, Observer { setNormalLoadingVisibility(it!!) })
    }

    /**
     * Only true scrolls the card list; false and null are ignored.
     */
    private fun observeScrollToTop() {
        model.scrollToTopRequest.observe(this, Observer { scroll ->
            if (scroll == true) {
                scrollCardListToTop()
            }
        })
    }

    /**
     * Merges two sources of the current box: the first element of the box filter pair and the box
     * date. Whichever emitted last wins. The divider dot and date show when the box has dates or a
     * location. A box with a location but no selected date shows the default date string from
     * formatDateText. Header text sizing is then deferred to the next layout pass.
     */
    private fun observeBoxFilterAndBoxDate() {
        mergeLiveData(
                LiveDataUtils.map(model.boxFilter) { filterInfo -> filterInfo.first },
                model.boxDate
        ).observe(this, Observer { box ->
            box?.let {
                val dateText = if (BoxUtils.hasDates(it) || BoxUtils.hasLocation(it)) {
                    findViewById<View>(ViewIds.box_details_plus_header_divider_dot).show()
                    findViewById<TextView>(ViewIds.box_details_plus_header_date).show()
                    formatDateText(it.selectedDate)
                } else {
                    findViewById<View>(ViewIds.box_details_plus_header_divider_dot).hide()
                    findViewById<TextView>(ViewIds.box_details_plus_header_date).hide()
                    null
                }

                setupHeaderLayoutListener(it, dateText)
            }
        })
    }

    /**
     * Header controls are enabled only when connected and not loading. For example, connected true
     * and loading true gives false, which disables the container, date, filter and empty-state
     * buttons. The subscription is added to compositeDisposable from the base class.
     */
    private fun observeLoading() {
        Observable.combineLatest(connectivitySubject, loadingSubject,
                BiFunction<Boolean, Boolean, Boolean> { hasConnectivity, isLoading -> hasConnectivity && !isLoading })
                .subscribe { enabled ->
                    if (enabled != null) {
                        setHeaderEnabled(enabled)
                    }
                }
                .addTo(compositeDisposable)
    }

    /**
     * Positions the card list for each non-null index, then records an analytics event.
     */
    private fun observeCurrentActivityIndex() {
        LiveDataUtils.nonNull(model.currentActivityIndex).observe(this, Observer { index ->
            Logger.e(LOG_TAG, "getCurrentActivityIndex $index")
            if (index != null) {
                positionCardList(index)
            }
            AnalyticsHelper.track()
        })
    }

    private fun observeFavouritesTracking() {
        // Observed only to keep these sources active.
        model.favouritesTracking.observe(this, Observer { })
        model.plusTracking.observe(this, Observer { })
    }

    private fun observeSelectedTab() {
        model.selectedTabLive.observe(this, Observer { applyTabSelection(it) })
    }

    private fun observeFavouriteState() {
        model.favouriteState.observe(this, Observer { handleFavouriteError(it.error) })
    }

    /**
     * Add and remove failures show the matching snackbar and tell the adapter to restore the
     * item's previous favourite state. A missing network only restores the item and dispatches
     * NoNetworkAction, with no snackbar. Fetch errors and a null error change nothing.
     */
    private fun handleFavouriteError(error: FavouritesService.FavouritesError?) {
        when (error) {
            is FavouritesService.FavouritesError.RemoveItemError -> {
                CustomSnackbar.create(
                        findViewById<ViewGroup>(android.R.id.content),
                        0,
                        R.layout.snackbar_favourites_error_layout
                ).setMessage(
                        getString(R.string.favourites_error_bar_remove_message),
                        R.id.snackbar_favourites_error_text
                ).show()
                pagerAdapter?.showFavouriteError(error.activityId, error.wasFavourite)
            }
            is FavouritesService.FavouritesError.AddItemError -> {
                CustomSnackbar.create(
                        findViewById<ViewGroup>(android.R.id.content),
                        0,
                        R.layout.snackbar_favourites_error_layout
                ).setMessage(
                        getString(R.string.favourites_error_bar_add_message),
                        R.id.snackbar_favourites_error_text
                ).show()
                pagerAdapter?.showFavouriteError(error.activityId, error.wasFavourite)
            }
            is FavouritesService.FavouritesError.NoNetworkError -> {
                pagerAdapter?.showFavouriteError(error.activityId, error.wasFavourite)
                ActionDispatcher.dispatch(BoxesActions.NoNetworkAction)
            }
            is FavouritesService.FavouritesError.FetchError -> Unit
        }
    }

    /**
     * combineNullable emits even when either source is null, so the Plus page is updated before a
     * tab or result list arrives. Null activities show the empty state with hasFilters false and
     * clear the adapter's Plus list. The Plus list scrolls to the top after an update only when
     * the model's shouldScrollPlusToTop is true.
     */
    private fun observePlusActivities() {
        LiveDataUtils.combineNullable(model.plusActivities, model.selectedTabLive)
                .observe(this, Observer { (activitiesWithDate, selectedTab) ->
                    Logger.i(LOG_TAG, "getLoadedPlusActivities $activitiesWithDate - selectedTab $selectedTab")
                    if (activitiesWithDate != null) {
                        val (date, activities) = activitiesWithDate
                        // An empty list makes the Plus page show its empty state. A non-null date
                        // is passed on as the "has filters" flag,
                        // which picks the empty-state message and image.
                        if (activities.isEmpty()) {
                            updatePlusResultsVisibility(true, selectedTab, date != null)
                            pagerAdapter?.updatePlusList(emptyList())
                        } else {
                            updatePlusResultsVisibility(false, selectedTab, date != null)
                            pagerAdapter?.updatePlusList(activities)
                        }
                        if (model.shouldScrollPlusToTop.value == true) {
                            plusLayoutManager.scrollToPosition(0)
                        }
                    } else {
                        updatePlusResultsVisibility(true, selectedTab, false)
                        pagerAdapter?.updatePlusList(emptyList())
                    }
                })
    }

    /**
     * Shows or hides the loading view inside the Plus page. It does nothing if that page is not
     * instantiated.
     */
    private fun observePlusActivitiesLoading() {
        model.plusActivitiesLoading.observe(this, Observer { shouldShowLoadingForPlusActivities ->
            setPlusLoadingVisibility(shouldShowLoadingForPlusActivities!!)
        })
    }

    /**
     * Shows or hides the whole tab strip. observeBoxAvailability also hides and shows that same
     * layout.
     */
    private fun observePlusTabVisibility() {
        model.plusTabVisible.observe(this, Observer { shouldShowPlusTab ->
            setHeaderVisibility(shouldShowPlusTab!!)
        })
    }

    /**
     * Decides page count and which of pager or offline layout shows. The tab strip is hidden first
     * and shown again only for an online, multi-page Plus box. Cases: single page gives 1 page
     * whatever else holds. Offline gives 2 pages for a Plus box and 1 otherwise, with the strip
     * hidden. Online Plus gives the strip and 2 pages. Online non-Plus gives 1 page. A null box
     * changes nothing.
     */
    private fun observeBoxAvailability() {
        model.boxAvailability.observe(this, Observer { (isOffline, isSinglePage, box) ->
            if (box != null) {
                setViewPagerVisibility(!isOffline)
                setNetworkUnavailabilityVisibility(isOffline)
                findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout).hide()
                if (isSinglePage) {
                    pagerAdapter?.setPageCount(1)
                } else if (isOffline) {
                    if (BoxUtils.isPlusBox(box)) {
                        pagerAdapter?.setPageCount(2)
                    } else {
                        pagerAdapter?.setPageCount(1)
                    }
                } else if (BoxUtils.isPlusBox(box)) {
                    findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout).show()
                    pagerAdapter?.setPageCount(2)
                } else {
                    pagerAdapter?.setPageCount(1)
                }
            }
        })
    }

    /**
     * Visibility and enabled state are kept in step, so a hidden COVID icon is also disabled.
     */
    private fun observeCovidIcon() {
        model.covidIconVisible.observe(this, Observer { visible ->
            if (visible != null) {
                findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout)
                        .findViewById<ImageView>(ViewIds.box_details_plus_header_tablayout_tab_covid).visible = visible
                findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_tablayout)
                        .findViewById<ImageView>(ViewIds.box_details_plus_header_tablayout_tab_covid).isEnabled = visible
            }
        })
    }

    /**
     * Hidden hides the whole overlay. RowHidden hides only the row and leaves the overlay's own
     * visibility as it was. Shown shows both the overlay and its row.
     */
    private fun observeCovidState() {
        LiveDataUtils.nonNull(model.covidState).observe(this, Observer { state ->
            if (state != null) {
                if (state == BoxDetailsPlusViewModel.CovidBanner.State.Hidden) {
                    findViewById<View>(ViewIds.box_details_plus_covid_overlay_layout).hide()
                } else if (state == BoxDetailsPlusViewModel.CovidBanner.State.RowHidden) {
                    findViewById<View>(ViewIds.box_details_plus_covid_overlay_layout)
                            .findViewById<View>(ViewIds.box_details_covid_row).hide()
                } else if (state == BoxDetailsPlusViewModel.CovidBanner.State.Shown) {
                    findViewById<View>(ViewIds.box_details_plus_covid_overlay_layout).show()
                    findViewById<View>(ViewIds.box_details_plus_covid_overlay_layout)
                            .findViewById<View>(ViewIds.box_details_covid_row).show()
                }
            }
        })
    }

    private fun observeFinishRequest() {
        // The isFinishing guard keeps a repeated request from calling finish again on an activity
        // already closing.
        LiveDataUtils.nonNull(model.finishRequest).observe(this, Observer {
            if (!isFinishing) {
                finish()
            }
        })
    }

    /**
     * Each source pushes its value into the mediator, so the latest emission from either wins. The
     * mediator observes its sources only while it has an active observer.
     */
    private fun <T> mergeLiveData(first: LiveData<T>, second: LiveData<T>): LiveData<T> {
        val mediator = MediatorLiveData<T>()
        mediator.addSource(first) { mediator.value = it }
        mediator.addSource(second) { mediator.value = it }
        return mediator
    }

    /**
     * A long jump is done at once. If the target is more than BoxesActions.pageSize() rows from
     * the first visible row, the list jumps so the target sits at the top. A bounded scroll then
     * follows 150 ms later. For example, with first visible row 0, target 50 and a page size of
     * 20, the distance 50 exceeds 20 and the list jumps first; target 5 skips the jump.
     */
    private fun positionCardList(position: Int) {
        val layoutManager = cardLayoutManager
        if (Math.abs(position - layoutManager.findFirstVisibleItemPosition()) > BoxesActions.pageSize()) {
            Logger.d(LOG_TAG, "positionCardList scrollTo position($position)")
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
        // Handler() binds to the calling thread's looper, here the main thread. The range check
        // runs when the post fires, because the item count can change during the delay.
        Handler().postDelayed({
            if (position < layoutManager.itemCount && position >= 0) {
                Logger.d(LOG_TAG, "positionCardList smoothScrollTo position($position)")
                cardLayoutManager.scrollToPosition(position)
            }
        }, 150L)
    }

    /**
     * Public, and the single entry point into loadingSubject.
     */
    fun showLoading(show: Boolean) {
        Logger.i(LOG_TAG, "showLoading $show")

        loadingSubject.onNext(show)
    }

    private fun scrollCardListToTop() {
        cardLayoutManager.scrollToPosition(0)
    }

    /**
     * Null or empty falls back to the default location string. The result is lowercased, then its
     * first letter capitalised, so "NEW YORK" becomes "New york".
     */
    private fun normalizeLocationText(locationText: String?): String =
            (if (locationText.isNullOrEmpty()) getString(R.string.box_details_top_bar_location_default) else locationText).toLowerCase().capitalize()

    /**
     * Formats as two-digit day, abbreviated month and four-digit year in AppEnvironment.locale. A
     * null date gives the default date string.
     */
    private fun formatDateText(date: LocalDate?): String =
            (date?.format(DateTimeFormatter.ofPattern("dd MMM yyyy", AppEnvironment.locale)))
                    ?: getString(R.string.box_details_top_bar_date_default)

    /**
     * The Plus page's empty state shows only when the result is empty and the Plus tab is
     * selected; every other case shows the recycler view and hides the empty state. hasFilters
     * picks the "no results" text and image over the "no filters" ones. If the Plus page is not
     * instantiated, every lookup is null and nothing changes.
     */
    private fun updatePlusResultsVisibility(isEmpty: Boolean, tab: BoxDetailsTab?, hasFilters: Boolean) {
        val refineResults = findViewById<ViewPager>(ViewIds.box_details_plus_view_pager)
                ?.findViewWithTag<View>("PlusListViewPagerTag")
                ?.findViewById<View>(R.id.box_details_refine_results)
        val plusRecyclerView = findViewById<ViewPager>(ViewIds.box_details_plus_view_pager)
                ?.findViewWithTag<View>("PlusListViewPagerTag")
                ?.findViewById<View>(R.id.box_details_plus_plus_recycler_view)
        val emptyDescription = refineResults?.let {
            it.findViewById<View>(R.id.box_details_refine_results_empty_description) as TextView
        }
        val emptyImage = refineResults?.let {
            it.findViewById<View>(R.id.box_details_refine_results_empty_image) as ImageView
        }

        if (isEmpty && tab == BoxDetailsTab.Plus) {
            if (hasFilters) {
                emptyDescription?.text = StringFormatter.fromHtml(getString(R.string.plus_all_tab_plus_no_results))
                emptyImage?.setImageDrawable(getDrawable(R.drawable.ic_icon_all_no_results))
            } else {
                emptyDescription?.text = StringFormatter.fromHtml(getString(R.string.plus_no_filters_description))
                emptyImage?.setImageDrawable(getDrawable(R.drawable.ic_icon_sbx_plus_no_results))
            }
            refineResults?.show()
            plusRecyclerView?.hide()
        } else {
            plusRecyclerView?.show()
            refineResults?.hide()
        }
    }

    /**
     * Runs from GlobalLayoutTabApplier once the container has a width. Space reserved for padding
     * and margins is subtracted from that width, and the remainder is split in half to judge each
     * text. The constraints are then rebuilt to fit, and the texts are set last.
     */
    private fun setHeaderFilterAndDate(
        locationText: String,
        dateText: String?
    ) {
        val threeQuarterMargin = resources.getDimensionPixelSize(R.dimen.three_quarter_margin)
        // With a date, the reserved space is dot width plus four three-quarter margins plus the
        // container's end padding; without one, two margins plus the padding. For example, margin
        // 12, dot 4 and padding 16 reserve 4 + 48 + 16 = 68 with a date and 24 + 16 = 40 without.
        val dividerDotSize = if (dateText == null) {
            threeQuarterMargin * 2 +
                    findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).paddingEnd
        } else {
            findViewById<View>(ViewIds.box_details_plus_header_divider_dot).width +
                    (threeQuarterMargin + threeQuarterMargin) * 2 +
                    findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).paddingEnd
        }
        val headerWidth = findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container).width - dividerDotSize
        // Integer half of the usable width, so two texts each no wider than len always fit
        // together.
        val len = headerWidth / 2

        val locationWidth =
                findViewById<TextView>(ViewIds.box_details_plus_header_filter).let { view ->
                    view.paint.measureText(locationText)
                }
        val dateWidth = if (dateText != null) {
            findViewById<TextView>(ViewIds.box_details_plus_header_date).let { view ->
                view.paint.measureText(dateText)
            }
        } else {
            0f
        }

        // Worked case with 532 px usable, so len is 266. Texts of 300 and 200 fit (500) and take
        // the natural layout. Texts of 280 and 280 both exceed half, so the dot is centred and
        // each text gets one side. Texts of 300 and 250 overflow with only the location past half.
        // Texts of 200 and 350 overflow with only the date past half and reach the final branch.
        if (locationWidth + dateWidth > headerWidth) {
            val overflowsHalfOfHeaderForLocation = locationWidth > len
            val overflowsHalfOfHeaderForDate = dateWidth > len
            if (overflowsHalfOfHeaderForLocation && overflowsHalfOfHeaderForDate) {
                // Both sides of the dot are tied to the parent, so the dot sits centred, and each
                // text is bound between a parent edge and the dot, giving each half the row.
                ConstraintSet().also {
                    it.clone(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
                    it.connect(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START)
                    it.connect(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.END,
                            findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.START)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.START,
                            findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.END)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END)
                    it.applyTo(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
                }
            } else if (overflowsHalfOfHeaderForLocation) {
                // Filter, dot and date form a packed chain across the parent, with the date at
                // wrap content, so the shorter date keeps its full width and the location takes
                // what is left.
                ConstraintSet().also {
                    it.clone(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.END,
                            findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.START)
                    it.setHorizontalChainStyle(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.CHAIN_PACKED)
                    // This width is replaced by WRAP_CONTENT further down before the set is
                    // applied, so the date ends at wrap content.
                    it.constrainWidth(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            1)
                    it.connect(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.START,
                            findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.END)
                    it.connect(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.END,
                            findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.START)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.START,
                            findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.END)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END)
                    it.constrainWidth(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.WRAP_CONTENT)
                    it.applyTo(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
                }
            } else {
                // Reached only when the date alone is past half. The location wraps at the start
                // and the date stretches with MATCH_CONSTRAINT from the dot to the parent end, so
                // the date is the text that gets squeezed.
                ConstraintSet().also {
                    it.clone(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START)
                    it.clear(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.END)
                    it.constrainWidth(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.WRAP_CONTENT)
                    it.connect(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.START,
                            findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                            ConstraintSet.END)
                    it.clear(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.END)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.START,
                            findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                            ConstraintSet.END)
                    it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END)
                    it.constrainWidth(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                            ConstraintSet.MATCH_CONSTRAINT)
                    it.applyTo(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
                }
            }
        } else {
            // Everything fits, so each view is chained from the start at its natural width with no
            // end constraints.
            ConstraintSet().also {
                it.clone(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
                it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START)
                it.clear(findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                        ConstraintSet.END)
                it.constrainWidth(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                        ConstraintSet.WRAP_CONTENT)
                it.connect(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                        ConstraintSet.START,
                        findViewById<TextView>(ViewIds.box_details_plus_header_filter).id,
                        ConstraintSet.END)
                it.clear(findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                        ConstraintSet.END)
                it.connect(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                        ConstraintSet.START,
                        findViewById<View>(ViewIds.box_details_plus_header_divider_dot).id,
                        ConstraintSet.END)
                it.clear(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                        ConstraintSet.END)
                it.constrainWidth(findViewById<TextView>(ViewIds.box_details_plus_header_date).id,
                        ConstraintSet.WRAP_CONTENT)
                it.applyTo(findViewById<ConstraintLayout>(ViewIds.box_details_plus_header_container))
            }
        }
        findViewById<TextView>(ViewIds.box_details_plus_header_filter).text = locationText
        // A null date leaves the date view's previous text in place; in that case
        // observeBoxFilterAndBoxDate has already hidden it.
        dateText?.let {
            findViewById<TextView>(ViewIds.box_details_plus_header_date).text = it
        }
    }

    private fun setMenuWidth(width: Int) {
        headerWidth = width
    }

    /**
     * Disposes the previous subscription only if it is still live, then keeps the new one so
     * onDestroy can release it.
     */
    private fun replaceDisposable(disposable: Disposable) {
        this.disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        this.disposable = disposable
    }

    /**
     * A nested class holding the activity explicitly. Kotlin lets it call the activity's private
     * normalizeLocationText and setHeaderFilterAndDate through that reference.
     */
    class GlobalLayoutTabApplier(
        private val headerContainer: ConstraintLayout,
        private val activity: BoxDetailsWithPlusOnAllTabActivity,
        private val box: Box,
        private val dateText: String?
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the listener run once per registration; without this it
            // would re-measure and re-apply constraints on every layout pass, including those its
            // own changes trigger.
            headerContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val locationText = activity.normalizeLocationText(box.location)

            activity.setHeaderFilterAndDate(
                    locationText = locationText,
                    dateText = dateText
            )
        }
    }

    /**
     * Resets the model's refine state on every return, including a cancel. Only a RESULT_OK with
     * data carrying a parsed RefineSearchResult applies a new location and dates.
     */
    private fun handleRefineSearchResult(resultCode: Int, data: Intent?) {
        Logger.d(LOG_TAG, "onActivityResult: handleRefineSearchResult $resultCode $data")
        model.resetRefineSearch()
        if (resultCode == Activity.RESULT_OK && data != null) {
            val refineSearchResult: RefineSearchResult? = data.getParcelableExtra(
                    "RefineSearchActivity.refineSearchResult"
            )
            if (refineSearchResult != null) {
                model.applyRefineSearch(refineSearchResult.location, refineSearchResult.dates)
            } else {
                Logger.d(LOG_TAG, "onActivityResult: handleRefineSearchResult - the result is null.")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = when (requestCode) {
        REFINE_SEARCH_REQUEST -> handleRefineSearchResult(resultCode, data)
        else -> {
            Logger.d(LOG_TAG, "onActivityResult invalid: $requestCode $resultCode $data")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fragments on the back stack are popped first. With an empty stack, the model decides where
     * back leads instead of the activity finishing directly.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            model.navigateBack()
        }
    }

    /**
     * Only the sort-dialog subscription is released here; everything added to compositeDisposable
     * is left to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * A box-details deep link goes to the model as is. Any other intent must carry the parameters
     * extra, or getBoxDetailsParameters throws. When applying the parameters changes the model's
     * current key, the card list returns to the top; the same key keeps the scroll position.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            when (val deepLinkInfo = DeepLinkInfo.fromIntent(it)) {
                is DeepLinkInfo.BoxDetails -> {
                    model.handleDeepLink(deepLinkInfo)
                }
                else -> {
                    val currentKey = model.currentKey()
                    val boxDetailsPlusParameters = getBoxDetailsParameters(it)
                    model.setParameters(boxDetailsPlusParameters)
                    if (currentKey != model.currentKey()) {
                        scrollCardListToTop()
                    }
                }
            }
        }
    }
}
