package com.norvino.smartboxbeneficiary.views.search.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.TextView.BufferType.EDITABLE
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.jakewharton.rxbinding2.widget.RxTextView

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.extensions.views.setVisible
import com.norvino.smartboxbeneficiary.extensions.views.updateMargins
import com.norvino.smartboxbeneficiary.features.search.adapter.SearchResultsAdapter
import com.norvino.smartboxbeneficiary.features.search.viewmodel.ItemSelectedEvent
import com.norvino.smartboxbeneficiary.features.search.viewmodel.SearchViewModel
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviour.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factory.ViewModelFactory
import com.norvino.smartboxbeneficiary.views.search.model.SearchActivityParameters

import common.ui.keyboard.helper.KeyboardHelper

import kotlinx.android.synthetic.main.activity_search.*

import org.jetbrains.anko.textResource

class SearchActivity :
    BaseNorvinoBehaviourActivity<SearchViewModel>() {

    /**
     *  Constants
     */
    companion object {

        const val SEARCH_KEY = "SearchActivity.SEARCH_KEY"
    }

    /**
     * Fields
     */
    private lateinit var adapter: SearchResultsAdapter

    /**
     * The factory gives the ViewModel the launch parameters; on configuration change
     * ViewModelProviders returns the existing instance and the factory is not called again.
     */
    override fun createModel(): SearchViewModel {
        val factory = ViewModelFactory {
            SearchViewModel(
                    application,
                    readActivityParameters()
                           )
        }
        return ViewModelProviders.of(this, factory).get(SearchViewModel::class.java)
    }

    /**
     * Creates a behaviour for the activity.
     */
    override fun createBehaviourFactory(): ActivityBehaviour =
            ActivityEventHandler(this) {
                when (it) {
                    is ScreenEvent.BackPressedEvent -> {
                        // Back presses are routed through the model; only when it emits
                        // BackPressedEvent does the default back behaviour run, so calling
                        // onBackPressed() here instead of super would loop back into the model.
                        super.onBackPressed()
                        true
                    }
                    else -> false
                }
            }

    /**
     * Never closes the screen directly; the model decides and answers with a BackPressedEvent that
     * the behaviour handler turns into the real back action.
     */
    override fun onBackPressed() = model.onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: views are inflated first, then listeners are bound, and observation comes
        // last so LiveData replays land on ready views.
        setupViews()
        bindClickListeners()
        observeViewModel()

    }

    /**
     * Setup the results list.
     */
    private fun setupResultsList() {

        search_results_list.layoutManager = LinearLayoutManager(applicationContext)
        adapter = SearchResultsAdapter()
        search_results_list.adapter = adapter
        (search_results_list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false /* to remove animation of viewholders when updating */

        // Now we have the adapter available, forward it to the view model for processing item selections;
        model.setItemSource(adapter.itemSource)

    }

    /**
     * Bind all click listeners to the views.
     */
    private fun bindClickListeners() {

        // Close button clicked.
        search_close_icon.setOnClickListener { onBackPressed() }

        // Cancel button clicked;
        search_cancel.setOnClickListener { search_criteria.setText("", EDITABLE) }

        // Assign the edit text editor action events and text change event to the model.
        model.setEditorActions(RxTextView.editorActionEvents(search_criteria))
        // Text changes start with the current text, so the model receives an initial event as soon
        // as it subscribes.
        model.setTextChanges(RxTextView.textChangeEvents(search_criteria))
    }

    /**
     * Observe all of the view model attributes.
     */
    private fun observeViewModel() {
        // The adapter must exist before any observer below runs, since the items observer writes
        // to it and the model needs its item source.
        setupResultsList()

        // Set up the search events handling.
        model.searchEvents.observe(this, Observer { searchEvent ->
            when (searchEvent) {
                is ItemSelectedEvent -> {
                    returnSearchResult(searchEvent.filterInformation)
                }
            }
        })

        // Observe changes to predictive search flag
        model.cymeTec.observe(this, Observer { cymeTec ->
            cymeTec?.let {
                search_results_title.textResource = if (it) {
                    R.string.predictive_search_title_list
                }else {
                    R.string.recent_search
                }
            }
        })

        // Observe changes to the result items.
        model.items.observe(this, Observer {
            it?.let {
                adapter.items = it
                // An empty result list hides the whole group, so the title is not shown over an
                // empty list.
                search_group.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })

        // Observe changes to clear button visibility. Adjust the end margin of the search criteria
        // depending on whether the clear button is visible.
        model.clearButtonVisible.observe(this, Observer {
            // A null value counts as false, so the narrower margin and hidden clear button are the
            // default.
            search_criteria.updateMargins(
                    endMargin = if (it == true) R.dimen.search_end_margin_with_clear else R.dimen.one_and_a_half_margin
                                    )
            search_cancel.setVisible(it == true)
        })

        // Observe changes to the text search events.
        model.searchText.observe(this, Observer {
            it?.let {
                // Setting the text emits a new text change event back into the model, so the
                // model's searchText should not keep producing values for text it already holds.
                // The cursor is then placed at the end so typing continues after the restored
                // text.
                search_criteria.setText(it, EDITABLE)
                search_criteria.setSelection(search_criteria.text.length)
            }
        })

        // Observe changes to the enabled flag that controls views enabled state and their visibility.
        model.enabled.observe(this, Observer {
            it?.let {

                // If not enabled, ensure the keyboard is not visible.
                if (!it) {
                    // The keyboard is hidden before the field is disabled, so it does not stay
                    // open over an input that cannot be typed into.
                    KeyboardHelper.hide(this)
                }

                // Set all the views to be enabled / disabled depending on the enabled flag.
                search_criteria.isEnabled = it
                search_cancel.isEnabled = it

                // Finally set the entire group visibility.
                search_group.setVisible(it)
            }
        })

    }

    /**
     * Setup all the views.
     */
    private fun setupViews() {
        setContentView(R.layout.activity_search)

        // Focus the search field.
        search_criteria.requestFocus()

        // Make all chars capitals.
        search_criteria.filters = (search_criteria.filters + InputFilter.AllCaps())

    }

    /**
     * Return the selected bundle details back to the calling activity.
     */
    private fun returnSearchResult(searchItem: FilterInformation) {
        // The keyboard is hidden first so it does not stay over the calling activity after this
        // one finishes.
        KeyboardHelper.hide(this)
        // The outer receiver is labelled so the inner Bundle scope can still reach the Intent when
        // attaching the extras.
        with(Intent()) intent@{
            with(Bundle()) {
                putParcelable(SEARCH_KEY, searchItem)
                this@intent.putExtras(this)
            }
            // The result is stored before finish(), so the caller receives RESULT_OK with the
            // selected FilterInformation under SEARCH_KEY.
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    /**
     * Reads the activity parameters supplied to the activity.
     */
    private fun readActivityParameters(): SearchActivityParameters =
            intent.getParcelableExtra("SearchActivity.searchActivityParams")

}
