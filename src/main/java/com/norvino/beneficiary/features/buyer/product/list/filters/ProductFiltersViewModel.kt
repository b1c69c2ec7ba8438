/*
 * Loads filter sections for the filters fragment and saves the user's choices. fetch runs inside
 * launchSafely and reads the applied and base filters from the config provider. It combines them
 * with the available filters into ProductFilterParams, runs the filters use case and publishes the
 * result as an InfoList state. getTitle and saveAppliedFilters pass straight through to their
 * providers and never touch the state.
 */
package com.norvino.beneficiary.features.buyer.product.list.filters

import android.app.Application
import app.di2.PriceBounds
import app.pricing.FilterLegacy as FilterGroup
import app.product.GetProductFiltersUseCase
import app.product.ProductFilterParams
import app.product.ProductFiltersController
import app.product.ProductProvider
import app.product.TitleProvider
import app.core.StateViewModel

internal class ProductFiltersViewModel(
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
            // The config provider is called once for each map. A null config gives empty maps, so
            // the use case still runs with only the available filters.
            val appliedFilters = getProductFiltersConfigUseCase()?.appliedFilters ?: mapOf()
            val sortedFilters = getProductFiltersConfigUseCase()?.baseFilters ?: mapOf()
            val params = ProductFilterParams(
                availableFilters = availableFilters,
                appliedFilters = appliedFilters,
                baseFilters = sortedFilters
            )
            val list = filtersUseCase.execute(params)
            // The fragment rebuilds its adapter from this list on every emission.
            mutableState.updateState(FilterState.InfoList(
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
        setAppliedFiltersUseCase.applyFilters(appliedFilters)
    }

}
