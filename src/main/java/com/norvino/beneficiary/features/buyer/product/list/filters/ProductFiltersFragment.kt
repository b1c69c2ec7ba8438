/*
 * Shows the product filters screen. On view creation it turns the serialized filter configs from
 * the navigation arguments into domain objects and asks the view model to fetch. Each InfoList
 * state that comes back builds a new adapter and binds it to the list. Apply reads the adapter's
 * selections for each section, hands them to the view model to save, then goes back. Clear-all
 * resets the selection, and close presses back without saving. Apply and clear need a state to
 * have been rendered first, because the lateinit adapter is assigned only in renderInfoList.
 */
package com.norvino.beneficiary.features.buyer.product.list.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.core.utils.show
import app.ui.binding2.ProductFiltersBinding
import app.filter.SpaceItemDecoration
import app.filter2.FilterAdapter
import navargs.ProductFiltersArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bundle.addItemDecorationOnce
import widgets.bindAdapter
import java.util.Locale
import locale2.LanguageManager
import org.koin.android.ext.android.inject

internal class ProductFiltersFragment : BaseViewBindingFragment<ProductFiltersBinding, FilterState>() {

    override val viewModel: ProductFiltersViewModel by viewModel()
    private val navArgs: ProductFiltersArgs by navArgs()
    private val langManager: LanguageManager by inject()
    /**
     * Read from the view model once, on first use in renderInfoList; later renders reuse the same
     * string.
     */
    private val title: String by lazy { viewModel.getTitle() }
    /**
     * Replaced by a new instance on every InfoList render, so apply and clear always act on the
     * most recently built adapter.
     */
    private lateinit var adapter: FilterAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ProductFiltersBinding = ProductFiltersBinding.inflate(inflater, requireNotNull(parent), true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each serialized config is mapped to a domain filter group before fetching; an empty
        // argument list is still passed on as an empty list.
        val availableFilters = navArgs.filtersConfigDtoSerialized
            .map { filterConfigJson -> filterConfigJson.toDomain() }
        viewModel.fetch(
            availableFilters = availableFilters
        )
        setupClickListeners()
    }

    override fun renderState(state: FilterState) {
        when (state) {
            is FilterState.InfoList -> renderInfoList(state)
        }
    }

    /**
     * Collects the selected filters from the adapter, sends them to the ViewModel for processing,
     * and then navigates back.
     */
    private fun applyFilters() {
        // Map from section key to its selected values, the shape saveAppliedFilters expects.
        val appliedFilters = adapter.getSelectedFiltersBySection()
        viewModel.saveAppliedFilters(appliedFilters)
        // Goes back only after the save call returns, so the saved filters are in place before the
        // previous screen resumes.
        goBack()
    }

    /**
     * Clears all selected filters in the adapter and resets the view to the top.
     */
    private fun clearFilters() {
        adapter.clearSelection()
        // This ensures that the list is scrolled to the top after clearing filters.
        binding?.filterSection?.scrollToPosition(0)
    }

    private fun setupClickListeners() {
        binding?.applyButton?.setThrottledClickListener(lifecycleScope) {
            applyFilters()
        }
        binding?.clearAll?.setThrottledClickListener(lifecycleScope) {
            clearFilters()
        }
        binding?.closeButton?.setThrottledClickListener(lifecycleScope) {
            // Leaves without saving, so selections made on this screen are dropped.
            activity?.onBackPressed()
        }
    }

    private fun renderInfoList(
        state: FilterState.InfoList
    ) {
        val list = state.data
        // Falls back to the device default locale when no language has been selected.
        val localCountry: Locale = langManager.getSelectedLocale() ?: Locale.getDefault()
        val locale = localCountry
        adapter = FilterAdapter(sections = list, locale = locale)

        // Setup the RecyclerView for the filter list
        binding?.filterSection?.apply {
            layoutManager = LinearLayoutManager(context)

            // Set the item decoration
            addItemDecorationOnce(SpaceItemDecoration())

            bindAdapter(this@ProductFiltersFragment.adapter)
        }
        // Only the exact empty string hides the subtitle; a title of spaces, for example, is still
        // shown.
        if (title != "") {
            binding?.toolbarSubtitle?.apply {
                text = title
                show()
            }
        } else {
            binding?.toolbarSubtitle?.apply {
                hide()
            }
        }
    }

    private fun goBack() {
        // Presses back through runIfActive, while the close button calls the activity directly.
        runIfActive { it.onBackPressed() }
    }

}
