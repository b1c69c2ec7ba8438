/*
 * Shows the outcome of placing an order. It reads a success flag and an optional order summary
 * from the launching intent. When the view model reports Loaded, it places a success fragment in
 * the root layout or calls the failure handler. The same flag drives back navigation: on success
 * it routes to a tab chosen by the view model and finishes, otherwise it uses the default back
 * behavior.
 */
package com.norvino.beneficiary.features.buyer.checkout.confirmation

import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import com.norvino.beneficiary.core.dto.OrderSummaryDTO
import com.norvino.beneficiary.features.buyer.checkout.confirmation.success.OrderSuccessFragment
import app.ui.binding2.OrderResultBinding
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import ui.navigation.NavigationListener
import app.checkout2.OrderSummary
import orderresult.OrderResultState
import orderresult.OrderResultViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.tabs.TabType

class OrderResultActivity : BaseStateViewBindingActivity<OrderResultBinding, OrderResultViewModel, OrderResultState>() {

    override val binding by lazy{OrderResultBinding.inflate(layoutInflater)}


    override val viewModel: OrderResultViewModel by viewModel()

    override val rootView: View by lazy<ConstraintLayout> { binding.root }

    /**
     * Defaults to false when the extra is absent, so a launch without the flag takes the failure
     * path for both rendering and back handling.
     */
    private val isSuccess: Boolean by lazy {
        intent.getBooleanExtra("orderSuccessFulKey", false)
    }

    /**
     * Yields null when the extra is missing or is not an OrderSummaryDTO, because any other
     * Parcelable is dropped before toOrderSummary is called.
     */
    val summary: OrderSummary? by lazy {
        intent.getParcelableExtra<Parcelable>("summaryKey")?.let {
            if(it is OrderSummaryDTO){
                return@let it
            }
            return@let null
        }?.toOrderSummary()
    }

    private val navigationListener: NavigationListener by lazy(SYNCHRONIZED) { get() }

    companion object {
        /**
         * These values equal the literal keys read above, so launchers that use these constants
         * reach those lookups.
         */
        const val IS_SUCCESSFUL_KEY = "orderSuccessFulKey"
        const val SUMMARY_KEY = "summaryKey"

    }

    override fun renderState(state: OrderResultState) {
        when (state) {
            is OrderResultState.Loaded -> {
                if (isSuccess) {
                    showSuccessFragment()
                } else {
                    showFailureFragment()
                }
            }
        }
    }

    private fun showSuccessFragment() {
        // Replaces only when the root layout has a nonzero id, since the transaction finds its
        // container by that id.
        if (binding.rootLayout.id != 0) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.rootLayout.id,
                    OrderSuccessFragment(),
                    null,
                )
                .commit()
        }
    }

    private fun showFailureFragment() {
    }

    override fun onBackPressed() {
        if (isSuccess) {
            when {
                // Ticket bookings go to TabFour and all other orders go to TabThree; finish then
                // closes this screen.
                viewModel.isTicketBooking() -> {
                    navigationListener.navigate(TabType.TabFour)
                }

                else -> {
                    navigationListener.navigate(TabType.TabThree)
                }

            }


            finish()
        } else {
            super.onBackPressed()
        }
    }
}
