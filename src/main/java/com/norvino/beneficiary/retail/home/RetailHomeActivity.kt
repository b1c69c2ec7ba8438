/*
 * Home screen of the retail mode. The scan button starts automatic voucher registration. The
 * toolbar menu's sign-out asks for confirmation before calling RetailHomeViewModel.signOut.
 * renderState turns the resulting SignedOut state into a launch of WelcomeActivity.
 */
package com.norvino.beneficiary.retail.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.navigation4.ContextActivityNavigator
import com.norvino.beneficiary.core.base.BaseStateToolbarActivity
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import retail.binding.RetailHomeBinding
import ui.navigation.VoucherRegisterModeListener

/**
 * The retail (in-store) mode's home: the retailer scans a new box, or signs out from the toolbar.
 */
class RetailHomeActivity : BaseStateToolbarActivity<RetailHomeBinding, RetailHomeViewModel, RetailHomeState>() {
    override val binding: RetailHomeBinding by lazy { RetailHomeBinding.inflate(layoutInflater) }
    /**
     * Lazy like binding, so both refer to the same inflated views.
     */
    override val rootView: View by lazy { binding.root }
    override val toolbar: Toolbar by lazy { binding.retailHomepageToolbar }
    override val navigationIconRes: Int? = null
    override val viewModel: RetailHomeViewModel by viewModel<RetailHomeViewModel>()
    private val voucherRegisterNavigator: VoucherRegisterModeListener by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty title, so the toolbar shows no text.
        binding.retailHomepageToolbar.title = ""
        // Throttled through the lifecycle scope, so not every tap of a rapid series is passed on.
        binding.retailHomeScanButton.setThrottledClickListener(lifecycleScope) {
            voucherRegisterNavigator.onVoucherModeSelected(VoucherRegisterModeLegacy.AUTOMATIC)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu comes from the shared resources (res.R) and holds the sign-out item.
        menuInflater.inflate(R.menu.retail_homepage, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Sign-out is confirmed first.
            R.id.retail_homepage_sign_out -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.side_menu_log_out)
                    .setMessage(R.string.side_menu_log_out_message)
                    .setPositiveButton(R.string.side_menu_log_out) { _, _ -> viewModel.signOut() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return true
            }
        }
        // All other items go to the base handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The when is exhaustive over the sealed state, so every new RetailHomeState must be handled
     * here. Navigation uses an anonymous subclass of ContextActivityNavigator bound to this
     * activity.
     */
    override fun renderState(state: RetailHomeState) = when (state) {
        // Signed out: the program starts again from its language choice.
        is RetailHomeState.SignedOut ->
            object : ContextActivityNavigator<WelcomeActivity>(WelcomeActivity::class.java, this@RetailHomeActivity) {}.navigate()
    }
}
