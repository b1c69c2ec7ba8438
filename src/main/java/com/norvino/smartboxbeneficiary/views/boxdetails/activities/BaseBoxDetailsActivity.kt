/*
 * Base screen for box details that wires a view model's LiveData to a shared layout with a
 * collapsing app bar. onCreate sets the pretend toolbar as the action bar and registers the
 * retail-mode and refresh observers, so the later events pick between a retail and a standard
 * layout and between loading activities and refreshing boxes. The app bar listener keeps the
 * absolute scroll offset and the collapse state in fields, and calls the overridable hooks only
 * when a value changes. The row helpers take optional text, alpha and visibility, and a null
 * argument leaves that property as it is.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.getStore
import com.norvino.smartboxbeneficiary.common.setCurrentVoucherId
import com.norvino.smartboxbeneficiary.common.trackBoxes
import com.norvino.smartboxbeneficiary.common.extensions.isVisible
import com.norvino.smartboxbeneficiary.common.extensions.setBackVisible
import com.norvino.smartboxbeneficiary.common.extensions.setVisible
import com.norvino.smartboxbeneficiary.requests.core.show
import com.norvino.smartboxbeneficiary.requests.activities.ActivitiesRequestCallback
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.viewmodels.boxdetails.base.BaseBoxDetailsViewModel
import com.norvino.smartboxbeneficiary.views.base.activities.NavigationDrawerActivity
import com.norvino.smartboxbeneficiary.views.boxdetails.utils.AppBarStateChangeListener
import com.norvino.smartboxbeneficiary.views.boxdetails.utils.AppBarStateChangeListener.AppBarState
import com.norvino.smartboxbeneficiary.views.widget.boxes.helpers.BoxImageHelper
import io.reactivex.disposables.Disposable
import kotlin.math.abs

/**
 * Generic over the view model, so subclasses get a typed viewModel from NavigationDrawerActivity.
 */
abstract class BaseBoxDetailsActivity<T : BaseBoxDetailsViewModel> : NavigationDrawerActivity<T>() {

    companion object {
        private const val TAG = "BaseBoxDetailsActivity"

        /**
         * Intent extra key read by readIntentIds; the caller must supply it along with the product
         * id key.
         */
        const val CURRENT_VOUCHER_ID_KEY = "BaseBoxDetailsActivity.currentVoucherId"

        const val CURRENT_BOX_PRODUCT_ID_KEY = "BaseBoxDetailsActivity.currentBoxProductId"
    }

    private var disposable: Disposable? = null

    /**
     * Written only by readIntentIds, and handed to setCurrentVoucherId each time activities load.
     */
    protected var currentVoucherId: String = ""
        private set

    private val refreshTrigger = MutableLiveData<Int>()

    private val appBarStateData = MutableLiveData<AppBarState>()

    /**
     * Starts as EXPANDED, so an initial EXPANDED report from the listener does not call
     * onAppBarStateChanged.
     */
    protected var appBarState: AppBarState = AppBarState.EXPANDED

    /**
     * Always stored as a non-negative value, because the listener takes the absolute value of the
     * app bar's vertical offset.
     */
    protected var scrollOffset: Int = 0

    /**
     * For example, a verticalOffset of -120 becomes offset 120, and the hook fires only if
     * scrollOffset was not already 120.
     */
    private val offsetChangedListener = object : AppBarStateChangeListener() {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            super.onOffsetChanged(appBarLayout, verticalOffset)
            // This lookup happens on every callback and only feeds the debug log.
            val appBar = findViewById<AppBarLayout>(R.id.box_details_appbar)
            Logger.d(TAG, "OnOffsetChangedListener $verticalOffset - > ${appBar.totalScrollRange}")
            val offset = abs(verticalOffset)
            if (offset != scrollOffset) {
                scrollOffset = offset
                onScrollOffsetChanged(offset)
            }
        }

        override fun onStateChanged(appBarLayout: AppBarLayout, appBarState: AppBarState) {
            Logger.d(TAG, "OnOffsetChangedListener state: $appBarState")
            // The activity's field has to be qualified here because the parameter shadows it.
            if (appBarState != this@BaseBoxDetailsActivity.appBarState) {
                this@BaseBoxDetailsActivity.appBarState = appBarState
                onAppBarStateChanged(appBarState)
            }
        }
    }

    /**
     * Creates a default Behavior when the layout params have none, so the drag callback always has
     * a target. The cast requires the app bar's parent to be a CoordinatorLayout.
     */
    private fun installDragCallback(appBarLayout: AppBarLayout) {
        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            if (behavior == null) {
                behavior = AppBarLayout.Behavior()
            }
            (behavior as AppBarLayout.Behavior).setDragCallback(NoDragCallback())
        }
    }

    /**
     * Called only after the state has already been stored in appBarState.
     */
    open fun onAppBarStateChanged(appBarState: AppBarState) {
        // Override if necessary
    }

    /**
     * Receives the absolute offset, and only when it differs from the previous one.
     */
    open fun onScrollOffsetChanged(offset: Int) {
        // Override if necessary
    }

    private fun applyRetailMode(inRetailMode: Boolean) {
        if (inRetailMode) {
            showRetailLayout()
            supportActionBar.setBackVisible()
        } else {
            showStandardLayout()
        }
    }

    /**
     * A null argument skips that property, so callers can change alpha without touching
     * visibility.
     */
    private fun applyAlphaAndVisibility(alpha: Float?, visibility: Boolean?, view: View) {
        alpha?.let { view.alpha = alpha }
        visibility?.let { view.setVisible(visibility) }
    }

    private fun applyTextAndState(text: String?, alpha: Float?, visibility: Boolean?, view: TextView) {
        text?.let { view.text = text }
        applyAlphaAndVisibility(alpha, visibility, view)
    }

    /**
     * For example, applyToolbarTitle(null, 0.5f, null) only changes the title's alpha.
     */
    protected fun applyToolbarTitle(
            text: String?,
            alpha: Float?,
            visibility: Boolean?
    ) {
        val titleView = findViewById<TextView>(R.id.toolbar_title)
        applyTextAndState(text, alpha, visibility, titleView)
    }

    /**
     * The same alpha and visibility go to both the label and the icon, so the two fade and hide
     * together.
     */
    protected fun updateExpirationDate(
            text: String? = null,
            alpha: Float? = null,
            visibility: Boolean? = null
    ) {
        val expireLabel = findViewById<TextView>(R.id.box_details_expire)
        applyTextAndState(text, alpha, visibility, expireLabel)
        val expireIcon = findViewById<ImageView>(R.id.box_details_img_expire)
        applyAlphaAndVisibility(alpha, visibility, expireIcon)
    }

    protected fun updateVoucherCode(
            text: String? = null,
            alpha: Float? = null,
            visibility: Boolean? = null
    ) {
        val voucherLabel = findViewById<TextView>(R.id.box_details_voucher)
        applyTextAndState(text, alpha, visibility, voucherLabel)
        val voucherIcon = findViewById<ImageView>(R.id.box_details_img_voucher)
        applyAlphaAndVisibility(alpha, visibility, voucherIcon)
    }

    open fun observeRetailMode() {
        // Null emissions are ignored, so the layout changes only on a definite true or false.
        viewModel.retailMode().observe(this, Observer { inRetailMode ->
            inRetailMode?.also { applyRetailMode(inRetailMode) }
        })
    }

    open fun observeRefresh() {
        // The branch depends on the retail mode value at the time of the event. If it is still
        // null, the event is dropped. In non-retail mode with boxes already present, nothing
        // happens.
        viewModel.refreshEvents().observe(this, Observer {
            val inRetailMode = viewModel.retailMode().value
            if (inRetailMode != null) {
                if (inRetailMode) {
                    loadActivities()
                } else if (!hasBoxes()) {
                    // The marker is set before refreshBoxes runs, the same order loadActivities
                    // uses before its request.
                    BoxesActions.markDisposed("retrieveActivities")
                    viewModel.refreshBoxes()
                }
            }
        })
        // Reports the voucher icon's visibility once, at the moment the observers are set up.
        viewModel.setVoucherVisible(findViewById<ImageView>(R.id.box_details_img_voucher).isVisible())
    }

    private val lazyRefreshObserver = lazy {
        object : Observer<Int> {
            override fun onChanged(timestamp: Int?) {
                if (timestamp != null) {
                    if (timestamp > 0) disposeRequest()
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_box_details

    override fun getPretendToolbar(): Toolbar = findViewById(R.id.pretend_toolbar)

    protected open fun setupObservers() = observeRefresh()

    protected open fun setupRetailObserver() = observeRetailMode()

    override fun navigateToMyBoxes() {
        navigateToMenuItem(R.id.nav_my_boxes)
    }

    /**
     * Both extras must be present. A missing extra yields null, which Kotlin rejects when it is
     * assigned to these non-null String variables.
     */
    protected fun readIntentIds(intent: Intent): Pair<String, String> {
        currentVoucherId = intent.getStringExtra(CURRENT_VOUCHER_ID_KEY)
        val currentBoxProductId: String = intent.getStringExtra(CURRENT_BOX_PRODUCT_ID_KEY)
        return currentVoucherId to currentBoxProductId
    }

    protected fun showBoxOnAnchor(anchorView: ImageView, currentBox: Box) {
        BoxImageHelper.displayBoxImage(anchorView, currentBox)
    }

    /**
     * A null URL loads nothing. Otherwise the placeholder drawable shows while the image loads and
     * again if loading fails.
     */
    protected fun loadBoxImage(imageUrl: String?) {
        imageUrl?.let { url ->
            val boxPlaceHolderRequestOptions = RequestOptions()
                    .placeholder(R.drawable.ic_box_placeholder)
                    .error(R.drawable.ic_box_placeholder)
            Logger.i(TAG, "box_details_image $url")
            val imageView = findViewById<ImageView>(R.id.box_details_image)
            ImageLoader.load(url, imageView, boxPlaceHolderRequestOptions)
        }
    }

    /**
     * Must run after the layout is inflated. Each call adds another offset listener, so it is
     * meant to run once per instance.
     */
    protected fun setupExperienceList() {
        val listView = findViewById<RecyclerView>(R.id.box_details_experience_list)
        listView.isNestedScrollingEnabled = false

        val appBar = findViewById<AppBarLayout>(R.id.box_details_appbar)
        appBar.addOnOffsetChangedListener(offsetChangedListener)
        installDragCallback(appBar)
    }

    /**
     * The voucher id and tracking are set before the request is shown, so the callback sees the
     * current voucher.
     */
    private fun loadActivities() {
        BoxesActions.markDisposed("retrieveActivities")
        setCurrentVoucherId(currentVoucherId)
        trackBoxes()
        ActivitiesRequestCallback(this).show()
    }

    /**
     * Clears the field only when it held a live disposable; a null or already disposed one is left
     * as it is.
     */
    private fun disposeRequest() {
        val current = disposable
        if (current != null && !current.isDisposed) {
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * The overlay and its progress bar are toggled together.
     */
    open fun showLoading(loading: Boolean) {
        Logger.i(TAG, "showLoading $loading")
        findViewById<View>(R.id.box_details_activities_loading).setVisible(loading)
        findViewById<ProgressBar>(R.id.box_details_activities_loading_progress).setVisible(loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        setSupportActionBar(findViewById(R.id.pretend_toolbar))
        // Observers are bound to this activity's lifecycle, so every new instance registers them,
        // including after restoration.
        setupRetailObserver()
        setupObservers()
    }

    /**
     * Disposes any pending request when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposeRequest()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button acts as back only while the session is active; otherwise the superclass
        // handles it.
        return if (item.itemId == android.R.id.home && getStore().state.sessionState.isSessionActive()) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Fragments on the back stack are popped first, and only an empty stack hands back
        // handling to the view model.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            viewModel.handleBack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        refreshData()
    }

    /**
     * Returning false stops the user from dragging the app bar itself; it still collapses and
     * expands as the content scrolls.
     */
    class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }
}
