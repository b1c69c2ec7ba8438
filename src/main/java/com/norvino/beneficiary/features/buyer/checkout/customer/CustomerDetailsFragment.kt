/*
 * Runs the customer details step of checkout: an email field, a shipping address form and an
 * optional billing address form, each form hosted as a child fragment looked up by tag. The view
 * model pushes states into renderState, which drives login display, form errors and submission
 * back to the hosting checkout activity. Locale lists arrive as flows, and each emission rebuilds
 * the matching form fragment through a replace transaction. The billing checkbox decides whether a
 * billing form exists, and onStop copies both forms into the activity's checkout info before the
 * view model's form is cleared.
 */
package com.norvino.beneficiary.features.buyer.checkout.customer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsScreen
import app.analytics.screen.BuyerShopCustomerDetailsEvent
import app.analytics3.AnalyticsEventHandler
import app.checkout.CustomerDetailsInfo
import app.checkout.FormField
import app.checkout.FormInfo
import app.checkout2.OrderSummary
import app.order.isAddressEmpty
import app.resources2.StringIds
import app.tracking3.TrackingScreenComponent
import app.ui.binding2.CustomerDetailsBinding
import app.user.UserLegacy
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.hideKeyboard
import com.norvino.beneficiary.core.utils.makeInvisible
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.features.buyer.checkout.BaseCheckOutStepFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ui.navigation.ScreenRefreshListener
import java.util.Locale
import locale2.LanguageManager
import java.util.concurrent.CancellationException

/**
 * Shipping and billing forms share one form fragment class and differ only by tag and container,
 * so every read of address data goes through the two tag lookups below.
 */
internal class CustomerDetailsFragment : BaseCheckOutStepFragment<CustomerDetailsBinding, CustomerDetailsAction>() {

    private val analytics: AnalyticsEventHandler by inject()

    private val screen: AnalyticsScreen = AnalyticsScreen.SHOP_CUSTOMER_DETAILS

    override val viewModel by inject<CustomerDetailsViewModel>()

    private val refreshListener: ScreenRefreshListener by inject()

    private val languageManager: LanguageManager by inject()

    private val screenComponent = TrackingScreenComponent(screen)

    private var textWatcher: TextWatcher? = null
    /**
     * Lazy, so it is computed once on first read, in onDataReady, and later checkout changes are
     * ignored. It is true when saved customer info exists with shippingIsSameAddress false;
     * otherwise the shipping method's e-voucher flag decides, defaulting to false. Example: saved
     * info with shippingIsSameAddress true and an e-voucher method gives true; with no saved info
     * and no shipping method it gives false.
     */
    private val eVoucherOnly: Boolean by lazy {
        val activity = checkOutActivity
        val checkOutInfo = activity?.checkOutInfo
        val customerInfo = checkOutInfo?.customerDetailsInfo

        if (activity != null && checkOutInfo != null && customerInfo != null && !customerInfo.shippingIsSameAddress) {
            true
        } else
            checkOutActivity?.checkOutInfo?.shippingMethod?.isEVoucher() ?: false
    }

    private fun getScreenComponent() = screenComponent
    override val analyticsScreen: AnalyticsScreen = screen

    private fun getBillingFormFragment(): CustomerDetailsFormFragment? {
        return childFragmentManager.findFragmentByTag(BILLING_FORM_TAG) as? CustomerDetailsFormFragment
    }

    private fun getShippingFormFragment(): CustomerDetailsFormFragment? {
        return childFragmentManager.findFragmentByTag(SHIPPING_FORM_TAG) as? CustomerDetailsFormFragment
    }

    /**
     * Each view model state maps to one branch; all of them reach the activity through the
     * nullable checkOutActivity, so nothing happens once the fragment is detached.
     */
    override fun renderState(state: CustomerDetailsAction) {
        when (state) {
            is CustomerDetailsAction.Init -> {
                showLoginState(state.user)
                checkOutActivity?.checkOutInfo?.let { updateShippingForm(state.selectedLocale, it) }
            }

            is CustomerDetailsAction.Loading -> {
                clearErrors()
                checkOutActivity?.showBottomBarActions()
            }

            is CustomerDetailsAction.OnFormValidationError -> {
                showEmailError(state.mainFormErrors)
                // The email flag is passed to both child forms so they can adjust how they show
                // their own errors when the email is also invalid.
                val isEmailError = state.mainFormErrors.any { it == FormField.EMAIL }
                getShippingFormFragment()?.showFieldErrors(state.shippingFormErrors, isEmailError)
                getBillingFormFragment()?.showFieldErrors(state.billingFormErrors, isEmailError)
                checkOutActivity?.showBottomBarActions()
            }

            is CustomerDetailsAction.OnValidFormSubmitted -> {
                checkOutActivity?.let { activity ->
                    val info = state.customerDetailsInfo
                    // The billing address is kept only when the "same as shipping" box is
                    // unchecked; checked, or with no binding, it is sent as null so the activity
                    // treats billing as equal to shipping.
                    val billingAddress = if (binding?.customerDetailsCheckBillingSame?.isChecked == false) {
                        state.customerDetailsInfo.billingAddress
                    } else null
                    activity.updateCustomerDetails(info.copy(billingAddress = billingAddress))
                }
                checkOutActivity?.cancelBilling()
                // The bottom bar comes back 100 ms later in lifecycleScope, so it is skipped if
                // the lifecycle ends first.
                lifecycleScope.launch {
                    delay(100)
                    checkOutActivity?.showBottomBarActions()
                }
            }
        }
    }

    /**
     * Signed in: the email comes from the user, the input is disabled and hidden, and a read-only
     * label shows it. Signed out: the input is re-enabled, refilled from saved checkout info, and
     * the sign-in button asks the refresh listener to reload the screen.
     */
    private fun showLoginState(user: UserLegacy?) {
        if (user != null) {
            binding?.customerDetailsAuthGroup?.visibility = View.GONE
            binding?.customerDetailsEmailInput?.setText(user.email)
            binding?.customerDetailsEmailInput?.isEnabled = false
            binding?.customerDetailsEmailInputLayout?.isEnabled = false
            binding?.customerDetailsEmailInputLayout?.makeInvisible()
            binding?.customerDetailsEmailLocked?.text = user.email
            binding?.customerDetailsEmailLocked?.show()
            binding?.customerDetailsEmailLockedLabel?.show()
        } else {
            binding?.customerDetailsEmailInput?.show()
            binding?.customerDetailsEmailInputLayout?.show()
            binding?.customerDetailsEmailInput?.isEnabled = true
            binding?.customerDetailsEmailInputLayout?.isEnabled = true
            binding?.customerDetailsEmailLocked?.hide()
            binding?.customerDetailsEmailLocked?.text = ""
            binding?.customerDetailsEmailLockedLabel?.hide()
            binding?.customerDetailsEmailInput?.setText(checkOutActivity?.checkOutInfo?.customerDetailsInfo?.email)
            binding?.customerDetailsAuthGroup?.visibility = View.VISIBLE
            binding?.customerDetailsSignInButton?.setOnClickListener {
                refreshListener.refresh()
            }
        }
    }

    /**
     * E-voucher orders hide all shipping views; otherwise the shipping form is built inside a
     * coroutine, because the locale flow must be collected.
     */
    private fun updateShippingForm(locale: Locale?, info: OrderSummary) {
        val isEVoucher = info.shippingMethod?.isEVoucher() == true
        binding?.customerDetailsShipping?.visibility = if (isEVoucher) View.GONE else View.VISIBLE
        lifecycleScope.launch {
            if (isEVoucher) {
                binding?.shippingDetailsFormContainer?.visibility = View.GONE
                binding?.customerDetailsCheckBillingSame?.visibility = View.GONE
            } else {
                binding?.shippingDetailsFormContainer?.visibility = View.VISIBLE
                binding?.customerDetailsCheckBillingSame?.visibility = View.VISIBLE
                val checkBox = binding?.customerDetailsCheckBillingSame
                // With no saved billing address the box is ticked by default; if the checkbox
                // listener is already attached this also fires removeBillingForm.
                if (info.customerDetailsInfo?.billingAddress == null && checkBox?.isChecked == false) {
                    binding?.customerDetailsCheckBillingSame?.isChecked = true
                }
                // Read once, before collecting. Each emission builds the form from the latest
                // checkout info, which the form takes on creation over this snapshot.
                val customerInfo =
                    checkOutActivity?.checkOutInfo?.customerDetailsInfo?.shippingAddress?.let { FormInfo.fromAddress(it) }
                viewModel.localesByCodes.collect { localesStrList ->
                    try {
                        val shippingFormFragment = CustomerDetailsFormFragment.newInstance(
                            availableCountyCodes = localesStrList,
                            formInfo = checkOutActivity?.checkOutInfo?.customerDetailsInfo?.shippingAddress
                                ?.let { FormInfo.fromAddress(it) },
                            selectedLocale = locale,
                            titleResId = StringIds.customer_details_page_shipping_section_title,
                            specialFields = viewModel.getFormFieldsForLocale(locale = locale),
                        )
                        shippingFormFragment.updateFormInfo(customerInfo)
                        childFragmentManager.beginTransaction()
                            .disallowAddToBackStack()
                            .replace(
                                binding?.shippingDetailsFormContainer?.id ?: -1,
                                shippingFormFragment,
                                SHIPPING_FORM_TAG
                            )
                            .commitAllowingStateLoss()
                    } catch (ignored: CancellationException) {
                    }
                }
                // Runs only once the locales flow completes
                if (info.customerDetailsInfo != null) {
                    binding?.shippingDetailsFormContainer?.visibility = View.GONE
                    binding?.customerDetailsCheckBillingSame?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * If the box is ticked, a billing form is built and the box unticked. The listener is
     * installed only afterwards by setupBillingCheckbox, so on a first pass this uncheck does not
     * also run createBillingDetailsForm.
     */
    private fun handleLocaleChange(locale: Locale?) {
        checkOutActivity?.showBottomBarActions()
        if (binding?.customerDetailsCheckBillingSame?.isChecked == true) {
            createBillingDetailsForm(locale = locale)
            binding?.customerDetailsCheckBillingSame?.isChecked = false
            binding?.billingDetailsFormContainer?.visibility = View.VISIBLE
        }
        updateEmailHint()
        setupBillingCheckbox()
    }

    private fun updateEmailHint() {
        // The asterisk marks the email as required.
        binding?.customerDetailsEmailInputLayout?.hint = getString(StringIds.customer_details_page_email) + "*"
    }

    /**
     * Like the shipping form, every emission of the local country locales replaces the billing
     * fragment under the same tag, so only one billing form exists at a time.
     */
    private fun createBillingDetailsForm(locale: Locale?) {
        binding?.billingDetailsFormContainer?.visibility = View.VISIBLE
        lifecycleScope.launch {
            viewModel.localCountryLocales.collect { localesStrList ->
                try {
                    val customerInfo = checkOutActivity?.checkOutInfo?.customerDetailsInfo
                    // Without a billing address, the shipping address is used as a starting point
                    val address = if (customerInfo?.billingAddress.isAddressEmpty()) {
                        checkOutActivity?.checkOutInfo?.customerDetailsInfo?.shippingAddress?.copy()
                    } else {
                        checkOutActivity?.checkOutInfo?.customerDetailsInfo?.billingAddress
                    }
                    val addressInfo = address?.let { FormInfo.fromAddress(it) }
                    // The form's country comes from the chosen address when it has one, else from
                    // the passed locale; the same value picks the special fields, keeping both
                    // consistent.
                    val billingDetailsFormFragment = CustomerDetailsFormFragment.newInstance(
                        availableCountyCodes = localesStrList,
                        selectedLocale = addressInfo?.country ?: locale,
                        specialFields = viewModel.getFormFieldsForLocale(locale = addressInfo?.country ?: locale)
                    )
                    billingDetailsFormFragment.updateFormInfo(addressInfo)
                    childFragmentManager.beginTransaction()
                        .replace(
                            binding?.billingDetailsFormContainer?.id ?: -1,
                            billingDetailsFormFragment,
                            BILLING_FORM_TAG
                        )
                        .disallowAddToBackStack()
                        .commitAllowingStateLoss()
                } catch (ignored: CancellationException) {
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CustomerDetailsBinding {
        // Inflates with attachToParent true, so the root view is added to the container here.
        return CustomerDetailsBinding.inflate(layoutInflater, container, true)
    }

    override val layoutId: Int
        get() = StringIds.customer_details_page_title

    /**
     * Sends the current form contents to the view model for validation; its answer returns through
     * renderState.
     */
    override fun onStepReady() {

        val shippingForm = getShippingFormFragment()
        // Shipping form data is preferred; without a shipping form, or when it yields nothing, the
        // billing form's data fills the shipping address slot.
        val formInfo = shippingForm?.collectFormInfo() ?: getBillingFormFragment()?.collectFormInfo()
        binding?.root?.hideKeyboard()
        binding?.let { binding ->
            viewModel.updateFormInfo(
                CustomerDetailsInfo(
                    email = binding.customerDetailsEmailInput.text?.toString() ?: "",
                    shippingAddress = formInfo?.toAddress(),
                    billingAddress = getBillingFormFragment()?.collectFormInfo()?.toAddress(),
                    newsletter = binding.customerDetailsCheckNewsletter.isChecked,
                    shippingIsSameAddress = binding.customerDetailsCheckBillingSame.isChecked
                ),
                isEVoucher = checkOutActivity?.checkOutInfo?.shippingMethod?.isEVoucher() ?: false
            )
        }
    }

    override fun onDestroyView() {
        // The watcher is removed before the view goes away and the reference dropped, so a
        // recreated view gets exactly one fresh watcher.
        textWatcher?.let { binding?.customerDetailsEmailInput?.removeTextChangedListener(it) }
        textWatcher = null
        super.onDestroyView()
    }

    private fun removeBillingForm() {
        getBillingFormFragment()?.let { fragment ->
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    override fun onDataReady() {
        super.onDataReady()
        // Country codes are set first, defaulting to an empty list, so the forms created below see
        // the activity's current list.
        viewModel.localeCodes = checkOutActivity?.checkOutInfo?.availableCountries ?: emptyList()
        handleLocaleChange(languageManager.getSelectedLocale())
        // E-voucher-only checkouts get a billing form right away, with the app's selected locale
        // as the fallback country.
        if (eVoucherOnly) {
            createBillingDetailsForm(locale = languageManager.getSelectedLocale())
        }
    }

    override fun onResume() {
        super.onResume()
        checkOutActivity?.enableMainButton()
        checkOutActivity?.updateBottomBarTotal()
        // Locales are refreshed on every resume, which can emit again and rebuild the forms.
        viewModel.refreshLocales()
        lifecycleScope.launch {
            analytics.sendEvent(BuyerShopCustomerDetailsEvent())
        }
    }

    override fun onStop() {
        // Starts from the saved info, or an empty one, and overwrites only the two addresses; a
        // missing form fragment stores a null address.
        val checkOutInfo = checkOutActivity?.checkOutInfo?.customerDetailsInfo ?: CustomerDetailsInfo.empty()
        checkOutActivity?.updateCustomerDetails(
            checkOutInfo.copy(
                shippingAddress = getShippingFormFragment()?.collectFormInfo()?.toAddress(),
                billingAddress = getBillingFormFragment()?.collectFormInfo()?.toAddress(),
            )
        )
        // Runs after the forms were read and copied into the activity, so the saved checkout info
        // keeps the user's input across the stop.
        viewModel.clearForm()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textWatcher = binding?.customerDetailsEmailInput?.let { emailInput ->
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    binding?.customerDetailsEmailInputLayout?.error = null
                    if (editable != null) {
                        val currentText = editable.toString()
                        if (currentText.contains(" ")) {
                            val cleanedText = currentText.replace(" ", "")
                            emailInput.setText(cleanedText)
                            emailInput.setSelection(emailInput.text?.length ?: 0)
                        }
                    }
                }
            }.also {
                emailInput.addTextChangedListener(it)
            }
        }
    }

    private fun clearErrors() {
        binding?.customerDetailsEmailInputLayout?.error = null
        getShippingFormFragment()?.clearErrors()
        getBillingFormFragment()?.clearErrors()
    }

    private fun showEmailError(fields: List<FormField>) {
        if (fields.any { it == FormField.EMAIL }) {
            // The scroll is posted so it runs after the error text is laid out, then moves the
            // root to the email field's bottom edge.
            binding?.customerDetailsEmailInputLayout?.error = context?.getString(StringIds.validation_enter_valid_email)
            binding?.customerDetailsEmailInput?.requestFocus()
            binding?.customerDetailsEmailInput?.let { field ->
                binding?.root?.post { binding?.root?.smoothScrollTo(0, field.bottom) }
            }
        }
    }

    /**
     * Checked: the billing container is hidden and its fragment removed. Unchecked: a billing form
     * is built, starting from the shipping form's current country, or null when there is no
     * shipping form.
     */
    private fun setupBillingCheckbox() {
        binding?.customerDetailsCheckBillingSame?.setOnCheckedChangeListener { _, isChecked ->
            binding?.billingDetailsFormContainer?.visibility = if (!isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                removeBillingForm()
            } else {
                createBillingDetailsForm(getShippingFormFragment()?.getCountryLocale())
            }
        }
    }


    companion object {
        /**
         * Tags identify the two child forms in childFragmentManager; each replace reuses its tag,
         * so a lookup finds at most the latest fragment.
         */
        private const val SHIPPING_FORM_TAG = "shippingFormTag"
        private const val BILLING_FORM_TAG = "billingFormTag"
    }
}
