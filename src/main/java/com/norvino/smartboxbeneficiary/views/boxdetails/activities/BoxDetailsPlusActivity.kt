/*
 * Shows one box's activities in a two-page pager, with an "All" list on page 0 and a "Plus" list
 * on page 1, under a header that holds a location filter, an optional date and a tab strip.
 * onCreate builds the toolbar, click bindings and pager, then observeViewModel subscribes to the
 * view model's LiveData and turns each value into view state: menu icons, list, empty and loading
 * views, header layout, tab underline, pager page count and bottom sheets. The options menu
 * reaches those observers through menuLiveData once onCreateOptionsMenu runs. Navigation events
 * become request objects in createBehaviourFactory, and refine-search results return through
 * onActivityResult under request code 1000. Two Rx subjects, one fed with connectivity and one
 * with loading, together decide whether the header is enabled.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.view.RxView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.appStore
import com.norvino.smartboxbeneficiary.extensions.combinePair
import com.norvino.smartboxbeneficiary.extensions.combinePairNullable
import com.norvino.smartboxbeneficiary.extensions.combineQuadruple
import com.norvino.smartboxbeneficiary.extensions.combineQuadrupleNullable
import com.norvino.smartboxbeneficiary.extensions.common.safeLet
import com.norvino.smartboxbeneficiary.extensions.common.toStyledText
import com.norvino.smartboxbeneficiary.extensions.hasBookableDate
import com.norvino.smartboxbeneficiary.extensions.hasFlexibleDate
import com.norvino.smartboxbeneficiary.extensions.hasPlusActivities
import com.norvino.smartboxbeneficiary.extensions.isPlusFeatureEnabled
import com.norvino.smartboxbeneficiary.extensions.lifecycle.emit
import com.norvino.smartboxbeneficiary.extensions.mapValue
import com.norvino.smartboxbeneficiary.extensions.nonNull
import com.norvino.smartboxbeneficiary.extensions.rx.throttleClicks
import com.norvino.smartboxbeneficiary.extensions.selectedBox
import com.norvino.smartboxbeneficiary.extensions.trackUserAction
import com.norvino.smartboxbeneficiary.extensions.views.ToolbarStyle
import com.norvino.smartboxbeneficiary.extensions.views.applyStyle
import com.norvino.smartboxbeneficiary.extensions.views.childViews
import com.norvino.smartboxbeneficiary.extensions.views.clickEvents
import com.norvino.smartboxbeneficiary.extensions.views.hide
import com.norvino.smartboxbeneficiary.extensions.views.setPaddingRes
import com.norvino.smartboxbeneficiary.extensions.views.setShown
import com.norvino.smartboxbeneficiary.extensions.views.show
import com.norvino.smartboxbeneficiary.extensions.views.showOrHide
import com.norvino.smartboxbeneficiary.navigation.core.execute
import com.norvino.smartboxbeneficiary.navigation.requests.ActivitiesRequestCallback
import com.norvino.smartboxbeneficiary.navigation.requests.ActivityLaunchRequest
import com.norvino.smartboxbeneficiary.navigation.requests.BackNavigationRequest
import com.norvino.smartboxbeneficiary.navigation.requests.ExternalNavigationRequest
import com.norvino.smartboxbeneficiary.navigation.requests.NavigationDialogRequest
import com.norvino.smartboxbeneficiary.navigation.requests.RefineSearchNavigationRequest
import com.norvino.smartboxbeneficiary.services.favourites.models.FavouritesError
import com.norvino.smartboxbeneficiary.services.favourites.models.FavouritesState
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.AppConstants
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.DeepLinkInfo
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Quadruple
import com.norvino.smartboxbeneficiary.system.utilities.dispatch
import com.norvino.smartboxbeneficiary.ui.boxdetails.adapters.BoxDetailsPlusPagerAdapter
import com.norvino.smartboxbeneficiary.ui.boxdetails.viewmodels.BoxDetailsPlusViewModel
import com.norvino.smartboxbeneficiary.views.base.actions.ShowSortOptionsAction
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.activities.behaviours.NavigationAction
import com.norvino.smartboxbeneficiary.views.base.adapters.items.EmptyActivityItem
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.viewmodels.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.viewmodels.states.ConnectivityState
import com.norvino.smartboxbeneficiary.views.base.viewmodels.states.NavigationState
import com.norvino.smartboxbeneficiary.views.boxdetails.fragments.BottomSheetBedBanksDatesNotAvailableFragment
import com.norvino.smartboxbeneficiary.views.boxdetails.fragments.BottomSheetCallback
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

import kotlinx.android.synthetic.main.box_details_plus.*
import kotlinx.android.synthetic.main.dialog_sort_activity.*

import org.jetbrains.anko.textColor

/**
 * Also acts as the BottomSheetCallback for this screen's bottom sheets, which report background
 * taps through onBackgroundTapped. The model used throughout comes from the base class, built by
 * createViewModel.
 */
class BoxDetailsPlusActivity : BaseNorvinoBehaviourActivity<BoxDetailsPlusViewModel>(),
    BottomSheetCallback {
    /**
     * Given the inflated menu in onCreateOptionsMenu. Every observer that changes menu items reads
     * its Menu from here, combined with the view model's streams.
     */
    private val menuLiveData: MutableLiveData<Menu> = MutableLiveData()
    /**
     * Stays null until setupViewPager runs, which is why every use goes through a safe call.
     */
    private var pagerAdapter: BoxDetailsPlusPagerAdapter? = null
    /**
     * The All page and the Plus page each get their own layout manager. The activity keeps both so
     * it can read and move each list's position without going through the adapter.
     */
    private val normalLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
    private val plusLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
    /**
     * Reused for every sort-icon swap. Its listeners are removed and it is ended before each
     * reuse, so an older swap cannot finish with stale values.
     */
    private val sortAnimatorSet: AnimatorSet = AnimatorSet()
    /**
     * Set when the sort icon fade-out ends. onOptionsItemSelected uses it to choose between
     * opening the sort options and the "more" action.
     */
    private var sortEnabled = false
    /**
     * Holds the click subscription of the most recently opened sort dialog. It is replaced each
     * time a dialog opens and disposed in onDestroy.
     */
    private var pendingDisposable: Disposable? = null
    /**
     * Set to -1 when the menu observer sees the favourite item hidden and isSortHidden false, and
     * to the header container's width otherwise or when the menu is created.
     */
    private var headerWidth = 0
    /**
     * Receives whether connectivity is true on each displayData emission. As a PublishSubject it
     * replays nothing, so combineLatest in observeViewModel emits only after both this and
     * loadingSubject have emitted since that subscription.
     */
    private val hasDataSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Fed only by showLoading. Together with hasDataSubject it decides whether the header is
     * enabled.
     */
    private var loadingSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    /**
     * Applies the result only when the result code is RESULT_OK, the intent is non-null and it
     * carries a RefineSearchResult under the shown key. A cancel or a missing extra changes
     * nothing beyond logging. The key must match the one the refine search screen uses for its
     * result.
     */
    private fun handleRefineSearchResult(resultCode: Int, data: Intent?) {
        Logger.debug("BoxDetailsPlusActivity", "onActivityResult: handleRefineSearchResult $resultCode $data")

        if (resultCode == RESULT_OK) {
            data ?: return

            val result = data.getParcelableExtra<RefineSearchResult>("RefineSearchActivity.refineSearchResult")

            if (result != null) {
                model.applyRefineSearch(result.filter, result.date)
            } else {
                Logger.debug("BoxDetailsPlusActivity", "onActivityResult: handleRefineSearchResult - the result is null.")
            }
        }
    }

    /**
     * Clones the tab strip's current constraints, reconnects the underline under the chosen tab
     * and applies the set. Pager page 0 is All and page 1 is Plus, matching the position mapping
     * in setupViewPager. For a null tab neither branch runs and the unchanged clone is reapplied.
     */
    private fun applyTabSelection(tab: BoxDetailsTab?) {
        val animationConstraintSet = ConstraintSet()
        animationConstraintSet.clone(box_details_plus_header_tablayout)
        if (tab == BoxDetailsTab.All) {
            box_details_plus_view_pager.setCurrentItem(0, true)
            // Reports to the model, through updateTabVisibility, the result of comparing this
            // page's layout manager value with 0.
            updateTabVisibility(normalLayoutManager.a2() > 0)
            // The chosen tab's label goes bold and the other goes regular, both in the same font.
            box_details_plus_header_tablayout_tab_all
                .setTypeface(ResourcesCompat.getFont(this@BoxDetailsPlusActivity, R.font.din_comp), Typeface.BOLD)
            box_details_plus_header_tablayout_tab_plus
                .setTypeface(ResourcesCompat.getFont(this@BoxDetailsPlusActivity, R.font.din_comp), Typeface.NORMAL)
            // Tying both the start and the end to the All label makes the underline span exactly
            // that label.
            animationConstraintSet.connect(box_details_plus_header_tablayout_tab_underline.id, ConstraintSet.START, box_details_plus_header_tablayout_tab_all.id, ConstraintSet.START)
            animationConstraintSet.connect(box_details_plus_header_tablayout_tab_underline.id, ConstraintSet.END, box_details_plus_header_tablayout_tab_all.id, ConstraintSet.END)
            animationConstraintSet.connect(box_details_plus_header_tablayout_tab_underline.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        } else if (tab == BoxDetailsTab.Plus) {
            val adapter = pagerAdapter
            // Called on the adapter before the pager moves to page 1.
            adapter?.l()
            box_details_plus_view_pager.setCurrentItem(1, true)
            updateTabVisibility(plusLayoutManager.a2() > 0)
            box_details_plus_header_tablayout_tab_plus
                .setTypeface(ResourcesCompat.getFont(this@BoxDetailsPlusActivity, R.font.din_comp), Typeface.BOLD)
            box_details_plus_header_tablayout_tab_all
                .setTypeface(ResourcesCompat.getFont(this@BoxDetailsPlusActivity, R.font.din_comp), Typeface.NORMAL)
            // On Plus the underline starts at the plus icon and ends at the Plus label, so it
            // spans both.
            animationConstraintSet.connect(box_details_plus_header_tablayout_tab_underline.id, ConstraintSet.START, box_details_plus_header_tablayout_tab_plus_icon.id, ConstraintSet.START)
            animationConstraintSet.connect(box_details_plus_header_tablayout_tab_underline.id, ConstraintSet.END, box_details_plus_header_tablayout_tab_plus.id, ConstraintSet.END)
            animationConstraintSet.connect(box_details_plus_header_tablayout_tab_underline.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        // The underline's move can animate through the CHANGING layout transition that
        // setupTabLabels enables on this same layout.
        animationConstraintSet.applyTo(box_details_plus_header_tablayout)
    }

    /**
     * Shows or hides the whole tab strip. offlineState's observer also hides and shows this view,
     * and whichever observer runs last decides.
     */
    private fun setHeaderVisible(shouldShowPlusTab: Boolean) {
        box_details_plus_header_tablayout.setShown(shouldShowPlusTab)
    }

    /**
     * Connects the pager to the model in both directions. User swipes reach model.onTabSelected,
     * and selectedTab changes come back through applyTabSelection, which moves the pager.
     */
    private fun setupViewPager() {
        val onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // A position other than 0 or 1 is reported as a null tab.
                val tab = when (position) {
                    0 -> BoxDetailsTab.All
                    1 -> BoxDetailsTab.Plus
                    else -> null
                }
                model.onTabSelected(tab)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        }

        // The adapter gets both layout managers and the model, so each page's list uses the layout
        // manager the activity also reads.
        pagerAdapter = BoxDetailsPlusPagerAdapter(normalLayoutManager, plusLayoutManager, model)

        box_details_plus_view_pager.adapter = pagerAdapter
        box_details_plus_view_pager.offscreenPageLimit = 0
        box_details_plus_view_pager.addOnPageChangeListener(onPageChangeListener)
    }

    /**
     * Passes four click streams to the model in a fixed order: map button, header, All tab, Plus
     * tab. That order must match the parameter order of the model's bindClicks.
     */
    private fun bindViewClicks() {
        with(model) {
            bindClicks(box_details_map_fab.clickEvents(),
                box_details_plus_header_container.clickEvents(),
                box_details_plus_header_tablayout_tab_all_clickable.clickEvents(),
                box_details_plus_header_tablayout_tab_plus_clickable.clickEvents())
        }
    }

    /**
     * The action bar must be set from the toolbar before applyStyle and the other calls, which all
     * go through supportActionBar.
     */
    private fun setupToolbar() {
        setSupportActionBar(box_details_plus_header_toolbar)
        supportActionBar?.applyStyle(ToolbarStyle.DARK)
        supportActionBar?.A(null)
        supportActionBar?.u(true)

        // Enables CHANGING animations on the header container, so the constraint changes applied
        // by updateHeaderText animate instead of jumping. The same transition object is assigned
        // back to the container.
        box_details_plus_header_container.layoutTransition.apply {
            enableTransitionType(LayoutTransition.CHANGING)
            box_details_plus_header_container.layoutTransition = this
        }
        // Tab labels are set up here, so the All tab starts bold before any tab selection arrives.
        setupTabLabels()
    }

    /**
     * Emits the latest value from either source with no de-duplication. If both sources change,
     * the one that changed last decides what observers see.
     */
    private fun <T> mergeLiveData(l1: LiveData<T>, l2: LiveData<T>): LiveData<T> {
        val merged = MediatorLiveData<T>()
        merged.addSource(l1) { value -> merged.value = value }
        merged.addSource(l2) { value -> merged.value = value }
        return merged
    }

    /**
     * Works only on the All list. When the target is more than one page size
     * (BoxesActions.getPageSize()) away from the layout manager's reference position, it jumps
     * first. For example, with a page size of 20, index 50 and a reference of 5, the gap of 45
     * triggers the jump, while a gap of 10 does not.
     */
    private fun positionCardList(activityIndex: Int) {
        val layoutManager = normalLayoutManager
        // Jump immediately when the target is far from the first visible position
        if (Math.abs(activityIndex - layoutManager.V1()) > BoxesActions.getPageSize()) {
            Logger.debug("BoxDetailsPlusActivity", "positionCardList scrollTo position($activityIndex)")
            layoutManager.D2(activityIndex, 0)
        }
        // The second step runs 150 ms later on a Handler of the calling thread. It skips indices
        // below 0 or at or above the layout manager's bound, which its log labels as a smooth
        // scroll.
        Handler().postDelayed({
            if (activityIndex < layoutManager.Y() && activityIndex >= 0) {
                Logger.debug("BoxDetailsPlusActivity", "positionCardList smoothScrollTo position($activityIndex)")
                normalLayoutManager.x1(activityIndex)
            }
        }, 150)
    }

    /**
     * Header views have no width until they are laid out, so the measuring in updateHeaderText
     * waits for the next global layout. Each call adds its own listener, so several calls in a row
     * each run once.
     */
    private fun updateHeaderLayout(box: Box?, date: String?) {
        val header = box_details_plus_header_container
        header.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Only run once, after the header has been laid out
                    header.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateHeaderText(formatLocationString(box?.locationFilter), date)
                }
            }
        )
    }

    /**
     * Like the other page setters below, this finds the page by its tag inside the pager. If that
     * page is not attached yet, the safe-call chain makes the call do nothing.
     */
    private fun setNormalNoResultsVisible(visibility: Boolean) {
        box_details_plus_view_pager?.findViewWithTag<View>("NormalListViewPagerTag")
            ?.findViewById<View>(R.id.box_details_plus_normal_no_results)
            ?.setShown(visibility)
    }

    /**
     * Turns the All page's loading view on or off. showLoading is the only caller, and it keeps
     * the header-enable stream in step.
     */
    private fun setNormalLoadingVisible(visibility: Boolean) {
        box_details_plus_view_pager?.findViewWithTag<View>("NormalListViewPagerTag")
            ?.findViewById<View>(R.id.box_details_plus_normal_loading_view)
            ?.setShown(visibility)
    }

    /**
     * This view sits outside the pager, so it is found directly rather than by page tag.
     */
    private fun setNetworkUnavailableVisible(visibility: Boolean) {
        network_unavailability_layout.setShown(visibility)
    }

    /**
     * Affects only the Plus page's loading view. The All page's loading view is handled by
     * setNormalLoadingVisible.
     */
    private fun setPlusLoadingVisible(shouldShowLoadingForPlusActivities: Boolean) {
        box_details_plus_view_pager?.findViewWithTag<View>("PlusListViewPagerTag")
            ?.findViewById<View>(R.id.box_details_plus_plus_loading_view)
            ?.setShown(shouldShowLoadingForPlusActivities)
    }

    /**
     * Turns the All page's recycler on or off. It is paired with setNormalNoResultsVisible in each
     * displayData case, so the two are set together.
     */
    private fun setNormalRecyclerVisible(visibility: Boolean) {
        box_details_plus_view_pager?.findViewWithTag<View>("NormalListViewPagerTag")
            ?.findViewById<View>(R.id.box_details_plus_normal_recycler_view)
            ?.setShown(visibility)
    }

    /**
     * Enables or disables the header container together with its date and filter views. It is
     * driven only by the combineLatest of connectivity and loading in observeViewModel.
     */
    private fun setHeaderEnabled(enabled: Boolean) {
        box_details_plus_header_container.isEnabled = enabled
        box_details_plus_header_date.isEnabled = enabled
        box_details_plus_header_filter.isEnabled = enabled
    }

    /**
     * Receives "not offline" from the offlineState observer, so the pager is shown while online
     * and hidden while offline.
     */
    private fun setPagerVisible(networkStatus: Boolean?) {
        box_details_plus_view_pager.setShown(networkStatus)
    }

    /**
     * Takes the first NavigationState and the first ConnectivityState from model.states. A
     * NavigationAction behaviour is added with argument 0 only when both exist, and otherwise
     * nothing happens. It is called on each displayData emission that is not a single-item list.
     */
    private fun observeNavigation() {
        val lastNavigation = model.states.filterIsInstance<NavigationState>().firstOrNull()
        val lastConnectivity = model.states.filterIsInstance<ConnectivityState>().firstOrNull()
        safeLet(
                lastNavigation,
                lastConnectivity
        ) { navigation, connectivity ->
            addBehaviour(
                    NavigationAction(
                            this@BoxDetailsPlusActivity,
                            connectivity,
                            navigation
                    ),
                    0
            )
        }
    }

    /**
     * The starting fonts match what applyTabSelection sets for All: All bold, Plus regular.
     */
    private fun setupTabLabels() {
        box_details_plus_header_tablayout_tab_plus.text =
                getString(R.string.plus_plus_tab).toStyledText()
        box_details_plus_header_tablayout_tab_all.text =
                getString(R.string.plus_all_tab).toStyledText()
        box_details_plus_header_tablayout_tab_all.typeface =
                ResourcesCompat.getFont(this, R.font.din_comp_bold)
        box_details_plus_header_tablayout_tab_plus.typeface =
                ResourcesCompat.getFont(this, R.font.din_comp)
        // Enables CHANGING animations on the tab strip, which lets the underline move made by
        // applyTabSelection animate.
        box_details_plus_header_tablayout.layoutTransition.apply {
            enableTransitionType(LayoutTransition.CHANGING)
            box_details_plus_header_tablayout.layoutTransition = this
        }
    }

    /**
     * Builds a new bottom-sheet dialog on each call. The two options carry tags equal to the sort
     * order values "selection" and "rating", and those tags are used both to highlight the current
     * choice and to send the new one.
     */
    private fun openSortDialog() {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.dialog_sort_activity)

        dialog.activity_sort_custom.tag = "selection"
        dialog.activity_sort_rating.tag = "rating"

        (dialog.activity_sort_custom.parent as ViewGroup).childViews().forEach {
            val selectedSortOrder = (appStore().state as AppState).boxes.selectedBox()?.sortOrder
            (it as TextView).textColor = ContextCompat.getColor(
                this,
                if (it.tag == selectedSortOrder) R.color.colorPrimary else R.color.colorNeutralPlus
            )
        }

        // Only the two known tags reach model.setSortOrder and tracking. Any click dismisses the
        // dialog.
        val onSortClicked: (View) -> Unit = { view ->
            val tag = view.tag
            if (tag == "rating" || tag == "selection") {
                model.setSortOrder(tag as String? ?: "")
                trackUserAction()
            }
            dialog.dismiss()
        }

        // Each click is mapped to the view that was clicked, so the handler can read that view's
        // tag.
        val clicks = Observable.merge(
            RxView.clicks(dialog.activity_sort_custom).map { dialog.activity_sort_custom },
            RxView.clicks(dialog.activity_sort_rating).map { dialog.activity_sort_rating })
        // Replacing the previous subscription means only the latest dialog's clicks reach the
        // model, and at most one dialog subscription is ever held.
        replaceDisposable(clicks.throttleClicks().subscribe(onSortClicked))

        dialog.show()
    }

    /**
     * Disposes the previous subscription if it is still live, then keeps the new one for onDestroy
     * or the next replacement.
     */
    private fun replaceDisposable(disposable: Disposable) {
        pendingDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        pendingDisposable = disposable
    }

    /**
     * The fifth value of filterInformation is the count that its observer calls newItemCount. The
     * All list's layout manager is moved with x1(0) only when that count is 0, and a null value or
     * a missing count leaves it alone.
     */
    private fun resetListScroll() {
        val filterInfo = model.filterInformation.value

        filterInfo?.fifth?.let {
            if (it == 0) {
                normalLayoutManager.x1(0)
            }
        }
    }

    /**
     * Passes the value straight to model.onListScrolled. applyTabSelection is the only caller,
     * after each page switch.
     */
    private fun updateTabVisibility(isVisible: Boolean) {
        model.onListScrolled(isVisible)
    }

    private fun storeHeaderWidth(width: Int) {
        headerWidth = width
    }

    /**
     * Lays out the header filter, divider dot and date depending on how much space their texts need.
     */
    private fun updateHeaderText(filter: String, date: String?) {
        // The reserved width covers space that the filter and date text cannot use: the
        // container's end padding and margins, or, when a date is shown, the dot plus four
        // margins. For example, with a 12 px margin, 16 px padding and a 4 px dot, no date
        // reserves 12*2+16 = 40 px, and a date reserves 4+(24)*2+16 = 68 px.
        val margin = resources.getDimensionPixelSize(R.dimen.three_quarter_margin)
        val reservedWidth = if (date == null) {
            margin * 2 + box_details_plus_header_container.paddingEnd
        } else {
            val dotWidth = box_details_plus_header_divider_dot.width + (margin + margin) * 2
            box_details_plus_header_container.paddingEnd + dotWidth
        }
        // With a 400 px container and 68 px reserved, available is 332 and half is 166. Both texts
        // are measured with their own views' paint, and a missing date counts as 0 px.
        val availableWidth = box_details_plus_header_container.width - reservedWidth
        val halfWidth = availableWidth / 2
        val filterWidth = box_details_plus_header_filter.paint.measureText(filter)
        val dateWidth = if (date != null) {
            box_details_plus_header_date.paint.measureText(date)
        } else {
            0f
        }
        // If both texts fit, the last branch below packs filter, dot and date from the start.
        // Otherwise the case depends on which text is wider than half. For example, with a 200 px
        // filter and a 150 px date, the sum of 350 exceeds 332 and only the filter exceeds 166, so
        // the filter-too-wide branch runs.
        if (filterWidth + dateWidth > availableWidth) {
            val isFilterTooWide = filterWidth > halfWidth
            // When both texts exceed half, the dot is centred in the parent, the filter fills the
            // left half and the date fills the right half, so each is limited to about half the
            // width.
            if (isFilterTooWide && dateWidth > halfWidth) {
                ConstraintSet().apply {
                    clone(box_details_plus_header_container)
                    connect(box_details_plus_header_divider_dot.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(box_details_plus_header_divider_dot.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(box_details_plus_header_filter.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(box_details_plus_header_filter.id, ConstraintSet.END, box_details_plus_header_divider_dot.id, ConstraintSet.START)
                    connect(box_details_plus_header_date.id, ConstraintSet.START, box_details_plus_header_divider_dot.id, ConstraintSet.END)
                    connect(box_details_plus_header_date.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(box_details_plus_header_container)
                }
            } else if (isFilterTooWide) {
                // The filter alone is too wide. It is squeezed between the parent start and the
                // dot, while the date sits between the dot and the parent end.
                ConstraintSet().apply {
                    clone(box_details_plus_header_container)
                    connect(box_details_plus_header_filter.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(box_details_plus_header_filter.id, ConstraintSet.END, box_details_plus_header_divider_dot.id, ConstraintSet.START)
                    o(box_details_plus_header_filter.id, 2)
                    h(box_details_plus_header_date.id, 1)
                    connect(box_details_plus_header_divider_dot.id, ConstraintSet.START, box_details_plus_header_filter.id, ConstraintSet.END)
                    connect(box_details_plus_header_divider_dot.id, ConstraintSet.END, box_details_plus_header_date.id, ConstraintSet.START)
                    connect(box_details_plus_header_date.id, ConstraintSet.START, box_details_plus_header_divider_dot.id, ConstraintSet.END)
                    connect(box_details_plus_header_date.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    h(box_details_plus_header_date.id, -2)
                    applyTo(box_details_plus_header_container)
                }
            } else {
                // Only the date is too wide. The filter keeps its natural width from the start,
                // and the date is stretched between the dot and the parent end.
                ConstraintSet().apply {
                    clone(box_details_plus_header_container)
                    connect(box_details_plus_header_filter.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    clear(box_details_plus_header_filter.id, ConstraintSet.END)
                    h(box_details_plus_header_date.id, -2)
                    connect(box_details_plus_header_divider_dot.id, ConstraintSet.START, box_details_plus_header_filter.id, ConstraintSet.END)
                    clear(box_details_plus_header_divider_dot.id, ConstraintSet.END)
                    connect(box_details_plus_header_date.id, ConstraintSet.START, box_details_plus_header_divider_dot.id, ConstraintSet.END)
                    connect(box_details_plus_header_date.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    h(box_details_plus_header_date.id, 0)
                    applyTo(box_details_plus_header_container)
                }
            }
        } else {
            // Everything fits. The filter, dot and date are chained from the start, and the date's
            // end is cleared so nothing stretches.
            ConstraintSet().apply {
                clone(box_details_plus_header_container)
                connect(box_details_plus_header_filter.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                clear(box_details_plus_header_filter.id, ConstraintSet.END)
                h(box_details_plus_header_date.id, -2)
                connect(box_details_plus_header_divider_dot.id, ConstraintSet.START, box_details_plus_header_filter.id, ConstraintSet.END)
                clear(box_details_plus_header_divider_dot.id, ConstraintSet.END)
                connect(box_details_plus_header_date.id, ConstraintSet.START, box_details_plus_header_divider_dot.id, ConstraintSet.END)
                clear(box_details_plus_header_date.id, ConstraintSet.END)
                h(box_details_plus_header_date.id, -2)
                applyTo(box_details_plus_header_container)
            }
        }
        // Texts are set after the constraints are applied. With a null date the date text is left
        // as it was, because the caller hides the date view in that case.
        box_details_plus_header_filter.text = filter
        if (date != null) {
            box_details_plus_header_date.text = date
        }
    }

    /**
     * The intent must carry a BoxDetailsPlusParameters under BOX_DETAILS_PLUS_PARAMETERS_KEY. A
     * missing extra fails the non-null assignment, and another Parcelable type fails the cast.
     */
    protected fun getParameters(intent: Intent): BoxDetailsPlusParameters {
        val parameters: Parcelable = intent.getParcelableExtra(BOX_DETAILS_PLUS_PARAMETERS_KEY)
        return parameters as BoxDetailsPlusParameters
    }

    /**
     * Map the input date to the correct view format, or default text instead.
     */
    private fun formatDateString(date: org.threeten.bp.f_2?): String =
        date?.m(DateTimeFormatter.ofPattern("dd MMM yyyy", AppEnvironment.locale)) ?: getString(
            R.string.box_details_top_bar_date_default
        )

    /**
     * Map the input location string to the correct view format, or default text instead.
     */
    private fun formatLocationString(location: String?): String {
        // A null or empty location falls back to the default string resource.
        val text = if (location.isNullOrEmpty()) {
            getString(R.string.box_details_top_bar_location_default)
        } else {
            location
        }
        // Lowercases the whole text and then capitalizes only its first character, so "PARIS AREA"
        // becomes "Paris area".
        return text.toLowerCase().capitalize()
    }

    /**
     * The Plus page's empty view is shown only when the list is empty and the Plus tab is
     * selected. In every other case the recycler is shown, even when it is empty. hasFilters
     * chooses between the no-results text and image and the no-filters text and image.
     */
    private fun updatePlusListVisibility(
            isEmpty: Boolean,
            tab: BoxDetailsTab?,
            hasFilters: Boolean
    ) {
        val tabLayout = box_details_plus_view_pager?.findViewWithTag<View>("PlusListViewPagerTag")?.findViewById<View>(R.id.box_details_refine_results)
        val recyclerView = box_details_plus_view_pager?.findViewWithTag<View>("PlusListViewPagerTag")?.findViewById<View>(R.id.box_details_plus_plus_recycler_view)

        val textView = tabLayout?.let { it.findViewById<View>(R.id.box_details_refine_results_empty_description) as TextView }
        val imageView = tabLayout?.let { it.findViewById<View>(R.id.box_details_refine_results_empty_image) as ImageView }

        if (isEmpty && tab == BoxDetailsTab.Plus) {
            if (hasFilters) {
                textView?.text = getString(R.string.plus_all_tab_plus_no_results).toStyledText()
                imageView?.setImageDrawable(getDrawable(R.drawable.ic_icon_all_no_results))
            } else {
                textView?.text = getString(R.string.plus_no_filters_description).toStyledText()
                imageView?.setImageDrawable(getDrawable(R.drawable.ic_icon_sbx_plus_no_results))
            }
            tabLayout?.show()
            recyclerView?.hide()
        } else {
            recyclerView?.show()
            tabLayout?.hide()
        }
    }

    /**
     * A null error does nothing. For remove, add and no-network errors the adapter puts the item's
     * favourite flag back to its earlier value. Only remove and add errors show a snackbar, and
     * only no-network dispatches NoNetworkAction. FetchError is ignored.
     */
    private fun showFavouritesError(error: FavouritesError?) {
        error?.let {
            when (it) {
                is FavouritesError.RemoveItemError -> {
                    CustomSnackbar
                        .make(findViewById<View>(android.R.id.content) as ViewGroup, 0, R.layout.snackbar_favourites_error_layout)
                        .setMessage(getString(R.string.favourites_error_bar_remove_message), R.id.snackbar_favourites_error_text)
                        .O()
                    pagerAdapter?.restoreFavourite(it.activityId, it.wasFavourite)
                }
                is FavouritesError.AddItemError -> {
                    CustomSnackbar
                        .make(findViewById<View>(android.R.id.content) as ViewGroup, 0, R.layout.snackbar_favourites_error_layout)
                        .setMessage(getString(R.string.favourites_error_bar_add_message), R.id.snackbar_favourites_error_text)
                        .O()
                    pagerAdapter?.restoreFavourite(it.activityId, it.wasFavourite)
                }
                is FavouritesError.NoNetworkError -> {
                    pagerAdapter?.restoreFavourite(it.activityId, it.wasFavourite)
                    dispatch(BoxesActions.NoNetworkAction)
                }
                is FavouritesError.FetchError -> {
                }
            }
        }
    }

    /**
     * Retries through the model only when the base class's retryPending flag is set.
     */
    override fun onRetry() {
        if (retryPending) {
            model.retry()
        }
    }

    /**
     * Turns each handled ScreenEvent into a navigation request and runs it, returning true. Any
     * other event returns false, which reports it as not handled.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this,
                { event ->
                    var isHandled = true
                    when (event) {
                        is ScreenEvent.ShowActivitiesAction -> {
                            ActivitiesRequestCallback(this).execute()
                        }
                        is ScreenEvent.NavigateAction -> {
                            NavigationDialogRequest(
                                activity = this,
                                request = event.request,
                                resultIntent = event.resultIntent,
                                callerActivityName = BoxDetailsPlusActivity::class.simpleName
                            ).execute()
                        }
                        is ScreenEvent.OpenIntentAction -> {
                            ExternalNavigationRequest(this, event.intent).execute()
                        }
                        is ScreenEvent.NavigateBackAction -> {
                            BackNavigationRequest(this).execute()
                        }
                        is ScreenEvent.NavigateForResultAction -> {
                            ActivityLaunchRequest(
                                this,
                                event.intent,
                                event.extras,
                                BoxDetailsPlusActivity::class.simpleName
                            ).execute()
                        }
                        is ScreenEvent.RefineSearchAction -> {
                            // Request code 1000 must match the branch in onActivityResult that
                            // reads the refine search result.
                            RefineSearchNavigationRequest(this, event.searchParameters)
                                .execute(requestCode = 1000)
                        }
                        else -> isHandled = false
                    }
                    isHandled
                }
        )
    }

    /**
     * Passes the sheet's report, which may be null, straight to the model.
     */
    override fun onBackgroundTapped(tappedOutsideToClose: Boolean?) {
        model.onBottomSheetClosed(tappedOutsideToClose)
    }

    /**
     * Every LiveData observer here is tied to this activity's lifecycle. The single Rx
     * subscription is added to the base class's disposables. onCreate calls this once, after the
     * pager adapter exists.
     */
    fun observeViewModel() {
        with(model) {
            // Show or Hide Sort and Favourites
            combineQuadruple(menuLiveData.nonNull(), isFavouriteVisible.nonNull(), isSortHidden.nonNull(), isMapVisible.nonNull())
                .observe(this@BoxDetailsPlusActivity, object : Observer<Quadruple<Menu, Boolean, Boolean, Boolean>> {

                    // The third value is isSortHidden, so the sort item is shown when it is false.
                    // When favourites are hidden and isSortHidden is false, the header keeps a
                    // default end padding and stores width -1. Otherwise the end padding is
                    // cleared and the current width is stored.
                    override fun onChanged(value: Quadruple<Menu, Boolean, Boolean, Boolean>) {
                        val (menu, showFavourite, showSort, isMap) = value
                        menu.findItem(R.id.action_favourites_box_details_sort_menu)?.isVisible =
                                showFavourite
                        menu.findItem(R.id.action_sort)?.isVisible = showSort.not()
                        if (!showFavourite && !showSort) {
                            storeHeaderWidth(-1)
                            box_details_plus_header_container.setPaddingRes(
                                end = R.dimen.default_margin
                            )
                        } else {
                            storeHeaderWidth(box_details_plus_header_container.width)
                            box_details_plus_header_container.setPaddingRes(
                                end = null
                            )
                        }
                        // The map flag reaches the adapter on every emission, whatever the menu
                        // state.
                        pagerAdapter?.setMapVisible(isMap)
                    }
                })

            // Set Favourites filled/outline based on whether there are saved favourites
            combinePair(menuLiveData.nonNull(), favourites).observe(this@BoxDetailsPlusActivity, Observer {
                // The heart is filled when the favourites list is non-empty and outlined when it
                // is empty.
                val (menu, favourites) = it
                menu.findItem(R.id.action_favourites_box_details_sort_menu)?.icon =
                        getDrawable(if (favourites.isNotEmpty()) R.drawable.ic_heart_filled else R.drawable.ic_heart_outline)
            })

            // Show sort icon and animate between sort icon and heart, based on whether sort icon should show and if favourites have been selected
            combineQuadruple(menuLiveData.nonNull(), hasConnectivity.nonNull(), isSortHidden.nonNull(), isSortSelected.nonNull())
                .observe(this@BoxDetailsPlusActivity, object : Observer<Quadruple<Menu, Boolean, Boolean, Boolean>> {

                    override fun onChanged(value: Quadruple<Menu, Boolean, Boolean, Boolean>) {
                        // The values are the menu, hasConnectivity, isSortHidden and
                        // isSortSelected, in that order.
                        val (menu, enabled, visible, selected) = value
                        val sortItem: MenuItem? = menu.findItem(R.id.action_sort)

                        // Listeners are removed before end() so the earlier fade-out's end
                        // listener cannot run with the earlier values. cancel() then stops
                        // anything still running.
                        sortAnimatorSet.removeAllListeners()
                        sortAnimatorSet.end()
                        sortAnimatorSet.cancel()

                        // This is the toolbar's action view for the sort item, which fades out and
                        // back in.
                        val view = box_details_plus_header_toolbar.findViewById<View>(R.id.action_sort)

                        // The swap takes 300 ms in all: a 200 ms fade to transparent, then the
                        // icon change in the end listener, then a 100 ms fade back in.
                        val fadeOutHeart = ObjectAnimator.ofFloat(view, "alpha", 0f)
                        fadeOutHeart.duration = 200
                        fadeOutHeart.addListener(
                                object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animation: Animator) {}
                                    override fun onAnimationEnd(animation: Animator) {
                                        // When sort is selected, the sort icon is shown, and it is
                                        // enabled only while connected. Otherwise the item becomes
                                        // a primary-tinted "more" icon that is always enabled and
                                        // visible only when isSortHidden is false. sortEnabled
                                        // records which of the two states is current.
                                        if (selected) {
                                            // Sort selected state
                                            sortEnabled = true
                                            sortItem?.setIcon(getDrawable(R.drawable.ic_sort_selector))
                                            sortItem?.isVisible = true
                                            sortItem?.isEnabled = enabled
                                        } else {
                                            // Favourites selected state
                                            sortEnabled = false
                                            sortItem?.setIcon(getDrawable(R.drawable.ic_more))
                                            sortItem?.icon?.setTint(getColor(R.color.colorPrimary))
                                            sortItem?.isEnabled = true
                                            sortItem?.isVisible = visible.not()
                                        }
                                    }

                                    override fun onAnimationCancel(animation: Animator) {}
                                    override fun onAnimationStart(animation: Animator) {}
                                }
                        )

                        val fadeInHeart = ObjectAnimator.ofFloat(view, "alpha", 1f)
                        fadeInHeart.duration = 100
                        sortAnimatorSet.playSequentially(fadeOutHeart, fadeInHeart)
                        sortAnimatorSet.start()
                    }
                })

            // A null value hides the map button, since only true shows it.
            mapFabVisibility.observe(this@BoxDetailsPlusActivity, Observer<Boolean> { isVisible ->
                Logger.info("BoxDetailsPlusActivity", "getMapFabVisibility $isVisible")
                box_details_map_fab.showOrHide(isVisible == true)
            })

            // Each true emission builds and passes on a new sheet under the extra-night tag. False
            // emissions do nothing.
            extraNightVisibility.nonNull().observe(this@BoxDetailsPlusActivity, Observer<Boolean> { isVisible ->
                Logger.info("BoxDetailsPlusActivity", "getExtraNightVisibility $isVisible")
                if (isVisible) {
                    val bottomSheetMelveToFragment = BottomSheetMelveToFragment()
                    bottomSheetMelveToFragment.A(
                            supportFragmentManager,
                            BOTTOM_SHEET_EXTRA_NIGHT_DIALOG_TAG
                    )
                }
            })

            // The fragment manager's result for the tag is reused when it is a
            // BottomSheetDialogFragment. Otherwise a new sheet is built for the redirected
            // activity name. takeIf stops here when that sheet is already visible, so repeated
            // warnings add no second visible sheet.
            bedBanksNoAvailabilityWarning.observe(this@BoxDetailsPlusActivity, Observer<String> { redirectedActivityName ->
                Logger.info("BoxDetailsPlusActivity", "getBedBanksNoAvailabilityWarning $redirectedActivityName")
                (
                        supportFragmentManager.Y(
                                BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG
                        ) as? BottomSheetDialogFragment
                                ?: BottomSheetBedBanksDatesNotAvailableFragment.newInstance(redirectedActivityName)
                        ).takeIf { !it.isVisible }
                        ?.A(
                                supportFragmentManager,
                                BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG
                        )
            })

            // Each emission opens a new dialog. openSortDialog replaces the previous dialog's
            // click subscription.
            showSortDialog.observe(this@BoxDetailsPlusActivity, Observer {
                openSortDialog()
            })

            // Any non-null value hides the network-unavailable view. A newItemCount of 0 also
            // clears the adapter and shows the loading view, which stays until the displayData
            // observer calls showLoading(false).
            filterInformation.observe(this@BoxDetailsPlusActivity, Observer { filterInfo ->
                filterInfo?.let {
                    val (_, _, _, _, newItemCount) = it
                    setNetworkUnavailableVisible(false)
                    if (newItemCount == 0) {
                        pagerAdapter?.reset()
                        showLoading(true)
                    }
                }
            })

            // A LiveData only becomes active while it has an active observer. This empty observer,
            // like those for filtersRefresh, headerRefresh and plusRefresh, adds that observer and
            // does nothing else.
            activitiesRefresh.observe(this@BoxDetailsPlusActivity, Observer { })

            // The values are the display list, the active box (unused here), connectivity and the
            // selected tab.
            combineQuadrupleNullable(
                    displayData.nonNull(),
                    activeBoxPair.mapValue { it.first },
                    hasConnectivity.nonNull(),
                    selectedTab.nonNull()
            ).observe(this@BoxDetailsPlusActivity, Observer { list ->
                list?.let {
                    val (filters, _, connectivity, tab) = it

                    // Pushed on every emission, with a null connectivity counted as false, so the
                    // header disables as soon as connectivity is lost.
                    hasDataSubject.onNext(connectivity == true)
                    Logger.verbose(
                            "BoxDetailsPlusActivity",
                            "Update displayData size(${filters?.items?.size}) hasConnectivity($connectivity)"
                    )

                    filters?.let { activityList ->
                        when {
                            // A single-item list that is an EmptyActivityItem shows no-results
                            // only on the All tab, or hides both views while activities are still
                            // awaited. A single real activity matches neither inner branch and
                            // leaves visibility as it was.
                            activityList.items.size == 1 -> {
                                // Display No Activities Available UI
                                c.c.a.a.b_2.a.a(this@BoxDetailsPlusActivity)
                                if (activityList.items[0] is EmptyActivityItem
                                        && !activityList.awaitingActivities
                                ) {
                                    setNormalRecyclerVisible(false)
                                    setNormalNoResultsVisible(tab == BoxDetailsTab.All)
                                } else if (activityList.items[0] is EmptyActivityItem
                                        && activityList.awaitingActivities
                                ) {
                                    // This means we are awaiting activities
                                    setNormalRecyclerVisible(false)
                                    setNormalNoResultsVisible(false)
                                }
                            }
                            else -> {
                                // This branch covers both an empty list and lists of two or more
                                // items, so an empty list still shows the recycler.
                                observeNavigation()
                                setNormalRecyclerVisible(true)
                                setNormalNoResultsVisible(false)
                                // The scroll is reset only when the model's flag is true and the
                                // device is connected.
                                if (model.shouldResetScroll.value == true && connectivity == true) {
                                    resetListScroll()
                                }
                            }
                        }
                        // The adapter is cleared and then given the whole list, so every emission
                        // replaces the items instead of adding to them. Loading is hidden
                        // afterwards.
                        pagerAdapter?.reset()
                        pagerAdapter?.setNormalActivities(activityList.items)
                        showLoading(false)
                    } ?: run {
                        // With no display list, views change only when connectivity is false. A
                        // null list while connected leaves everything as it was.
                        if (connectivity == false) {
                            // Remove the Map FAB
                            box_details_map_fab.showOrHide(false)
                            setNormalRecyclerVisible(false)
                            setNormalNoResultsVisible(false)
                            showLoading(false)
                        }
                    }
                }
            })

            // Update Header Observed values
            mergeLiveData(activeBoxPair.mapValue { it.first }, currentBox)
                .observe(this@BoxDetailsPlusActivity, Observer { box ->
                    var dateText: String? = null
                    // A box with neither a bookable nor a flexible date hides the dot and the
                    // date. dateText then stays null, so updateHeaderText reserves no room for the
                    // dot.
                    if (!box.hasBookableDate() && !box.hasFlexibleDate()) {
                        box_details_plus_header_divider_dot.hide()
                        box_details_plus_header_date.hide()
                    } else {
                        box_details_plus_header_divider_dot.show()
                        box_details_plus_header_date.show()
                        dateText = formatDateString(box?.selectedDate)
                    }
                    updateHeaderLayout(
                        box,
                        dateText
                    )
                })

            // Update header on box/loading change
            Observable.combineLatest(hasDataSubject, loadingSubject,
                BiFunction<Boolean, Boolean, Boolean> { hasConnectivity, showLoading ->
                    hasConnectivity && !showLoading
                })
                .subscribe { it?.let { setHeaderEnabled(it) } }
                .addTo(disposables)

            // Each index moves the All list through positionCardList and records a user action.
            currentActivityIndex.nonNull().observe(this@BoxDetailsPlusActivity, Observer<Int> { activityIndex ->
                Logger.info("BoxDetailsPlusActivity", "getCurrentActivityIndex $activityIndex")
                activityIndex?.let { positionCardList(it) }
                trackUserAction()
            })

            favouritesState.observe(this@BoxDetailsPlusActivity, object : Observer<FavouritesState> {

                override fun onChanged(t: FavouritesState) {
                    showFavouritesError(t.error)
                }
            })

            filtersRefresh.observe(this@BoxDetailsPlusActivity, Observer { })
            headerRefresh.observe(this@BoxDetailsPlusActivity, Observer { })
            selectedTab.observe(this@BoxDetailsPlusActivity, Observer { tab ->
                applyTabSelection(tab)
            })

            // The pair holds the available filters and the Plus list. hasFilters is true whenever
            // the filters value is non-null, even if it holds nothing.
            combinePairNullable(
                loadedPlusActivities,
                selectedTab
            ).observe(this@BoxDetailsPlusActivity, Observer { pair ->
                val (plusListPair, selectedTab) = pair
                Logger.verbose(
                        "BoxDetailsPlusActivity",
                        "getLoadedPlusActivities $plusListPair - selectedTab $selectedTab"
                )

                plusListPair?.let {
                    val (filtersAvailable, plusActivityList) = it
                    when {
                        // Display No Activities Available
                        plusActivityList.isEmpty() -> {
                            updatePlusListVisibility(true, selectedTab, filtersAvailable != null)
                            pagerAdapter?.setPlusActivities(emptyList())
                        }
                        // Display Activities
                        else -> {
                            updatePlusListVisibility(false, selectedTab, filtersAvailable != null)
                            pagerAdapter?.setPlusActivities(plusActivityList)
                        }
                    }
                    // The Plus list's layout manager is moved with x1(0) only when the model's
                    // shouldResetPlusScroll flag is true.
                    if (model.shouldResetPlusScroll.value == true) {
                        plusLayoutManager.x1(0)
                    }
                } ?: run {
                    // Display No Activities Available UI
                    updatePlusListVisibility(true, selectedTab, false)
                    // A missing pair is shown as an empty Plus list with the no-filters message.
                    pagerAdapter?.setPlusActivities(emptyList())
                }
            })

            // Forwards the flag to setPlusLoadingVisible, which affects only the Plus page's
            // loading view.
            shouldShowLoadingForPlusActivities.observe(this@BoxDetailsPlusActivity, Observer<Boolean> { shouldShowLoadingForPlusActivities ->
                setPlusLoadingVisible(shouldShowLoadingForPlusActivities)
            })

            // Forwards the flag to setHeaderVisible. The offlineState observer also hides and
            // shows the same tab strip.
            shouldShowPlusTab.observe(this@BoxDetailsPlusActivity, Observer<Boolean> { shouldShowPlusTab ->
                setHeaderVisible(shouldShowPlusTab)
            })

            plusRefresh.observe(this@BoxDetailsPlusActivity, Observer { })
            // The values are isOffline, isFullOffline and the active box. The tab strip is hidden
            // first and shown again only when online, with plus activities and the plus feature
            // enabled. Full offline gives 1 page. Offline or online gives 2 pages when the box has
            // plus activities and the feature is on, and 1 otherwise. While offline the tab strip
            // stays hidden even with 2 pages.
            offlineState.observe(this@BoxDetailsPlusActivity, Observer { pair ->
                pair?.let {
                    val (isOffline, isFullOffline, activeBox) = it
                    setPagerVisible(isOffline != true)
                    setNetworkUnavailableVisible(isOffline)
                    box_details_plus_header_tablayout.hide()

                    if (isFullOffline) {
                        pagerAdapter?.setPageCount(1)
                    } else {
                        when {
                            isOffline -> {
                                when {
                                    activeBox.hasPlusActivities() && AppConstants.isPlusFeatureEnabled() -> pagerAdapter?.setPageCount(2)
                                    else -> pagerAdapter?.setPageCount(1)
                                }
                            }
                            else -> {
                                when {
                                    activeBox.hasPlusActivities() && AppConstants.isPlusFeatureEnabled() -> {
                                        box_details_plus_header_tablayout.show()
                                        pagerAdapter?.setPageCount(2)
                                    }
                                    else -> pagerAdapter?.setPageCount(1)
                                }
                            }
                        }
                    }
                }
            })

            // Finishes only if the activity is not already finishing, so repeated close signals do
            // not call finish twice.
            closeScreen.nonNull().observe(this@BoxDetailsPlusActivity, Observer {
                if (!isFinishing) {
                    finish()
                }
            })
        }
    }

    /**
     * Keeps the All page's loading view and the header-enable stream in step. This is the only
     * place loadingSubject is fed.
     */
    fun showLoading(show: Boolean) {
        Logger.verbose("BoxDetailsPlusActivity", "showLoading $show")
        setNormalLoadingVisible(show)
        loadingSubject.onNext(show)
    }

    /**
     * Code 1000 is handled here without calling super. Any other code is logged and passed to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 -> handleRefineSearchResult(resultCode, data)
            else -> {
                Logger.debug("BoxDetailsPlusActivity", "onActivityResult invalid: $requestCode $resultCode $data")
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The model's back navigation runs only when c0() on the fragment manager returns 0 or less.
     * Otherwise H0() is called on the fragment manager.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.c0() > 0) {
            supportFragmentManager.H0()
        } else {
            model.navigateBack()
        }
    }

    /**
     * The layout must be set before any synthetic view is touched. setupViewPager runs before
     * observeViewModel so the adapter exists when observers first run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.box_details_plus)

        setupToolbar()
        bindViewClicks()
        setupViewPager()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The container's width is stored before the menu-based observers can change the header's
        // padding.
        storeHeaderWidth(box_details_plus_header_container.width)
        menuInflater.inflate(R.menu.sort_menu, menu)
        // Only after this emit do the menu-based observers in observeViewModel receive a Menu.
        menuLiveData.emit(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Disposes only the sort dialog's subscription. The header-enable subscription was added to
     * the base class's disposables.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * A BoxDetails deep link is handed to the model. Any other intent must carry the parameters
     * extra, because getParameters fails without it. The All list's layout manager is moved with
     * x1(0) only when the parameters change the current tab name.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Restore state to that requested by new intent.
        intent?.let {
            when (val deepLinkInfo = DeepLinkInfo.fromIntent(intent)) {
                is DeepLinkInfo.BoxDetails -> model.handleDeepLink(deepLinkInfo)
                else -> {
                    val previousTab = model.currentTabName
                    model.setParameters(getParameters(intent))
                    val currentTab = model.currentTabName
                    if (previousTab != currentTab) {
                        normalLayoutManager.x1(0)
                    }
                }
            }
        }
    }

    /**
     * The favourites item always goes to the model. The sort item opens the sort options when
     * sortEnabled is set, and otherwise calls onMoreClicked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_favourites_box_details_sort_menu -> {
                model.onFavouritesClicked()
                true
            }

            R.id.action_sort -> {
                if (sortEnabled) model.dispatchAction(ShowSortOptionsAction(0)) else model.onMoreClicked()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The model refreshes on every resume, including the first one after onCreate.
     */
    override fun onResume() {
        super.onResume()
        model.refresh()
    }

    /**
     * The parameters are read even for a deep link, so the extra must always be present.
     * ViewModelProviders returns the same instance across configuration changes, so the factory
     * runs only once. The deep link or the parameters are applied on every call, which includes
     * every recreation.
     */
    override fun createViewModel(): BoxDetailsPlusViewModel {
        val parameters = getParameters(intent)
        val deepLinkInfo = DeepLinkInfo.fromIntent(intent)

        return ViewModelProviders.of(
            this,
            ViewModelFactory {
                BoxDetailsPlusViewModel(application, parameters, this@BoxDetailsPlusActivity.javaClass.simpleName)
            }
        ).get(BoxDetailsPlusViewModel::class.java)
            .also { viewModel ->
                when (deepLinkInfo) {
                    is DeepLinkInfo.BoxDetails -> viewModel.handleDeepLink(deepLinkInfo)
                    else -> viewModel.setParameters(parameters)
                }
            }
    }

    /**
     * Callers put the parameters under the public key. The two private tags name the bottom sheets
     * so an existing bed-bank sheet can be found again.
     */
    companion object {
        const val BOX_DETAILS_PLUS_PARAMETERS_KEY =
            "BoxDetailsPlusActivity.BOX_DETAILS_PLUS_PARAMETERS"
        private const val BOTTOM_SHEET_EXTRA_NIGHT_DIALOG_TAG =
            "BoxDetailsPlusActivity.BOTTOM_SHEET_EXTRA_NIGHT_DIALOG_TAG"
        private const val BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG =
            "BoxDetailsPlusActivity.BOTTOM_SHEET_BED_BANK_NO_AVAILABILITY_DIALOG_TAG"
    }
}
