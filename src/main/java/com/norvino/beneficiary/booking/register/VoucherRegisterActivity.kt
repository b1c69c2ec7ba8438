/*
 * Hosts a voucher registration flow and holds the shared values its fragments read and write: the
 * product, its details, the voucher code and the per-slot confirmation codes. onCreate reads the
 * required mode from saved state or, failing that, from the launching intent, and restores the
 * other values from saved state. It then inflates the navigation graph with a start destination
 * chosen by that mode. onSaveInstanceState writes the same values back under the companion keys,
 * converting the product and details to DTO types for the Bundle. Back presses are offered first
 * to the register fragment currently shown.
 */
package com.norvino.beneficiary.booking.register

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.norvino.beneficiary.core.dto.VoucherDetailsAuthenticationDTO
import com.norvino.beneficiary.core.dto.VoucherProductDTO
import com.norvino.beneficiary.core.lifecycle.activity.StatelessActivity
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import app.ui.binding.ActivityVoucherRegisterBinding
import app.resources.NavGraphIds
import app.resources.ResourceIds
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherProductLegacy
import voucherregister.fill

class VoucherRegisterActivity : StatelessActivity<ActivityVoucherRegisterBinding>() {
    override fun createBinding() = ActivityVoucherRegisterBinding.inflate(layoutInflater)

    // region Navigation Model

    var product: VoucherProductLegacy? = null
    var productDetails: VoucherDetailsAuthenticationLegacy? = null
        private set
    var hasCreatedNewAccount: Boolean? = null
        private set
    var voucherCode: String = ""

    // twelve empty confirmation code slots
    private val defaultConfirmationCodes = arrayListOf<String>().apply {
        fill(12, "")
    }
    /**
     * Every write replaces this list with a fresh copy (see setConfirmationCode), so readers such
     * as joinedConfirmationCode never see it change in place.
     */
    private var confirmationCodes: List<String> = defaultConfirmationCodes.toList()

    val joinedConfirmationCode: String
        get() = confirmationCodes.reduceOrNull { acc, s -> acc+s } ?: ""

    var mode: VoucherRegisterModeLegacy = VoucherRegisterModeLegacy.AUTOMATIC

    fun setVoucherDetails(voucherDetails: VoucherDetailsAuthenticationLegacy) {
        productDetails = voucherDetails
    }

    fun setNewAccountCreated(created: Boolean) {
        hasCreatedNewAccount = created
    }

    /**
     * Copies the current codes, replaces one slot and swaps in the copy. The index must lie within
     * the current list size, which is twelve by default; otherwise ArrayList.set throws
     * IndexOutOfBoundsException.
     */
    fun setConfirmationCode(index: Int, value: String) {
        val array = ArrayList<String>()
        array.addAll(confirmationCodes)
        array[index] = value
        confirmationCodes = array
    }

    override fun onBackPressed() {
        // Takes the first child fragment of the first top-level fragment, which is the visible
        // destination when that top-level fragment is the nav host.
        val activeFragment =
            supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull()
        if (activeFragment is BaseVoucherRegisterFragment<*, *> && activeFragment.handleBackPressed()) {
            // fragment has taken care of the back press action, so nothing to do here
            return
        }

        // delegate to super implementation
        super.onBackPressed()
    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes precedence over the intent, so a recreated activity keeps its mode.
        // Without either source, startup fails with IllegalStateException.
        mode = savedInstanceState?.getSerializable(KEY_MODE) as? VoucherRegisterModeLegacy
            ?: intent.getSerializableExtra(KEY_MODE) as? VoucherRegisterModeLegacy
            ?: throw IllegalStateException("Missing parameter $KEY_MODE")

        if (savedInstanceState != null) {
            voucherCode = savedInstanceState.getString(KEY_VOUCHER_CODE) ?: ""
            confirmationCodes = savedInstanceState.getStringArrayList(KEY_VOUCHER_CONFIRMATION_CODE)
                ?: defaultConfirmationCodes
            product = savedInstanceState.getParcelable<VoucherProductDTO>(KEY_VOUCHER_PRODUCT)?.toVoucher()
            productDetails = savedInstanceState.getParcelable<VoucherDetailsAuthenticationDTO>(
                KEY_PRODUCT_DETAILS
            )?.toDomain()
            // Reads false when the key is absent, because onSaveInstanceState writes this key only
            // when the value is non-null.
            hasCreatedNewAccount = savedInstanceState.getBoolean(KEY_HAS_CREATED_NEW_ACCOUNT, false)
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(
                ResourceIds.fragment_container
            ) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(NavGraphIds.voucher_register_nav_graph)
        val destinationId = when (mode) {
            VoucherRegisterModeLegacy.AUTOMATIC -> ResourceIds.navAutoRegister
            VoucherRegisterModeLegacy.MANUAL -> ResourceIds.navManualRegister
        }
        // The start destination is set before the graph is assigned, because assigning the graph
        // navigates to its start destination.
        graph.setStartDestination(destinationId)
        navHostFragment.navController.graph = graph
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_MODE, mode)
        outState.putString(KEY_VOUCHER_CODE, voucherCode)
        // Copied into an ArrayList because putStringArrayList accepts only that type.
        outState.putStringArrayList(KEY_VOUCHER_CONFIRMATION_CODE, ArrayList(confirmationCodes))
        product?.let { outState.putParcelable(KEY_VOUCHER_PRODUCT, VoucherProductDTO.fromVoucher(it)) }
        productDetails?.let {
            outState.putParcelable(
                KEY_PRODUCT_DETAILS, VoucherDetailsAuthenticationDTO.fromDomain(
                    it
                ))
        }
        // Nullable values are written only when present, so the matching reads in onCreate return
        // null, or false for this boolean.
        hasCreatedNewAccount?.let { outState.putBoolean(KEY_HAS_CREATED_NEW_ACCOUNT, it) }

        super.onSaveInstanceState(outState)
    }

    // endregion

    // region Companion

    companion object {

        const val KEY_MODE = "VoucherRegisterActivity.mode"
        const val KEY_VOUCHER_CODE = "voucher_code"
        const val KEY_VOUCHER_CONFIRMATION_CODE = "voucher_confirmation_code"
        const val KEY_VOUCHER_PRODUCT = "product"
        const val KEY_PRODUCT_DETAILS = "product_details"
        const val KEY_HAS_CREATED_NEW_ACCOUNT = "has_created_new_account"
    }

    // endregion

}
