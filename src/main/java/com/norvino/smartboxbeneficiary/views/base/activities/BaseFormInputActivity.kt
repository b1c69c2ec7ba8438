/*
 * Base activity for a personal-details form whose subclasses supply view setup and listeners.
 * onCreate runs setUpForm, which calls the two abstract hooks, sets the step label, links the
 * phone field to the country-code picker, and then wires the form to the view model. Text and
 * validity streams from each input flow into the model, and the model's invalid flags flow back as
 * field error messages. The model's booking-with-email data prefills the fields and fills the
 * total-to-pay label.
 */
package com.norvino.smartboxbeneficiary.views.base.activities

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.helpers.booking.BookingPrices
import com.norvino.smartboxbeneficiary.helpers.format
import com.norvino.smartboxbeneficiary.helpers.ui.BoxRegistrationHelper
import com.norvino.smartboxbeneficiary.helpers.ui.format
import com.norvino.smartboxbeneficiary.helpers.views.textChanges
import com.norvino.smartboxbeneficiary.helpers.views.validity
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.views.base.viewmodel.BaseViewModel
import h.b.a.a
import kotlinx.android.synthetic.main.activity_form_personal_details.*

abstract class BaseFormInputActivity<T : BaseViewModel> : BaseNorvinoBehaviourActivity<T>() {

    companion object

    private val lazyDelegate: Lazy<a> = lazy {
        a.h()
    }

    abstract fun initViews()
    abstract fun initListeners()

    // Subclass hooks run first, then showFormStep registers the phone field with the picker, and
    // only then does bindFormFields attach the picker listeners and read its selected code.
    protected fun setUpForm() {
        initViews()
        initListeners()
        showFormStep()
        bindFormFields()
    }

    // Each text input passes both its change stream and its validity to the model, but the special
    // request passes only its changes and so has no validity of its own.
    protected open fun bindFormFields() {
        model.bindFirstName(
            form_personal_details_first_name_input.textChanges(),
            form_personal_details_first_name_input.validity()
        )
        model.bindLastName(
            form_personal_details_last_name_input.textChanges(),
            form_personal_details_last_name_input.validity()
        )
        model.bindEmail(
            form_personal_details_email_input.textChanges(),
            form_personal_details_email_input.validity()
        )
        model.bindPhone(
            form_personal_details_phone_input.textChanges(),
            form_personal_details_phone_input.validity()
        )
        model.bindSpecialRequest(
            form_personal_details_special_request.textChanges()
        )

        // The picker reports whether the number in the field registered with it in showFormStep is
        // valid, and the model receives this separately from the phone field's own validity
        // stream.
        form_personal_details_phone_country_code_input.setPhoneNumberValidityChangeListener {
            model.setPhoneValid(it)
        }

        // The code is read back from the picker with a leading plus, so the model always receives
        // it in that form.
        form_personal_details_phone_country_code_input.setOnCountryChangeListener {
            val countryCode = form_personal_details_phone_country_code_input.selectedCountryCodeWithPlus
            model.setCountryCode(countryCode)
        }

        // This seeds the model with the current selection, since the change listener only covers
        // later country changes.
        val countryCode = form_personal_details_phone_country_code_input.selectedCountryCodeWithPlus
        model.setCountryCode(countryCode)

        // Null values are skipped, a true value shows the mandatory-field message, and a false
        // value sets the error to an empty string.
        model.firstNameInvalid().observe(this, Observer { v ->
            v?.let {
                form_personal_details_first_name_layout.error = if (it) { getString(R.string.mandatory_field) } else { "" }
            }
        })

        model.lastNameInvalid().observe(this, Observer { v ->
            v?.let {
                form_personal_details_last_name_layout.error = if (it) { getString(R.string.mandatory_field) } else { "" }
            }
        })

        model.emailInvalid().observe(this, Observer { v ->
            v?.let {
                form_personal_details_email_layout.error = if (it) { getString(R.string.validation_enter_valid_email) } else { "" }
            }
        })

        model.phoneInvalid().observe(this, Observer { v ->
            v?.let {
                form_personal_details_phone_layout.error = if (it) { getString(R.string.validation_enter_valid_phone_number) } else { "" }
            }
        })

        // Prefills the form from the current booking and shows the total to pay
        model.bookingWithEmail()
            .observe(this, Observer {
                // The pair gives the booking, which may be null, and the email, which fills the
                // email field instead of any value from userInfo.
                it?.let { (booking, email) ->
                    booking?.userInfo?.let {
                        form_personal_details_first_name_input.setText(it.firstName, TextView.BufferType.EDITABLE)
                        form_personal_details_last_name_input.setText(it.lastName, TextView.BufferType.EDITABLE)
                        form_personal_details_email_input.setText(email, TextView.BufferType.EDITABLE)
                        form_personal_details_phone_input.setText(it.phoneNumber, TextView.BufferType.EDITABLE)
                    }
                    booking?.additionalRequirements?.let {
                        // A blank request is not copied, so the field keeps its current text.
                        if (it.isNotBlank()) {
                            form_personal_details_special_request.setText(booking.additionalRequirements, TextView.BufferType.EDITABLE)
                        }
                    }

                    // The total is computed even when booking is null, and the callback formats
                    // the price with the current app locale.
                    BoxRegistrationHelper.showPrice(upsell_activity_details_total_pay_value_label,
                        BookingPrices.totalToPay(booking)) { view: TextView, price: LocalPrice ->
                        view.text = price.format(AppEnvironment.currentLocale())
                    }
                }
            })
    }

    protected open fun showFormStep() {
        // The named placeholders step and total_steps are filled with 1 and 2.
        form_personal_details_step.text = getString(R.string.form_step)
                .format("step" to "1", "total_steps" to "2")

        form_personal_details_phone_country_code_input.registerCarrierNumberEditText(form_personal_details_phone_input)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The form is built on each creation, after the base class onCreate has run.
        setUpForm()
    }
}
