/*
 * Reads and writes the selected tab's index under a single SavedStateHandle key. HomeActivity
 * writes it from showTab and reads it in onCreate.
 */
package com.norvino.beneficiary.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Keeps the tab the home shows (its TabType.toIndex position) in the saved state, so the same tab
 * comes back after a configuration change or a process restart.
 */
class HomeViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Null until a tab has been selected.
     */
    val selectedTabIndex: Int?
        get() = savedStateHandle[KEY_SELECTED_TAB]

    fun onTabSelected(index: Int) {
        savedStateHandle[KEY_SELECTED_TAB] = index
    }

    companion object {
        /**
         * The key in the saved state; renaming it loses any tab already saved under the old key.
         */
        private const val KEY_SELECTED_TAB = "home.selectedTab"
    }
}
