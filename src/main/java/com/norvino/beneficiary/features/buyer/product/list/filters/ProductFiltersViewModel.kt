package com.norvino.beneficiary.features.buyer.product.list.filters

import android.app.Application
import app.di2.PriceBounds
import app.pricing.FilterGroup
import app.product.GetProductFiltersUseCase
import app.product.ProductFilterParams
import app.product.ProductFiltersController
import app.product.ProductProvider
import usecase.TitleProvider
import app.core.StateViewModel

class ProductFiltersViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    private val filtersUseCase: GetProductFiltersUseCase,
    private val setAppliedFiltersUseCase: ProductFiltersController,
    private val getProductFiltersConfigUseCase: ProductProvider,
    private val getProductFiltersTitleUseCase: TitleProvider
) : StateViewModel<FilterState>(application, dispatcherProvider) {


    fun fetch(
        availableFilters: List<FilterGroup>
    ) {
        launchSafely {
            // A missing provider or empty value falls back to an empty map, so fetching still runs
            // with no preselected filters or sort.
            val appliedFilters = getProductFiltersConfigUseCase()?.getAppliedFilters() ?: mapOf()
            val sortedFilters = getProductFiltersConfigUseCase()?.getSort() ?: mapOf<String, String>()
            val params = ProductFilterParams(
                availableFilters = availableFilters,
                selectedFilters = appliedFilters,
                sort = sortedFilters
            )
            // Combines available filters with the current selections and sort into the sections
            // the screen shows.
            val list = filtersUseCase.execute(params)
            updateState(
                mutableState,
                FilterState.InfoList(
                    data = list
                )
            )
        }
    }

    fun getTitle() : String {
        return getProductFiltersTitleUseCase()
    }

    fun saveAppliedFilters(
        appliedFilters: Map<String, List<String>>
    ) {
        // Map keys are filter identifiers and values the chosen options; an empty map stores no
        // selection.
        setAppliedFiltersUseCase.applyFilters(appliedFilters)
    }

}
