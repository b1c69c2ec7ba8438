/*
 * Hosts the hub page screen on the shared toolbar base activity. It lazily inflates its layout
 * binding and uses the binding's root as the root view. On creation it reads the campaign key from
 * the launching intent, and the toolbar's navigation button acts as back.
 */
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
    override var viewModel: StateViewModel<UiState>? = null
    override val rootView: ConstraintLayout by lazy { binding.root }
    override val binding: HubPageBinding by lazy { HubPageBinding.inflate(layoutInflater) }
    var campaignKey: String = ""
        private set

    override val toolbar: Toolbar?
        get() = mToolbar

    override fun onToolbarNavigationClick() {
        onBackPressed()
    }

    override fun renderState(state: UiState) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to String fails when the intent lacks a campaignKey extra, so every launcher
        // must supply one.
        campaignKey = intent.getStringExtra("campaignKey") as String
    }

    companion object
}
