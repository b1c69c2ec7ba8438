/*
 * Shows the user's boxes on a home screen with a navigation drawer, switching between a list, an
 * empty state and an offline panel. onCreate reads intent extras, builds the views, wires
 * pull-to-refresh and then subscribes to view model LiveData, whose observers feed the adapter and
 * set which pane is visible. onResume adjusts the current box in the shared app store (REGISTERED
 * becomes VALID, a new box is cleared), resets pending unlocks and asks the view model for fresh
 * data. View events open dialogs through request objects, and a result with request code 1000
 * comes back through onActivityResult to add a box. The adapter and layoutManager fields are set
 * in setupBoxList, and the observers depend on them.
 */
package com.norvino.smartboxbeneficiary.views.homepage.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.appStore
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.currentBox
import com.norvino.smartboxbeneficiary.extensions.general.getColoredString
import com.norvino.smartboxbeneficiary.extensions.general.safeLet
import com.norvino.smartboxbeneficiary.extensions.isCurrentBoxNew
import com.norvino.smartboxbeneficiary.extensions.resetPendingUnlocks
import com.norvino.smartboxbeneficiary.routing.core.launch
import com.norvino.smartboxbeneficiary.routing.requests.ConfirmDialogRequest
import com.norvino.smartboxbeneficiary.routing.requests.DialogRequest
import com.norvino.smartboxbeneficiary.routing.requests.ErrorDialogRequest
import com.norvino.smartboxbeneficiary.routing.requests.InfoDialogRequest
import com.norvino.smartboxbeneficiary.routing.requests.NavigationDialogRequest
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.state.actions.GlobalActions
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.analytics.AnalyticsTracker
import com.norvino.smartboxbeneficiary.system.analytics.events.dialogs.DialogClickEvent
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.dispatchCustomAction
import com.norvino.smartboxbeneficiary.ui.homepage.adapters.HomepageBoxesAdapter
import com.norvino.smartboxbeneficiary.ui.homepage.adapters.StickyHeaderItemDecoration
import com.norvino.smartboxbeneficiary.ui.homepage.viewmodels.BoxesUnavailableEvent
import com.norvino.smartboxbeneficiary.ui.homepage.viewmodels.HomepageViewModel
import com.norvino.smartboxbeneficiary.ui.homepage.viewmodels.SaveLayoutStateEvent
import com.norvino.smartboxbeneficiary.ui.homepage.viewmodels.UnavailableEvent
import com.norvino.smartboxbeneficiary.views.base.activities.NavigationDrawerActivity
import com.norvino.smartboxbeneficiary.views.base.activities.navigation.DrawerNavigationRequest
import com.norvino.smartboxbeneficiary.views.base.events.ViewEvent
import com.norvino.smartboxbeneficiary.views.base.handlers.DefaultEventHandler
import com.norvino.smartboxbeneficiary.views.homepage.activities.EventHandler
import com.norvino.smartboxbeneficiary.views.base.viewmodel.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.viewmodel.events.ConnectivityEvent
import com.norvino.smartboxbeneficiary.views.base.viewmodel.events.NavigationEvent
import org.koin.android.ext.android.inject

/**
 * Relies on the base activity to obtain viewModel through createViewModel and its event handling
 * through createEventHandler.
 */
class HomepageActivity : NavigationDrawerActivity<HomepageViewModel>() {

    /**
     * Assigned in setupBoxList during onCreate, and the layoutState observer and
     * restoreLayoutState both use it. Reading it before setupViews has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * The same instance is set on the RecyclerView, receives new lists from the boxesList observer
     * and is also given to the sticky header decoration.
     */
    lateinit var adapter: HomepageBoxesAdapter

    /**
     * Resolved lazily from the application's Koin container, so it is first looked up when a
     * button in showConfirmDialog is clicked.
     */
    private val analyticsTracker: AnalyticsTracker by NorvinoApplication.instance.inject()

    override fun getLayoutResId() = R.layout.activity_homepage

    override fun getToolbar() = findViewById<Toolbar>(ViewIds.homepage_toolbar)

    override fun selectDefaultNavItem() {
        selectNavigationItem(R.id.nav_my_boxes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug(TAG, "onActivityResult:")
        // Only request code 1000 is handled here, the number the info, plain and error dialogs
        // launch with. Every other code, including the 2000 used by the navigation dialog, goes to
        // the base class.
        when (requestCode) {
            1000 -> {
                handleBoxResult(resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back never finishes this screen. It closes the drawer if it is open, and otherwise moves the
     * whole task to the background, keeping the activity alive.
     */
    override fun onBackPressed() {
        if (!closeNavigationDrawerIfOpen()) {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras go to the view model before any view or observer exists. observeViewModel comes
        // last because its callbacks use the adapter and layoutManager that setupViews creates.
        handleIntentExtras(intent)
        setupViews()
        setupRefreshListeners()
        observeViewModel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the extras of an intent sent to the running instance to the view model, the same
        // way onCreate does.
        handleIntentExtras(intent)
    }

    override fun onPause() {

        dispatchCustomAction(BoxesActions.FinishRequest)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Watching for pending recruitment stops first. If isRedirected reports true, every later
        // step is skipped, so that resume makes no store updates and no refreshes.
        viewModel.stopWatchingPendingRecruitment()

        if (isRedirected()) return
        setupNavigation()

        viewModel.setActivateBoxManuallyRequired(false)

        // Marks the current box as valid while it is still registered
        if ((appStore.state as AppState).boxes.currentBox() != null) {
            (appStore.state as AppState).boxes.currentBox()!!.let {
                // Example: if the current box has status REGISTERED, UpdateBoxStatus is dispatched
                // with currentBoxId and VALID. Any other status leaves the store unchanged.
                if (it.status == Box.BoxStatus.REGISTERED) {
                    dispatchCustomAction(
                        BoxesActions.UpdateBoxStatus(
                            (appStore.state as AppState).boxes.currentBoxId!!,
                            Box.BoxStatus.VALID
                        )
                    )
                }
            }
        }

        // Clears the current box when it is new
        if ((appStore.state as AppState).boxes.isCurrentBoxNew()) {
            dispatchCustomAction(BoxesActions.ClearCurrentBox)
        }

        // Runs after both current-box adjustments and before the three refresh requests.
        resetPendingUnlocks()

        viewModel.refreshBoxList()
        viewModel.refreshActivateBox()
        viewModel.refreshBookBox()
    }

    override fun createEventHandler(): EventHandler = DefaultEventHandler(this) {

        // The lambda returns true for the six event types it launches dialogs or navigates for,
        // and false for any other type.
        when (it) {
            is ViewEvent.ShowInfoDialog -> {
                InfoDialogRequest(this, it.content).launch(1000)
                true
            }
            is ViewEvent.ShowDialog -> {
                DialogRequest(this, it.title, it.message).launch(1000)
                true
            }
            is ViewEvent.ShowErrorDialog -> {
                ErrorDialogRequest(this, it.title, it.message).launch(1000)
                true
            }
            is ViewEvent.NavigateBack -> {
                navigateBack()
                true
            }
            is ViewEvent.ShowNavigationDialog -> {
                // Unlike the other dialogs, this one also receives this class's simple name and
                // launches with 2000, which onActivityResult hands to the base class.
                NavigationDialogRequest(this, it.title, it.message, it.content, HomepageActivity::class.simpleName).launch(2000)
                true
            }

            is ViewEvent.ShowConfirmDialog -> {
                // Launched with no number, unlike every other dialog request here.
                ConfirmDialogRequest(this, it.content).launch()
                true
            }
            else -> false
        }
    }

    override fun createViewModel(): HomepageViewModel {
        // ViewModelProviders ties the instance to this activity's store, so the factory lambda
        // runs only when no HomepageViewModel exists yet, and not again after a configuration
        // change.
        return ViewModelProviders.of(
            this,
            ViewModelFactory { HomepageViewModel(application, javaClass.simpleName) }
        )
            .get(HomepageViewModel::class.java)
    }

    /**
     * Passes the voucher id of a successful result to the view model.
     */
    private fun handleBoxResult(resultCode: Int, data: Intent?) {

        Logger.debug(TAG, "handleBoxResult onActivityResult: $resultCode $data")
        // Any other result code leaves the list untouched. A RESULT_OK intent without the extra
        // still calls addBox, with null.
        if (resultCode == RESULT_OK) {

            val boxId = data?.getStringExtra("VOUCHER_ID_EXTRA")
            viewModel.addBox(boxId)
        }
    }

    private fun setupBoxList() {
        // The same layout manager is kept in the field so its state can later be saved to and
        // restored from the view model.
        layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(ViewIds.homepage_boxlist).apply {
            layoutManager = this@HomepageActivity.layoutManager
            adapter = HomepageBoxesAdapter().also {
                this@HomepageActivity.adapter = it
            }
        }
        // The adapter's observer can only be registered once the adapter exists, which is why this
        // follows the RecyclerView setup.
        viewModel.observeBoxUpdates(adapter.getBoxUpdatesObserver())
        setupItemAnimator()

        // The decoration shares the adapter and the list. The boxesList observer invalidates
        // decorations before each new list so the headers are redrawn.
        findViewById<RecyclerView>(ViewIds.homepage_boxlist).addItemDecoration(StickyHeaderItemDecoration(findViewById(ViewIds.homepage_boxlist), adapter))
    }

    private fun setupItemAnimator() {
        val itemAnimator = DefaultItemAnimator()
        // With change animations off, updated rows are redrawn in place instead of cross-fading
        // between old and new holders.
        itemAnimator.supportsChangeAnimations = false
        findViewById<RecyclerView>(ViewIds.homepage_boxlist).itemAnimator = itemAnimator
    }

    private fun setupEmptyStateButtons() {
        // Click behaviour for both empty-state buttons comes from the view model, so this screen
        // only attaches it.
        findViewById<Button>(ViewIds.empty_state_buy_a_box_button).setOnClickListener(viewModel.getBuyABoxClickListener())
        findViewById<Button>(ViewIds.empty_state_register_new_box_button).setOnClickListener(viewModel.getRegisterNewBoxClickListener())
        findViewById<SwipeRefreshLayout>(ViewIds.empty_state_pull_to_refresh).setColorSchemeResources(R.color.colorPrimary)
    }

    private fun setupToolbar() {
        // The toolbar that getToolbar also returns becomes the action bar before setupDrawer runs.
        setSupportActionBar(findViewById(ViewIds.homepage_toolbar))
        setupDrawer()
    }

    private fun showNavigationItems() {
        // Takes the first NavigationEvent and the first ConnectivityEvent from the view model's
        // events and hands both to safeLet. Its block sends a DrawerNavigationRequest with code 0.
        safeLet(
            viewModel.getEvents().filterIsInstance<NavigationEvent>().firstOrNull(),
            viewModel.getEvents().filterIsInstance<ConnectivityEvent>().firstOrNull()
        ) { navigation, connectivity ->
            navigate(DrawerNavigationRequest(this, connectivity, navigation), 0)
        }
    }

    private fun showBoxesUnavailableDialog() {
        showConfirmDialog(
            R.string.homepage_unavailable_boxes_go_button,
            R.string.homepage_unavailable_boxes_title,
            R.string.homepage_unavailable_boxes_message
        )
    }

    private fun showUnavailableDialog() {
        showConfirmDialog(
            R.string.homepage_unavailable_boxes_go_button,
            R.string.homepage_unavailable_boxes_title,
            R.string.homepage_unavailable_boxes_message
        )
    }

    /**
     * Builds a custom-layout dialog from three string resources. Both buttons log a
     * DialogClickEvent with the same title and message, and only the positive one goes on to
     * registerNewAppClick.
     */
    private fun showConfirmDialog(buttonMessageId: Int, titleMessageId: Int, mainMessageId: Int) {
        val builder = AlertDialog.Builder(this)
        val dialog = LayoutInflater.from(builder.context).inflate(R.layout.custom_dialog, null)
        dialog.findViewById<TextView>(R.id.error_box_dialog_title)
            .text = getString(titleMessageId)
        dialog.findViewById<TextView>(R.id.error_box_dialog_message)
            .text = getString(mainMessageId)

        builder.setView(dialog)
        // The positive click dismisses the dialog first, then tracks the click with the resolved
        // button label, then notifies the view model.
        builder.setPositiveButton(getString(buttonMessageId)) { goButton, _ ->
            goButton.dismiss()
            analyticsTracker.track(
                DialogClickEvent(
                    msg = getString(titleMessageId),
                    subMsg = getString(mainMessageId),
                    positiveBtn = getString(buttonMessageId)
                )
            )
            viewModel.registerNewAppClick()
        }
        builder.setNegativeButton(getString(R.string.cancel)) { negativeButton, _ ->
            analyticsTracker.track(
                DialogClickEvent(
                    msg = getString(titleMessageId),
                    subMsg = getString(mainMessageId),
                    positiveBtn = getString(R.string.cancel)
                )
            )
            negativeButton.cancel()
        }
        builder.create()
        builder.show()
    }

    private fun restoreLayoutState() {
        // Captures the layout manager's current state, when it returns one, and hands it to
        // saveLayoutState. The layoutState observer later applies stored state back to the same
        // layout manager.
        layoutManager.onSaveInstanceState()?.let { viewModel.saveLayoutState(it) }
    }

    /**
     * Errors with code CP001 are not handled on this screen.
     */
    override fun handleError(error: AppError) {
        // An error with any other code value goes to the base handler.
        if (error.code != "CP001") {
            super.handleError(error)
        }
    }

    private fun handleIntentExtras(intent: Intent?) {
        // The intent and both extras may be null, and nulls are forwarded unchanged.
        // handleBoxResult reads the same VOUCHER_ID_EXTRA key from result data.
        val boxName = intent?.getStringExtra("VOUCHER_ID_EXTRA")
        val errorString = intent?.getStringExtra("ERROR_STRING_EXTRA")
        viewModel.handleIntentExtras(boxName, errorString)
    }

    private fun setupViews() {
        setupToolbar()
        setupEmptyStateButtons()
        setupBoxList()
        findViewById<SwipeRefreshLayout>(ViewIds.homepage_pull_to_refresh).setColorSchemeResources(R.color.colorPrimary)
        // The buy-a-box label is replaced after setupEmptyStateButtons has attached its click
        // listener, and it uses getColoredString on the resource text.
        findViewById<Button>(ViewIds.empty_state_buy_a_box_button).apply {
            text = getString(R.string.home_screen_empty_state_buy_a_box).getColoredString()
        }
    }

    private fun setupRefreshListeners() {
        // Both pull-to-refresh containers trigger the same refreshBoxList, and their spinners are
        // stopped in the layoutDisplay observer.
        findViewById<SwipeRefreshLayout>(ViewIds.homepage_pull_to_refresh).setOnRefreshListener { viewModel.refreshBoxList() }
        findViewById<SwipeRefreshLayout>(ViewIds.empty_state_pull_to_refresh).setOnRefreshListener { viewModel.refreshBoxList() }
    }

    private fun observeViewModel() {
        viewModel.layoutState.observe(this) {
            // Null values are ignored. A non-null state is applied to the layoutManager field, so
            // setupBoxList must already have run.
            it?.let { layoutManager.onRestoreInstanceState(it) }
        }

        viewModel.boxesList.observe(this) { boxes ->
            if (boxes != null) {
                findViewById<RecyclerView>(ViewIds.homepage_boxlist).invalidateItemDecorations()
                adapter.setBoxesList(boxes)
                dispatchCustomAction(GlobalActions.LoadingEnd)
            }
        }

        viewModel.stateChangeEvent.observe(this) {
            if (it != null) {
                // Maps three event kinds to screen actions and ignores any other type. Both
                // unavailable events show dialogs built from the same string resources.
                when (it) {
                    is SaveLayoutStateEvent -> restoreLayoutState()
                    is UnavailableEvent -> showUnavailableDialog()
                    is BoxesUnavailableEvent -> showBoxesUnavailableDialog()
                }
            }
        }

        viewModel.layoutDisplay.observe(this) { layoutDisplay ->
            Logger.debug(TAG, "layoutDisplay ${layoutDisplay?.second} - ${layoutDisplay?.first?.map { "${it.title}: ${it.name}" }}")

            if (layoutDisplay == null) return@observe

            // First holds the boxes, second whether the network is available
            val (items, isNetworkAvailable) = layoutDisplay

            // Both spinners stop on every non-null display update, whichever pane ends up visible.
            findViewById<SwipeRefreshLayout>(ViewIds.homepage_pull_to_refresh).isRefreshing = false
            findViewById<SwipeRefreshLayout>(ViewIds.empty_state_pull_to_refresh).isRefreshing = false

            // Exactly one of three panes is shown. Example: an empty list with network shows the
            // empty state, an empty list without network shows the network panel, and a non-empty
            // list shows the list whatever the network flag says.
            when {
                items.isNotEmpty() -> {
                    findViewById<RecyclerView>(ViewIds.homepage_boxlist).visibility = View.VISIBLE
                    findViewById<SwipeRefreshLayout>(ViewIds.empty_state_pull_to_refresh).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.network_unavailability_layout).visibility = View.GONE
                    // Drawer navigation is attempted only in this branch, when at least one box is
                    // present.
                    showNavigationItems()
                }
                items.isEmpty() && isNetworkAvailable -> {
                    findViewById<RecyclerView>(ViewIds.homepage_boxlist).visibility = View.GONE
                    findViewById<SwipeRefreshLayout>(ViewIds.empty_state_pull_to_refresh).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.network_unavailability_layout).visibility = View.GONE
                }

                items.isEmpty() && !isNetworkAvailable -> {
                    findViewById<RecyclerView>(ViewIds.homepage_boxlist).visibility = View.GONE
                    findViewById<SwipeRefreshLayout>(ViewIds.empty_state_pull_to_refresh).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.network_unavailability_layout).visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * Tag passed to every Logger.debug call in this activity.
         */
        private const val TAG = "HomepageActivity"
    }
}
