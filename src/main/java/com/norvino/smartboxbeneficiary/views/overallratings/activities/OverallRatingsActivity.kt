/*
 * Shows the ratings list for one box activity and forwards the user's actions to an
 * OverallRatingsViewModel, which supplies all of the screen's data. onCreate builds the layout and
 * the RecyclerView before it subscribes to the model's LiveData, because the observers use the
 * adapter, layout manager and pagination listener. Scrolling near the end asks the model for the
 * next page, and each new item list goes to the adapter. A scroll position from the model is held
 * until a list long enough to contain it arrives. Sort options open a bottom sheet whose clicks go
 * back to the model, and a new sort choice resets pagination.
 */
package com.norvino.smartboxbeneficiary.views.overallratings.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.extensions.asSingleEvent
import com.norvino.smartboxbeneficiary.extensions.sort.sortOptionTitle
import com.norvino.smartboxbeneficiary.extensions.view.clicks
import com.norvino.smartboxbeneficiary.features.overallratings.adapters.OverallRatingsAdapter
import com.norvino.smartboxbeneficiary.features.overallratings.viewmodels.OverallRatingsViewModel
import com.norvino.smartboxbeneficiary.models.box.FullActivityId
import com.norvino.smartboxbeneficiary.services.activity.model.PaginationCursor
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity
import com.norvino.smartboxbeneficiary.system.recyclerhelpers.CenteredSmoothScroller
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.list.items.ActivityItem
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.pagination.PaginationListener
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory

import io.reactivex.Observable
import io.reactivex.functions.Function as MapFunction
import io.reactivex.rxkotlin.addTo

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter

import org.jetbrains.anko.textColor

class OverallRatingsActivity : BaseNorvinoBehaviourActivity<OverallRatingsViewModel>() {

    companion object
    private lateinit var adapter: OverallRatingsAdapter
    private lateinit var paginationListener: PaginationListener
    /**
     * Keeps the last bottom sheet shown so that a later empty option list can dismiss it.
     */
    private var sortDialog: Dialog? = null
    /**
     * Inflated again each time the sort dialog is built.
     */
    private lateinit var dialogView: View
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * A value of -1 means no scroll is pending. Otherwise it holds the index to scroll to once a
     * list with more items than this index arrives.
     */
    private var pendingScrollPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The order matters: the observers registered in subscribeToViewModel read the lateinit
        // adapter, layoutManager and paginationListener that setupRecyclerView assigns.
        setupContentView()
        setupRecyclerView()
        subscribeToViewModel()
    }

    /**
     * Back presses do not leave the screen directly; they go to the model, and the real navigation
     * happens in the behaviour handler below.
     */
    override fun onBackPressed() {
        getModel().requestClose()
    }

    /**
     * The handler performs the real back navigation with a slide-out animation for
     * BackPressedEvent and reports true. It reports false for every other event.
     */
    override fun createBehaviourFactory(): ActivityBehaviour {
        return ActivityEventHandler(this) { event: ScreenEvent ->
            when (event) {
                is ScreenEvent.BackPressedEvent -> {
                    // Calling the superclass directly skips this class's onBackPressed override,
                    // which would only send another close request to the model.
                    super@OverallRatingsActivity.onBackPressed()
                    overridePendingTransition(
                        R.anim.do_nothing,
                        R.anim.slide_out
                    )
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun subscribeToViewModel() {

        // Tapping the floating button smooth-scrolls the list to the first item. The subscription
        // is added to the activity's disposables.
        findViewById<FloatingActionButton>(ViewIds.overall_rating_fab).clicks()
            .subscribe {
                val smoothScroller = LinearSmoothScroller(this)
                smoothScroller.targetPosition = 0
                layoutManager.startSmoothScroll(smoothScroller)
            }
            .addTo(this.getDisposables())

        // The toolbar title changes only when the activity, its basicInfo and its name are all
        // non-null. In every other case the previous title stays.
        getModel().getBoxActivity().observe(this, object : Observer<BoxActivity> {
            override fun onChanged(boxActivity: BoxActivity?) {
                boxActivity?.let {
                    it.basicInfo?.let {
                        it.name?.let {
                            findViewById<Toolbar>(ViewIds.overall_ratings_toolbar).title =
                                it
                        }
                    }
                }
            }
        })

        // Only stores the position. The scroll itself happens in RatingsListObserver once the
        // items are there.
        getModel().getScrollPosition().asSingleEvent()
            .observe(
                this,
                object : Observer<Int> {
                    override fun onChanged(t: Int?) {
                        t?.let {
                            pendingScrollPosition = it
                        }
                    }
                }
            )

        this.getModel().getUpdateEvent()
            .observe(this, UnitChangeObserver)

        this.getModel().getRatingItems()
            .observe(this, RatingsListObserver(this))

        getModel().getSortSelection()
            .observe(this, SortSelectionObserver)

        // A new sort order starts paging over, so the pagination listener is reset whatever cursor
        // arrives.
        getModel().getSelectedSortOption().asSingleEvent().observe(this, object : Observer<PaginationCursor> {
            override fun onChanged(cursor: PaginationCursor?) {
                paginationListener.reset()
            }
        })

        // A non-empty list builds and shows the sort sheet. An empty list dismisses the current
        // one.
        getModel().getSortOptions()
            .observe(
                this,
                object : Observer<List<Pair<PaginationCursor, Boolean>>> {
                    override fun onChanged(sortOptions: List<Pair<PaginationCursor, Boolean>>?) {
                        sortOptions?.also {
                            showSortDialog(it)
                        }
                    }
                }
            )

        // After showing the error, the pagination listener is also reset.
        getModel().getError()
            .observe(this, object : Observer<AppError?> {
                override fun onChanged(error: AppError?) {
                    error?.also {
                        showError(it)
                        paginationListener.reset()
                    }
                }
            })

        // The request is retried only for true; false and null are just ignored, apart from the
        // log line for false.
        getModel().getIsToRetryRequest()
            .observe(
                this,
                object : Observer<Boolean> {
                    override fun onChanged(isToRetry: Boolean?) {
                        isToRetry?.also {
                            Logger.debug(
                                "OverallRatingsActivity",
                                "getIsToRetryRequest isToRetry($it)"
                            )
                            if (it) {
                                getModel().retryRequest()
                            }
                        }
                    }
                }
            )
    }

    /**
     * Builds one row per option inside the dialog layout. The selected option is tinted
     * colorPrimary and the others colorNeutralPlus. For example, [(A, true), (B, false)] gives two
     * rows with A highlighted, and tapping B emits (B, false).
     */
    private fun showSortDialog(sortOptions: List<Pair<PaginationCursor, Boolean>>) {

        if (sortOptions.isNotEmpty()) {
            val inflater = LayoutInflater.from(this)
            val dialog = BottomSheetDialog(this)
            dialogView = inflater.inflate(R.layout.dialog_sort_reviews, null)

            val sortOptionSubjects = mutableListOf<Observable<Pair<PaginationCursor, Boolean>>>()
            // If the inflated root is not a ViewGroup, no rows are added, but the model still
            // receives an empty click list and the dialog is still shown.
            dialogView.let { view ->
                if (view is ViewGroup && sortOptions.isNotEmpty()) {
                    sortOptions.forEach { pair ->
                        val (cursor, isSelected) = pair
                        val sortOptionLayout =
                            inflater.inflate(R.layout.sort_reviews_option_line, view, false)
                        view.addView(sortOptionLayout)

                        val txt = sortOptionLayout.findViewById<TextView>(ViewIds.sort_reviews_option_title)
                        val title = SpannableString(getString(sortOptionTitle(cursor)))
                        val color = when (isSelected) {
                            true -> R.color.colorPrimary
                            false -> R.color.colorNeutralPlus
                        }

                        txt.textColor = ContextCompat.getColor(this, color)
                        txt.text = title
                        sortOptionSubjects.add(txt.clicks().map(SortOptionMapper(cursor, isSelected)))
                    }
                }

                // The model gets a fresh list of click streams each time the dialog is rebuilt.
                this.getModel().setSortOptionClicks(sortOptionSubjects)

                // A transparent window background lets the layout's own background and shape show.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(dialogView)

                sortDialog = dialog
                dialog.show()
            }

        } else {
            sortDialog?.dismiss()
        }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list).layoutManager =
            layoutManager
        findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list).itemAnimator =
            DefaultItemAnimator()

        adapter =
            OverallRatingsAdapter()
        findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list).adapter =
            adapter

        // Each load-more callback from the listener becomes a loadPage call on the model with the
        // listener's page number.
        paginationListener = object : PaginationListener(layoutManager) {
            override fun onLoadMore(totalItemCount: Int, page: Int, view: RecyclerView) {
                Logger.debug("paginationListener", "---------------Z OnLoadMore --------------- $page")
                this@OverallRatingsActivity.getModel().loadPage(page)
            }
        }
        findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list).addOnScrollListener(paginationListener)

        // The model receives the adapter's item events once, when the list is set up.
        this.getModel().bindItemEvents(adapter.getItemEvents())

        // The floating button is visible only after scrolling more than one list height. With a
        // 1000 px list, an offset of 1200 shows it and an offset of 800 hides it. The isOrWillBe
        // checks stop the show or hide animation from restarting on every scroll frame.
        findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val currentScrollY = recyclerView.computeVerticalScrollOffset()
                if (currentScrollY > recyclerView.height && !findViewById<FloatingActionButton>(
                        ViewIds.overall_rating_fab
                    ).isOrWillBeShown()
                ) {
                    findViewById<FloatingActionButton>(ViewIds.overall_rating_fab).show()
                } else if (currentScrollY <= recyclerView.height && !findViewById<FloatingActionButton>(
                        ViewIds.overall_rating_fab
                    ).isOrWillBeHidden()
                ) {
                    findViewById<FloatingActionButton>(ViewIds.overall_rating_fab).hide()
                }
            }
        })
        // Building the decorator attaches the bounce overscroll effect to the list; the instance
        // is not kept.
        VerticalOverScrollBounceEffectDecorator(
            RecyclerViewOverScrollDecorAdapter(findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list))
        )
    }

    private fun setupContentView() {
        setContentView(R.layout.activity_overall_ratings)
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.overall_ratings_toolbar))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.close_menu, menu)
        return true
    }

    /**
     * The close action goes through the model's close request, just as the back button does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                this.getModel().requestClose()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reads the activity id and the starting position from the intent, with -1 when no position
     * was passed. ViewModelProviders returns an existing model for this activity if there is one,
     * so the factory lambda runs only when no model exists yet.
     */
    override fun createModel(): OverallRatingsViewModel {

        val activityIntentExtraData =
            intent.getParcelableExtra<FullActivityId>("OverallRatingsActivity.fullActivityId")
        val position = intent.getIntExtra("OverallRatingsActivity.position", -1)
        val model = ViewModelProviders.of(
            this,
            ViewModelFactory {
                OverallRatingsViewModel(
                    application,
                    activityIntentExtraData,
                    position
                )
            })
            .get(OverallRatingsViewModel::class.java)
        return model
    }

    /**
     * Pushes each non-null list to the adapter, then schedules at most one scroll to the pending
     * position. If 5 is pending and the list has 3 items, it returns and keeps 5 for a later list.
     * With 10 items it registers a layout listener and clears the pending value.
     */
    private class RatingsListObserver(private val activity: OverallRatingsActivity) :
        Observer<List<ActivityItem>> {

        override fun onChanged(list: List<ActivityItem>?) {
            list?.also { items ->
                activity.adapter.setItems(items)

                if (activity.pendingScrollPosition == -1 || items.size <= activity.pendingScrollPosition) {
                    return
                }

                val position = activity.pendingScrollPosition
                val duration =
                    activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                val view = activity.findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list)
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    ScrollAfterLayoutListener(view, position, duration, activity)
                )

                // Clearing the value keeps later list updates from scrolling again.
                activity.pendingScrollPosition = -1
            }
        }

        // Scrolls to the pending position once the list has been measured
        class ScrollAfterLayoutListener(
            private val view: View,
            private val position: Int,
            private val duration: Long,
            private val activity: OverallRatingsActivity
        ) :
            ViewTreeObserver.OnGlobalLayoutListener {
            /**
             * Layout passes with a zero width or height are skipped. On the first measured pass
             * the listener removes itself, so the scroll is scheduled only once. The scroll is
             * posted after one and a half times the platform's long animation time: 750 ms if that
             * time is 500 ms.
             */
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val recyclerView = view as RecyclerView
                    val group =
                        activity.findViewById<RecyclerView>(ViewIds.overall_ratings_ratings_list)
                    group.postDelayed(
                        SmoothScrollRunnable(
                            recyclerView,
                            this
                        ), duration + (duration / 2)
                    )
                }
            }

            /**
             * Runs the delayed scroll, using the listener's activity as context and its position
             * as the target.
             */
            class SmoothScrollRunnable(
                private val recyclerView: RecyclerView,
                private val listener: ScrollAfterLayoutListener
            ) :
                Runnable {
                override fun run() {
                    val smoothScroller = CenteredSmoothScroller(
                        listener.activity,
                        -1
                    )
                    smoothScroller.targetPosition = listener.position
                    // Nothing happens if the RecyclerView has no layout manager.
                    recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                }

            }
        }

    }

    /**
     * Its callback ignores every value it receives.
     */
    private object UnitChangeObserver : Observer<Unit> {

        override fun onChanged(unit: Unit?) { }
    }

    /**
     * Its callback ignores every value it receives.
     */
    private object SortSelectionObserver : Observer<Pair<PaginationCursor, Int>> {

        override fun onChanged(selection: Pair<PaginationCursor, Int>?) { }
    }

    /**
     * Turns each click on a sort row into the cursor and selected flag fixed when the dialog was
     * built. The flag therefore describes the selection at that moment, not at click time.
     */
    private class SortOptionMapper(private val cursor: PaginationCursor, private val checked: Boolean) : MapFunction<Unit, Pair<PaginationCursor, Boolean>> {
        override fun apply(t: Unit) = Pair (cursor, checked)
    }
}
