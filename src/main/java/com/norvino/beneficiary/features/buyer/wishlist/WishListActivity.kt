/*
 * Hosts the wishlist screen on a base state activity: the binding is inflated lazily from the
 * layout inflater, rootView reuses its root, viewModel exposes the presenter field, and
 * renderState ignores every state it receives.
 */
package com.norvino.beneficiary.features.buyer.wishlist

import android.view.View
import app.ui.binding2.ActivityWishListBinding
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import app.core.StateViewModel
import app.core.UiState

class WishListActivity :
    BaseStateViewBindingActivity<ActivityWishListBinding, StateViewModel<UiState>, UiState>() {

    // Never assigned, so the screen runs without a presenter.
    private var presenter: StateViewModel<UiState>? = null

    override val viewModel: StateViewModel<UiState>? get() = presenter

    override val rootView: View by lazy { binding.root }
    override val binding: ActivityWishListBinding by lazy {
        ActivityWishListBinding.inflate(layoutInflater)
    }

    override fun renderState(state: UiState) {
    }
}
