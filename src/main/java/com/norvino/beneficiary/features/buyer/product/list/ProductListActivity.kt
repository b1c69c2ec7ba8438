/*
 * Hosts the product list screen by inflating its view binding lazily and using the binding root as
 * the content view. No view model is supplied and renderState ignores every state.
 */
package com.norvino.beneficiary.features.buyer.product.list

import android.view.View
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import app.ui.binding2.ActivityProductListBinding
import app.core.StateViewModel
import app.core.UiState

class ProductListActivity : BaseStateViewBindingActivity<ActivityProductListBinding, StateViewModel<UiState>, UiState>() {

    override val viewModel: StateViewModel<UiState>? = null
    override val binding: ActivityProductListBinding
            by lazy { ActivityProductListBinding.inflate(layoutInflater) }
    override val rootView: View
            by lazy { binding.root }

    override fun renderState(state: UiState) {
    }
}
