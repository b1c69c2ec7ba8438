/*
 * Shows a customer details form for name, address, city, postal code, phone, province and address
 * number, and hands the entered values back to its host. The factory packs the countries, the
 * prefill FormInfo, the selected locale, the title and the enabled optional fields into the
 * arguments, and the lazy properties and onCreate read them back. onViewCreated fills the inputs,
 * picks a country, caps the phone length and sets which optional fields show. The host then calls
 * collectFormInfo, showFieldErrors, clearErrors and updateFormInfo. Everything goes through the
 * shared formInfo and the nullable _binding, so calls made while no view exists change no UI.
 */
package com.norvino.beneficiary.features.buyer.checkout.customer

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.checkout.FormField
import app.checkout.FormInfo
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norvino.beneficiary.core.utils.getPhoneValidationMessage
import com.norvino.beneficiary.core.utils.getPostCodeValidationMessage
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.hideKeyboard
import com.norvino.beneficiary.core.utils.phoneLengths
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.setMaxLength
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.core.utils.showKeyboard
import com.norvino.beneficiary.features.buyer.checkout.customer.dto.FormInfoDTO
import app.ui.binding2.CustomerDetailsFormBinding
import java.text.Collator
import java.util.Locale
import locale2.LanguageManager
import org.koin.android.ext.android.getKoin
import app.resources2.FontIds
import app.resources2.StringIds

class CustomerDetailsFormFragment : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView. Every access uses a safe call, so host
     * calls outside that window do nothing, and collectFormInfo then falls back to empty strings
     * and default locales.
     */
    private var _binding: CustomerDetailsFormBinding? = null
    /**
     * Pairs each input with the watcher added to it, so that onDestroyView can detach exactly
     * those watchers. The list is emptied there, and a recreated view starts a fresh set.
     */
    private val textWatchers = mutableListOf<TextWatcherListenerWrapper>()

    // Countries for which the province field is shown and collected
    private val countryCodes = listOf("IT")
    /**
     * Resolved from Koin on first use, which is the first countryName call.
     */
    private val languageManager: LanguageManager by lazy { getKoin().get() }

    /**
     * Null when the argument is missing or is not an ArrayList. The list is sorted by each
     * locale's default display country with a Collator for selectedLocale (or the device default),
     * so the order follows that language's collation rules rather than raw character codes.
     */
    private val availableLocales: List<Locale>? by lazy {
        (arguments?.getSerializable("AVAILABLE_COUNTRY_CODES_KEY") as? ArrayList<Locale>)?.sortedWith { first, second ->
            val collator = Collator.getInstance(selectedLocale ?: Locale.getDefault())
            collator.compare(first.displayCountry, second.displayCountry)
        }
    }

    /**
     * Null only when the key is absent; newInstance always stores a list, which may be empty.
     */
    private val specialFields: List<FormField>? by lazy {
        (arguments?.getSerializable("SPECIAL_FIELDS_ENABLED") as? ArrayList<FormField>)?.toList()
    }

    private val selectedLocale: Locale? by lazy {
        arguments?.getSerializable("SELECTED_LOCALE_KEY") as? Locale
    }

    /**
     * getInt gives 0 for a missing key, and bindFormValues treats any value that is not positive
     * as "no title".
     */
    private val titleRes: Int by lazy {
        arguments?.getInt("TITLE_RES_KEY") as Int
    }

    // Use a var to keep track of the current form info
    // and update it on user input
    private var formInfo: FormInfo = FormInfo.withLocale()

    private val boldTypeface: Typeface? by lazy {
        context?.let {
            ResourcesCompat.getFont(it, FontIds.roboto_bold)
        }
    }

    private val regularTypeface: Typeface? by lazy {
        context?.let {
            ResourcesCompat.getFont(it, FontIds.roboto)
        }
    }

    // TextWatchers used only to clear inline layout errors on input restart.
    private fun addTextWatchers() {
        // Creates one wrapper for each of the eight entries in fieldInputs. An entry whose input
        // is null gets a wrapper with a null listener, which removeTextWatchers skips. The country
        // input is not in the map, so it gets no watcher.
        fieldInputs().forEach { (_, input) ->
            TextWatcherListenerWrapper(
                view = input,
                listener = input?.let { field ->
                    FieldErrorClearingWatcher(field).also { watcher ->
                        field.addTextChangedListener(watcher)
                    }
                }
            ).also { wrapper ->
                textWatchers.add(wrapper)
            }
        }
    }

    /**
     * After any edit it clears the error of the field's grandparent, which is cast straight to
     * TextInputLayout. The cast throws if the input ever sits elsewhere in the layout.
     */
    private class FieldErrorClearingWatcher(
        private val field: TextInputEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            (field.parent.parent as TextInputLayout).error = null
        }
    }

    /**
     * Each listener is removed from the view stored with it, not from the current binding, so this
     * still works after _binding has been set to null.
     */
    private fun removeTextWatchers(watchers: MutableList<TextWatcherListenerWrapper>) {
        watchers.forEach { wrapper ->
            wrapper.listener?.also { listener ->
                wrapper.view?.removeTextChangedListener(listener)
            }
        }
        watchers.clear()
    }

    /**
     * Names the country in the app's selected language, falling back to the device default. For
     * example, Locale("", "IT") gives "Italy" under English and "Italia" under Italian.
     * collectFormInfo matches the displayed text against this same function, so both must stay in
     * step.
     */
    private fun countryName(locale: Locale): String =
        languageManager.getSelectedLocale()?.let { locale.getDisplayCountry(it) } ?: locale.displayCountry

    /**
     * Rebuilt from the current binding on each call, so after onDestroyView every value is null.
     * The country input and the email field have no entry.
     */
    private fun fieldInputs(): Map<FormField, TextInputEditText?> = mapOf(
        FormField.FIRSTNAME to _binding?.customerDetailsFirstnameInput,
        FormField.LASTNAME to _binding?.customerDetailsLastnameInput,
        FormField.FULL_ADDRESS to _binding?.customerDetailsFulladdressInput,
        FormField.CITY to _binding?.customerDetailsCityInput,
        FormField.POSTAL_CODE to _binding?.customerDetailsPostalcodeInput,
        FormField.PHONE_NUMBER to _binding?.customerDetailsPhoneNumberInput,
        FormField.PROVINCE to _binding?.customerDetailsProvinceInput,
        FormField.ADDRESS_NUMBER to _binding?.customerDetailsAddressNumberInput,
    )

    /**
     * The country input first receives the raw country code here. When availableLocales exists,
     * onViewCreated replaces it with the display name through setCountry.
     */
    private fun bindFormValues() {
        _binding?.customerDetailsFirstnameInput?.setText(formInfo.firstName)
        _binding?.customerDetailsLastnameInput?.setText(formInfo.lastName)
        _binding?.customerDetailsFulladdressInput?.setText(formInfo.fullAddress)
        _binding?.customerDetailsCityInput?.setText(formInfo.city)
        _binding?.customerDetailsCountryInput?.setText(formInfo.country?.country)
        _binding?.customerDetailsPostalcodeInput?.setText(formInfo.postalCode)
        _binding?.customerDetailsPhoneNumberInput?.setText(formInfo.phoneNumber)
        _binding?.customerDetailsProvinceInput?.setText(formInfo.province)
        _binding?.customerDetailsAddressNumberInput?.setText(formInfo.addressNumber)

        if (titleRes > 0) {
            _binding?.customerDetailsFormTitle?.show()
            _binding?.customerDetailsFormTitle?.setText(titleRes)
        } else {
            _binding?.customerDetailsFormTitle?.hide()
        }
    }

    /**
     * Keeps the input text, formInfo.country and the province field in step. For example,
     * Locale("", "FR") is not in countryCodes, so the province layout gets false and
     * formInfo.province becomes null, while "IT" keeps the province.
     */
    private fun setCountry(locale: Locale) {
        _binding?.customerDetailsCountryInput?.setText(countryName(locale))
        formInfo = formInfo.copy(country = locale)
        val isSupportedCountry = countryCodes.any { it == locale.country }
        _binding?.customerDetailsProvinceLayout?.setGoneUnlessVisible(isSupportedCountry)
        if (!isSupportedCountry) {
            formInfo = formInfo.copy(province = null)
        }
    }

    /**
     * Together with registerForContextMenu in onViewCreated, this turns a plain click into the
     * long click that opens the country menu.
     */
    private fun setupLongPress() {
        // A click on the country input opens its context menu through a long click
        _binding?.customerDetailsCountryInput?.setThrottledClickListener(lifecycleScope) {
            it.hideKeyboard()
            it.performLongClick()
        }
    }

    /**
     * For a country code that has an entry in phoneLengths, that value becomes the input's limit.
     * When formInfo has no country, or the code has no entry, the limit is 10. The limit only
     * changes when this runs again after a country is picked.
     */
    private fun applyPhoneMaxLength() {
        // Falls back to 10 when the country has no known phone number length
        val maxLength = formInfo.country?.country?.let { countryCode ->
            phoneLengths[countryCode]
        } ?: 10
        _binding?.customerDetailsPhoneNumberInput?.setMaxLength(maxLength)
    }

    /**
     * Every hint gets a trailing asterisk, such as "City*", including the optional province and
     * address number.
     */
    private fun setLabels() {

        // Sets the labels for the text edits

        _binding?.customerDetailsFirstnameInputLayout?.hint =
            "${getString(StringIds.customer_details_page_first_name)}*"
        _binding?.customerDetailsLastnameInputLayout?.hint =
            "${getString(StringIds.customer_details_page_last_name)}*"


        _binding?.customerDetailsFulladdressInputLayout?.hint =
            "${getString(StringIds.customer_details_page_full_address)}*"


        _binding?.customerDetailsCityInputLayout?.hint = "${getString(StringIds.customer_details_page_city)}*"

        _binding?.customerDetailsProvinceLayout?.hint = "${getString(StringIds.customer_details_page_province)}*"

        _binding?.customerDetailsPostalcodeLayout?.hint =
            "${getString(StringIds.customer_details_page_post_code)}*"

        _binding?.customerDetailsPhoneNumberLayout?.hint =
            "${getString(StringIds.customer_details_page_phone_number)}*"

        _binding?.customerDetailsAddressNumberInputLayout?.hint =
            "${getString(StringIds.customer_details_page_address_num)}*"
    }

    // Address-number and province are optional fields and only shown when their
    // FormField is explicitly enabled. All other inputs are always displayed.
    private fun updateFieldVisibility() {
        // A null list leaves every field as the layout defines it. Only ADDRESS_NUMBER and
        // PROVINCE are toggled, through the input's grandparent view. In onViewCreated this runs
        // after setCountry, so its province setting applies last, until a later menu pick calls
        // setCountry again.
        val enabled = specialFields ?: return
        fieldInputs().forEach { (field, input) ->
            if (!field.isToggleableField()) return@forEach

            val isFieldVisible = enabled.contains(field)
            (input?.parent?.parent as? View)?.setGoneUnlessVisible(isFieldVisible)
        }
    }

    /**
     * Fields whose visibility depends on the enabled special fields.
     */
    private fun FormField.isToggleableField(): Boolean =
        this == FormField.ADDRESS_NUMBER || this == FormField.PROVINCE

    // Collects the entered form information
    fun collectFormInfo(): FormInfo {
        // province is only collected for the supported countries
        val isSupportedCountry = countryCodes.any { it == formInfo.country?.country }
        // The country comes from the available locale whose countryName equals the input text,
        // else selectedLocale, else the device default. For example, the text "Italia" under
        // Italian resolves to the IT locale. Province support is judged from formInfo.country, not
        // from that resolved value. Province can be null even for IT when the binding is gone.
        return formInfo.copy(
            firstName = _binding?.customerDetailsFirstnameInput?.text?.toString() ?: "",
            lastName = _binding?.customerDetailsLastnameInput?.text?.toString() ?: "",
            fullAddress = _binding?.customerDetailsFulladdressInput?.text?.toString() ?: "",
            city = _binding?.customerDetailsCityInput?.text?.toString() ?: "",
            country = availableLocales?.find { countryName(it) == _binding?.customerDetailsCountryInput?.text?.toString() }
                ?: selectedLocale
                ?: Locale.getDefault(),
            province = if (isSupportedCountry) {
                _binding?.customerDetailsProvinceInput?.text?.toString()
            } else {
                null
            },
            postalCode = _binding?.customerDetailsPostalcodeInput?.text?.toString() ?: "",
            addressNumber = _binding?.customerDetailsAddressNumberInput?.text?.toString() ?: "",
            phoneNumber = _binding?.customerDetailsPhoneNumberInput?.text?.toString() ?: "",
        )
    }

    // Returns the country locale
    fun getCountryLocale(): Locale? {
        // Reports the country last stored in formInfo, not whatever text the country input holds.
        return formInfo.country
    }

    /**
     * Clears the inline field errors.
     */
    fun clearErrors() {
        // Clears the same layouts that showFieldErrors fills, apart from the address number
        // layout. Typing into a field also clears its own error through the watchers.
        _binding?.customerDetailsFirstnameInputLayout?.error = null
        _binding?.customerDetailsLastnameInputLayout?.error = null
        _binding?.customerDetailsFulladdressInputLayout?.error = null
        _binding?.customerDetailsCityInputLayout?.error = null
        _binding?.customerDetailsPostalcodeLayout?.error = null
        _binding?.customerDetailsPhoneNumberLayout?.error = null
        _binding?.customerDetailsProvinceLayout?.error = null
    }

    /**
     * Renders inline errors for [fieldsWithError] and, unless [isCheckoutFlow],
     * focuses the first one that is not the email.
     */
    fun showFieldErrors(fieldsWithError: List<FormField>, isCheckoutFlow: Boolean) {
        // FULL_ADDRESS and ADDRESS_NUMBER share the invalid-address message. Any field without a
        // branch, such as EMAIL, is ignored.
        fieldsWithError.forEach { field ->
            when (field) {
                FormField.FIRSTNAME -> _binding?.customerDetailsFirstnameInputLayout?.error =
                    context?.getString(StringIds.mandatory_field)
                FormField.LASTNAME -> _binding?.customerDetailsLastnameInputLayout?.error =
                    context?.getString(StringIds.mandatory_field)
                FormField.FULL_ADDRESS -> _binding?.customerDetailsFulladdressInputLayout?.error =
                    context?.getString(StringIds.customer_details_invalid_postal_address)
                FormField.CITY -> _binding?.customerDetailsCityInputLayout?.error =
                    context?.getString(StringIds.mandatory_field)
                // Without a country in formInfo, no postal code error is shown at all.
                FormField.POSTAL_CODE -> formInfo.country?.also {
                    _binding?.customerDetailsPostalcodeLayout?.error = context?.getPostCodeValidationMessage(it)
                }
                // The let block ends in an assignment and so returns Unit, which is non-null. The
                // run branch therefore runs only when formInfo has no country, and shows the
                // generic phone message.
                FormField.PHONE_NUMBER -> formInfo.country?.let {
                    _binding?.customerDetailsPhoneNumberLayout?.error = context?.getPhoneValidationMessage(it)
                } ?: run {
                    _binding?.customerDetailsPhoneNumberLayout?.error =
                        context?.getString(StringIds.validation_enter_valid_phone_number)
                }
                FormField.PROVINCE -> _binding?.customerDetailsProvinceLayout?.error =
                    context?.getString(StringIds.customer_details_page_province_invalid)
                FormField.ADDRESS_NUMBER -> _binding?.customerDetailsAddressNumberInputLayout?.error =
                    context?.getString(StringIds.customer_details_invalid_postal_address)
                else -> Unit
            }
        }

        // EMAIL has no input here, so it is skipped. For example, [EMAIL, CITY] focuses the city
        // input and opens the keyboard there. A first field with no mapped input focuses nothing.
        if (!isCheckoutFlow) {
            val firstErrorInput = fieldsWithError.firstOrNull { it != FormField.EMAIL }
                ?.let { fieldInputs()[it] }
            firstErrorInput?.requestFocus()
            firstErrorInput?.showKeyboard()
        }
    }

    /**
     * Replaces the fragment's local copy of [FormInfo] when [newInfo] is not null,
     * without touching any UI.
     */
    fun updateFormInfo(newInfo: FormInfo?) {
        // collectFormInfo overwrites all the text fields from the inputs, so what lasts from
        // newInfo is chiefly its country, which drives province collection and the error messages.
        newInfo?.also { formInfo = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The form info passed to newInstance prefills the fields.
        arguments?.getParcelable<FormInfoDTO>("FORM_DETAIL_INFO_KEY")?.let { formInfo = it.toFormInfo() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves attaching the root to the fragment manager.
        _binding = CustomerDetailsFormBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        // Detach the click listener and TextWatchers before releasing the binding.
        _binding?.customerDetailsCountryInput?.setOnClickListener(null)
        // Nulling the binding first is fine, because removeTextWatchers uses the views stored in
        // each wrapper.
        _binding = null
        removeTextWatchers(textWatchers)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before addTextWatchers, so prefilling the inputs does not pass through the
        // watchers. Country selection comes afterwards and overwrites the raw code with the
        // display name.
        bindFormValues()
        setupLongPress()
        setLabels()
        addTextWatchers()

        availableLocales?.also { locales ->
            // update to selected or default country
            val locale: Locale? = if (formInfo.country == null) {
                locales.find { it.country == selectedLocale?.country }
            } else {
                formInfo.country
            }
            if (locale != null) {
                setCountry(locale)
            } else {
                locales.firstOrNull()?.also { setCountry(it) }
            }
        }

        // Needed so that the performLongClick in setupLongPress actually opens the country menu.
        _binding?.customerDetailsCountryInput?.let { registerForContextMenu(it) }

        // Runs after the country is chosen above, so the first cap already reflects it.
        applyPhoneMaxLength()
        updateFieldVisibility()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // Items follow the sorted order of availableLocales. A locale with a blank country, such
        // as Locale("en"), gets no item.
        availableLocales?.forEach { locale ->
            if (locale.country.isNotBlank()) {
                val menuItem = menu.add(countryName(locale))
                menuItem.setOnMenuItemClickListener {
                    // Picking a country here re-runs applyPhoneMaxLength, so the phone
                    // length cap follows the chosen country.
                    setCountry(locale)
                    applyPhoneMaxLength()
                    true
                }
            }
        }
    }

    /**
     * Holds an input and its watcher; either may be null, and removal skips a null listener.
     */
    private data class TextWatcherListenerWrapper(
        val view: TextInputEditText? = null,
        val listener: TextWatcher? = null
    )

    companion object Factory {
        /**
         * A null formInfo stores a null parcelable, so onCreate keeps the default FormInfo. A
         * titleResId of 0 hides the title, and an empty specialFields list hides both optional
         * fields.
         */
        fun newInstance(
            availableCountyCodes: List<Locale>,
            formInfo: FormInfo? = null,
            selectedLocale: Locale? = null,
            @StringRes titleResId: Int = 0,
            specialFields: List<FormField> = emptyList(),
        ): CustomerDetailsFormFragment {
            return CustomerDetailsFormFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable(
                        "AVAILABLE_COUNTRY_CODES_KEY",
                        ArrayList(availableCountyCodes)
                    )
                    it.putParcelable("FORM_DETAIL_INFO_KEY", formInfo?.let { info ->
                        FormInfoDTO.fromFormInfo(
                            info
                        )
                    })
                    it.putSerializable("SELECTED_LOCALE_KEY", selectedLocale)
                    it.putSerializable("SPECIAL_FIELDS_ENABLED", ArrayList(specialFields))
                    it.putInt("TITLE_RES_KEY", titleResId)
                }
            }
        }
    }
}
