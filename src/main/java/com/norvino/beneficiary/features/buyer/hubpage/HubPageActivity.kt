package com.norvino.beneficiary.features.buyer.hubpage

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.StateViewModel
import app.core.UiState
import app.ui.binding2.HubPageBinding
import com.norvino.beneficiary.core.base.BaseStateToolbarActivity

class HubPageActivity () : BaseStateToolbarActivity<HubPageBinding, StateViewModel<UiState>, UiState>() {
    private var mToolbar: Toolbar? = null
    private var viewModel: StateViewModel<UiState>? = null
    /**
     * Lazy, so the root comes from the same binding instance that getRootView hands to the base
     * class.
     */
    private val rootView: ConstraintLayout by lazy { binding.root }
    protected val binding: HubPageBinding by lazy { HubPageBinding.inflate(layoutInflater) }
    var campaignKey: String = ""
        private set

    /**
     * Returns null until viewModel is assigned.
     */
    override fun getViewModel(): StateViewModel<UiState>? {
        return viewModel
    }

    override fun getRootView(): View {
        return rootView
    }

    override fun getToolbar(): Toolbar? {
        return mToolbar
    }

    override fun onToolbarNavigationClick() {
        onBackPressed()
    }

    override fun render(state: UiState) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws when the "campaignKey" extra is absent, because getStringExtra returns
        // null; the empty default holds only until onCreate runs.
        campaignKey = intent.getStringExtra("campaignKey") as String
    }

    companion object
}
