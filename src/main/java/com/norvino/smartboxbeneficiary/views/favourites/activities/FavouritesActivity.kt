/*
 * Shows the user's favourites in a RecyclerView, driven by a FavouritesViewModel that is built
 * from the intent's extras. The view model's LiveData streams drive the UI. `items` switches
 * between the list and the empty state, `state` brings errors and the loading flag, and
 * `undoEvents` brings removed product ids, each of which gets an undo snackbar. Screen events from
 * the model go through ActivityEventHandler to navigation actions. Each navigating branch first
 * calls `model.onBackPressed`. `onCreate` must run `setupViews` before `setupListeners`, because
 * the network observer reads the adapter that `setupViews` creates.
 */
package com.norvino.smartboxbeneficiary.views.favourites.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.framework.extensions.clicks
import com.norvino.smartboxbeneficiary.framework.extensions.setHomeIndicator
import com.norvino.smartboxbeneficiary.framework.extensions.setVisible
import com.norvino.smartboxbeneficiary.navigation.actions.OpenModalScreenAction
import com.norvino.smartboxbeneficiary.navigation.actions.OpenScreenAction
import com.norvino.smartboxbeneficiary.navigation.actions.OpenScreenWithAnimation
import com.norvino.smartboxbeneficiary.navigation.launcher.show
import com.norvino.smartboxbeneficiary.presentation.adapters.favourites.FavouritesAdapter
import com.norvino.smartboxbeneficiary.presentation.viewmodels.favourites.FavouritesViewModel
import com.norvino.smartboxbeneficiary.services.favourites.FavouritesResult
import com.norvino.smartboxbeneficiary.state.actions.BoxesActions
import com.norvino.smartboxbeneficiary.system.utilities.debug
import com.norvino.smartboxbeneficiary.system.utilities.dispatch
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.base.screens.ScreenEvent
import com.norvino.smartboxbeneficiary.views.widget.snackbar.CustomSnackbar
import kotlinx.android.synthetic.main.activity_favourites.*

class FavouritesActivity : BaseNorvinoBehaviourActivity<FavouritesViewModel>() {

    // Assigned only in setupRecyclerView; as a lateinit, reading it before onCreate throws.
    private lateinit var layoutManager: LinearLayoutManager
    // Created in setupRecyclerView, which runs before setupListeners registers
    // handleNetworkChange, so that handler always finds it set.
    private lateinit var adapter: FavouritesAdapter
    // Read from the intent on first access and then cached; it is false when the extra is absent.
    // It picks the transition animations in both animated navigation branches.
    private val isFromHomepage: Boolean by lazy {
        intent.getBooleanExtra(FavouritesActivityIsFromHomepageKey, false)
    }
    // Stays false until the end of the first onResume, so that only later resumes fetch again.
    private var hasResumed = false

    // Shows one snackbar for each non-null product id emitted by undoEvents; a null emission shows
    // nothing. It keeps the activity so that it can reach the model and string resources.
    private class UndoObserver(private val activity: FavouritesActivity) : Observer<String?> {
        override fun onChanged(productId: String?) {
            if (productId != null)  {
                // A fresh local for each snackbar, captured by both its action and its dismiss
                // callback, so overlapping removals each track their own undo.
                var isUndoPressed = false
                CustomSnackbar.make(
                    activity.findViewById<View>(android.R.id.content) as ViewGroup,
                    0,
                    R.layout.snackbar_favourites_undo_layout)
                    .apply {
                        setText(
                            activity.getString(R.string.favourites_undo_message),
                            R.id.snackbar_favourites_undo_text
                        )
                        setAction(
                            activity.getString(R.string.favourite_undo_action),
                            View.OnClickListener {
                                // Set before undoRemove so that this snackbar's later dismiss
                                // callback skips commitRemoval for the same id.
                                isUndoPressed = true
                                activity.model.undoRemove(productId)
                            },
                            R.id.snackbar_favourites_undo_action
                        )
                        // The removal is only committed when the snackbar goes away without an undo.
                        setDismissCallbacks({
                            if (isUndoPressed.not()) {
                                activity.model.commitRemoval(productId)
                            }
                        }) {}
                    }
                    .show()
            }
        }
    }

    // getStringExtra gives null for any missing extra, and the values go to the view model
    // unchanged. ViewModelProviders reuses an existing model for this activity, so the factory
    // lambda runs only when none exists yet.
    override fun createModel(): FavouritesViewModel {
        val voucherId = intent.getStringExtra(FavouritesActivityVoucherIdKey)
        val productId = intent.getStringExtra(FavouritesActivityProductIdKey)
        val originScreen = intent.getStringExtra(FavouritesActivityOriginScreenKey)
        debug("FavouritesActivity", "Got $voucherId and $productId and $originScreen and $isFromHomepage in intent.")
        return ViewModelProviders.of(
            this,
            ViewModelFactory {
                FavouritesViewModel(
                    application,
                    voucherId,
                    productId,
                    originScreen,
                    javaClass.simpleName
                )
            })
            .get(FavouritesViewModel::class.java)
    }

    // The handler returns true for the four listed event types and false for any other, which
    // marks the event as not consumed here.
    override fun createBehaviourFactory() =
        ActivityEventHandler(this) { it ->
            when {
                // Opens the screen carried by the event, together with its extras.
                it is ScreenEvent.OpenScreenEvent -> {
                    // The model is told the screen is being left before the next screen opens,
                    // just as on a back press.
                    model.onBackPressed()
                    OpenScreenAction(this, it.destination(), it.extras()).show()
                }
                // Goes through the overridden onBackPressed below, so the model call and the
                // slide-out transition run here too.
                it is ScreenEvent.BackPressedEvent -> {
                    debug("FavouritesActivity", "Going back one screen..")
                    onBackPressed()
                }
                // The animations used depend on whether this screen was opened from the homepage.
                it is ScreenEvent.OpenScreenWithAnimationEvent -> {
                    // Traced: with isFromHomepage true, anim1 = fade_in and anim2 = do_nothing;
                    // with it false, anim1 = do_nothing and anim2 = slide_out.
                    val exitAnimation =
                        R.anim.fade_in
                    val enterAnimation = R.anim.slide_out
                    val newActivityEnterAnimation =
                        R.anim.do_nothing
                    val newActivityExitAnimation =
                        R.anim.do_nothing
                    model.onBackPressed()
                    val anim1 =
                        if (isFromHomepage.not()) newActivityEnterAnimation else exitAnimation
                    val anim2 =
                        if (isFromHomepage) newActivityExitAnimation else enterAnimation
                    OpenScreenWithAnimation(
                        this, it.destination(), anim1, anim2
                    ).show()
                }
                // Chooses animations exactly as the branch above and differs only in opening the
                // destination through OpenModalScreenAction.
                it is ScreenEvent.OpenModalScreenEvent ->  {
                    val exitAnimation =
                        R.anim.fade_in
                    val enterAnimation = R.anim.slide_out
                    val newActivityEnterAnimation =
                        R.anim.do_nothing
                    val newActivityExitAnimation =
                        R.anim.do_nothing
                    model.onBackPressed()
                    val anim1 =
                        if (isFromHomepage.not()) newActivityEnterAnimation else exitAnimation
                    val anim2 =
                        if (isFromHomepage) newActivityExitAnimation else enterAnimation
                    OpenModalScreenAction(
                        this, it.destination(), anim1, anim2
                    ).show()
                }
                else -> {
                    // Returning here skips the trailing true for unlisted events.
                    return@ActivityEventHandler false
                }
            }
            return@ActivityEventHandler true
        }

    // The model is notified before the activity finishes. overridePendingTransition, called after
    // super, applies do_nothing for the incoming screen and slide_out for this one.
    override fun onBackPressed() {
        model.onBackPressed()
        super.onBackPressed()
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out)
    }


    // The layout has to be set before setupViews touches the synthetic view references.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourites)
        title = getString(R.string.favourites_title)
        setupViews()
        setupListeners()
    }

    private fun setupListeners() {
        // Hands the click stream of the empty-state button to the model, which decides what a
        // click does.
        model.bindEmptyButton(favourites_activity_empty_button.clicks())
        model.hasInternet.observe(this, this::handleNetworkChange)
    }

    // On true it shows the loading overlay and asks the model to refresh; on false it does
    // nothing. The overlay is hidden again by setValidFetchVisibility or showEmptyState when new
    // items or a fetch error arrive.
    private fun handleNetworkChange(hasInternet: Boolean) {
        debug("FavouritesActivity", "Handling network changes. $hasInternet")
        if (hasInternet  && adapter.itemCount >= 0) {
            debug("FavouritesActivity", "Forcing adapter refresh.")
            favourites_activity_loading_bar.visibility = View.VISIBLE
            favourites_activity_loading_background.visibility = View.VISIBLE
            model.refresh()
        }
    }

    // On each later resume, for example when returning from a screen opened by an event,
    // favourites are fetched again.
    override fun onResume() {
        super.onResume()
        // Skips the first resume, right after creation.
        if (hasResumed) {
            debug("FavouritesActivity", "Retrieving favourites.")
            model.fetchFavourites()
        }
        hasResumed = true
    }

    // The recycler view and its adapter are set up before the observers, so the adapter exists
    // when the first items arrive.
    private fun setupViews() {
        setupRecyclerView()
        observeData()
        observeUndoEvents()
        setSupportActionBar(favourites_activity_toolbar)
        supportActionBar?.run {
            setHomeIndicator(R.drawable.ic_chevron_down_primary)
        }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        favourites_activity_rv.layoutManager = layoutManager
        // With change animations off, item-change notifications redraw rows in place instead of
        // cross-fading them.
        favourites_activity_rv.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        adapter = FavouritesAdapter()
        // The adapter's listener goes to the model before the adapter is attached, so row
        // interactions reach the model from the first bind.
        model.bindAdapter(adapter.listener())

        favourites_activity_rv.adapter = adapter
    }

    private fun observeData() {
        // An empty list leaves the adapter's old rows in place and only hides the list. For
        // example, going from 3 items to 0 keeps 3 rows in the adapter, while the RecyclerView is
        // GONE and the empty state shows.
        model.items.observe(this, {
            if (it.isNotEmpty()) {
                adapter.setItems(it.toList())
            }
            setValidFetchVisibility((it.isNotEmpty()))
        })
        // showLoading can only reveal the overlay, so a FetchError state that is also loading is
        // hidden by showEmptyState and then shown again.
        model.state.observe(this, {
            showError(it.error)
            showLoading(it.loading)
        })
    }

    // Registered once from setupViews, bound to this activity's lifecycle.
    private fun observeUndoEvents() = model.undoEvents.observe(this, UndoObserver(this))

    private fun showLoading(loading: Boolean?) {
        if (loading == true) {
            favourites_activity_loading_bar.visibility = View.VISIBLE
            favourites_activity_loading_background.visibility = View.VISIBLE
        }
    }

    // A null error changes nothing. FetchError replaces the empty-state texts with error texts and
    // shows the empty state. NoNetworkError dispatches NoNetworkAction and lets the adapter show
    // the given title and message. RemoveItemError only shows a snackbar.
    private fun showError(error: FavouritesResult.FavouritesError?) {
        if (error != null) {
            when (error) {
                is FavouritesResult.FavouritesError.FetchError -> {
                    favourites_activity_empty_title.text = getString(R.string.favourites_error_title)
                    favourites_activity_empty_title_text.text = getString(R.string.favourites_error_message)
                    showEmptyState()
                }
                is FavouritesResult.FavouritesError.NoNetworkError -> {
                    dispatch(BoxesActions.NoNetworkAction)
                    adapter.showNoNetwork(error.title, error.message)
                }
                is FavouritesResult.FavouritesError.RemoveItemError -> {
                    CustomSnackbar.make(
                        findViewById<View>(android.R.id.content) as ViewGroup,
                        0,
                        R.layout.snackbar_favourites_error_layout
                    )
                        .setText(
                            getString(R.string.favourites_error_bar_remove_message),
                            R.id.snackbar_favourites_error_text
                        )
                        .show()
                }
            }
        }
    }

    // Shows the empty-state widgets with the error texts set by showError and hides the list,
    // message, empty-state button and loading overlay.
    private fun showEmptyState() {
        debug("FavouritesActivity", "setFetchErrorVisibility")
        favourites_activity_empty_state.visibility = View.VISIBLE
        favourites_activity_empty_title.visibility = View.VISIBLE
        favourites_activity_empty_title_text.visibility = View.VISIBLE
        favourites_activity_empty_iv.visibility = View.VISIBLE
        favourites_activity_message_tv.visibility = View.GONE
        favourites_activity_rv.visibility = View.GONE
        favourites_activity_empty_button.visibility = View.GONE
        favourites_activity_loading_bar.visibility = View.GONE
        favourites_activity_loading_background.visibility = View.GONE
    }

    // Resets the empty-state texts, which undoes any error text from a FetchError, hides the
    // loading overlay, and switches visibility. With hasData true the list and message show and
    // the five empty-state views hide; with false it is the reverse.
    private fun setValidFetchVisibility(hasData: Boolean) {
        debug("FavouritesActivity", "setValidFetchVisibility hasData($hasData)")
        favourites_activity_empty_title.text = getString(R.string.favourites_empty_title)
        favourites_activity_empty_title_text.text = getString(R.string.favourites_empty_sentence)
        favourites_activity_loading_bar.visibility = View.GONE
        favourites_activity_loading_background.visibility = View.GONE
        favourites_activity_rv.setVisible(hasData)
        favourites_activity_message_tv.setVisible(hasData)
        favourites_activity_empty_state.setVisible(hasData.not())
        favourites_activity_empty_iv.setVisible(hasData.not())
        favourites_activity_empty_title.setVisible(hasData.not())
        favourites_activity_empty_title_text.setVisible(hasData.not())
        favourites_activity_empty_button.setVisible(hasData.not())
    }

    companion object

}
