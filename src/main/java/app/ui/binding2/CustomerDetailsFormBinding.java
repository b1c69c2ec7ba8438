/*
 * Binds a customer-details form layout whose ConstraintLayout root holds a title and nine
 * text-entry fields. Each field is an inner TextInputEditText and its wrapping TextInputLayout,
 * and each has its own id and its own public field. inflate builds the tree from
 * R.layout.fragment_customer_details_form and delegates to bind. bind checks the nineteen ids one
 * at a time and builds the immutable holder only when all of them resolve. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Callers write to or read from the input fields and use the paired layout fields for layout-level
 * state, through the public final references below.
 */
public final class CustomerDetailsFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each input field is paired with a layout field that is looked up separately. A layout that has
   * the input without its wrapper, or the wrapper without the input, is rejected by bind.
   */
  @NonNull
  public final TextInputEditText customerDetailsAddressNumberInput;

  @NonNull
  public final TextInputLayout customerDetailsAddressNumberInputLayout;

  @NonNull
  public final TextInputEditText customerDetailsCityInput;

  @NonNull
  public final TextInputLayout customerDetailsCityInputLayout;

  @NonNull
  public final TextInputEditText customerDetailsCountryInput;

  /**
   * Some layout ids end in _input_layout and others only in _layout, such as this one. Each field
   * name follows its id exactly, so a new field should take its name from the id as written.
   */
  @NonNull
  public final TextInputLayout customerDetailsCountryLayout;

  @NonNull
  public final TextInputEditText customerDetailsFirstnameInput;

  @NonNull
  public final TextInputLayout customerDetailsFirstnameInputLayout;

  /**
   * The only child here that is neither an input nor its wrapper.
   */
  @NonNull
  public final MaterialTextView customerDetailsFormTitle;

  @NonNull
  public final TextInputEditText customerDetailsFulladdressInput;

  @NonNull
  public final TextInputLayout customerDetailsFulladdressInputLayout;

  @NonNull
  public final TextInputEditText customerDetailsLastnameInput;

  @NonNull
  public final TextInputLayout customerDetailsLastnameInputLayout;

  @NonNull
  public final TextInputEditText customerDetailsPhoneNumberInput;

  @NonNull
  public final TextInputLayout customerDetailsPhoneNumberLayout;

  @NonNull
  public final TextInputEditText customerDetailsPostalcodeInput;

  @NonNull
  public final TextInputLayout customerDetailsPostalcodeLayout;

  @NonNull
  public final TextInputEditText customerDetailsProvinceInput;

  @NonNull
  public final TextInputLayout customerDetailsProvinceLayout;

  /**
   * Many parameters share a type, alternating between TextInputEditText and TextInputLayout.
   * Swapping two arguments of the same type would still compile but would store views in the wrong
   * fields, so the order must match the call in bind.
   */
  private CustomerDetailsFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText customerDetailsAddressNumberInput,
      @NonNull TextInputLayout customerDetailsAddressNumberInputLayout,
      @NonNull TextInputEditText customerDetailsCityInput,
      @NonNull TextInputLayout customerDetailsCityInputLayout,
      @NonNull TextInputEditText customerDetailsCountryInput,
      @NonNull TextInputLayout customerDetailsCountryLayout,
      @NonNull TextInputEditText customerDetailsFirstnameInput,
      @NonNull TextInputLayout customerDetailsFirstnameInputLayout,
      @NonNull MaterialTextView customerDetailsFormTitle,
      @NonNull TextInputEditText customerDetailsFulladdressInput,
      @NonNull TextInputLayout customerDetailsFulladdressInputLayout,
      @NonNull TextInputEditText customerDetailsLastnameInput,
      @NonNull TextInputLayout customerDetailsLastnameInputLayout,
      @NonNull TextInputEditText customerDetailsPhoneNumberInput,
      @NonNull TextInputLayout customerDetailsPhoneNumberLayout,
      @NonNull TextInputEditText customerDetailsPostalcodeInput,
      @NonNull TextInputLayout customerDetailsPostalcodeLayout,
      @NonNull TextInputEditText customerDetailsProvinceInput,
      @NonNull TextInputLayout customerDetailsProvinceLayout) {
    this.rootView = rootView;
    this.customerDetailsAddressNumberInput = customerDetailsAddressNumberInput;
    this.customerDetailsAddressNumberInputLayout = customerDetailsAddressNumberInputLayout;
    this.customerDetailsCityInput = customerDetailsCityInput;
    this.customerDetailsCityInputLayout = customerDetailsCityInputLayout;
    this.customerDetailsCountryInput = customerDetailsCountryInput;
    this.customerDetailsCountryLayout = customerDetailsCountryLayout;
    this.customerDetailsFirstnameInput = customerDetailsFirstnameInput;
    this.customerDetailsFirstnameInputLayout = customerDetailsFirstnameInputLayout;
    this.customerDetailsFormTitle = customerDetailsFormTitle;
    this.customerDetailsFulladdressInput = customerDetailsFulladdressInput;
    this.customerDetailsFulladdressInputLayout = customerDetailsFulladdressInputLayout;
    this.customerDetailsLastnameInput = customerDetailsLastnameInput;
    this.customerDetailsLastnameInputLayout = customerDetailsLastnameInputLayout;
    this.customerDetailsPhoneNumberInput = customerDetailsPhoneNumberInput;
    this.customerDetailsPhoneNumberLayout = customerDetailsPhoneNumberLayout;
    this.customerDetailsPostalcodeInput = customerDetailsPostalcodeInput;
    this.customerDetailsPostalcodeLayout = customerDetailsPostalcodeLayout;
    this.customerDetailsProvinceInput = customerDetailsProvinceInput;
    this.customerDetailsProvinceLayout = customerDetailsProvinceLayout;
  }

  /**
   * Returns the ConstraintLayout that bind received, with no lookup or copying.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, a null parent fails on addView. If attachToParent is false, parent
   * may be null, and when it is given it only informs the root's layout parameters.
   */
  @NonNull
  public static CustomerDetailsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the form's root view itself, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_customer_details_form, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the form layout rather than at
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from any source. It must be a ConstraintLayout whose descendants include all
   * nineteen ids with compatible view types.
   */
  @NonNull
  public static CustomerDetailsFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // id is overwritten before each lookup, so when a lookup breaks out, id holds exactly the id
    // that failed. It is read only after the block.
    missingId: {
      id = R.id.customer_details_address_number_input;
      // A null result means no view below rootView has this id. A view with this id but an
      // unrelated class fails with ClassCastException on this line instead.
      TextInputEditText customerDetailsAddressNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsAddressNumberInput == null) {
        break missingId;
      }

      // Example: if customer_details_address_number_input is present but
      // customer_details_address_number_input_layout is missing, the first check passes and this
      // one breaks out, so the message names the _input_layout id.
      id = R.id.customer_details_address_number_input_layout;
      TextInputLayout customerDetailsAddressNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsAddressNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_city_input;
      TextInputEditText customerDetailsCityInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsCityInput == null) {
        break missingId;
      }

      id = R.id.customer_details_city_input_layout;
      TextInputLayout customerDetailsCityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsCityInputLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_country_input;
      TextInputEditText customerDetailsCountryInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsCountryInput == null) {
        break missingId;
      }

      id = R.id.customer_details_country_layout;
      TextInputLayout customerDetailsCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsCountryLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_firstname_input;
      TextInputEditText customerDetailsFirstnameInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsFirstnameInput == null) {
        break missingId;
      }

      id = R.id.customer_details_firstname_input_layout;
      TextInputLayout customerDetailsFirstnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsFirstnameInputLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_form_title;
      MaterialTextView customerDetailsFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsFormTitle == null) {
        break missingId;
      }

      id = R.id.customer_details_fulladdress_input;
      TextInputEditText customerDetailsFulladdressInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsFulladdressInput == null) {
        break missingId;
      }

      id = R.id.customer_details_fulladdress_input_layout;
      TextInputLayout customerDetailsFulladdressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsFulladdressInputLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_lastname_input;
      TextInputEditText customerDetailsLastnameInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsLastnameInput == null) {
        break missingId;
      }

      id = R.id.customer_details_lastname_input_layout;
      TextInputLayout customerDetailsLastnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsLastnameInputLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_phone_number_input;
      TextInputEditText customerDetailsPhoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsPhoneNumberInput == null) {
        break missingId;
      }

      id = R.id.customer_details_phone_number_layout;
      TextInputLayout customerDetailsPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_postalcode_input;
      TextInputEditText customerDetailsPostalcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsPostalcodeInput == null) {
        break missingId;
      }

      id = R.id.customer_details_postalcode_layout;
      TextInputLayout customerDetailsPostalcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsPostalcodeLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_province_input;
      TextInputEditText customerDetailsProvinceInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsProvinceInput == null) {
        break missingId;
      }

      id = R.id.customer_details_province_layout;
      TextInputLayout customerDetailsProvinceLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsProvinceLayout == null) {
        break missingId;
      }

      // The root is cast last. A tree whose children are all present but whose root is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-id message.
      return new CustomerDetailsFormBinding((ConstraintLayout) rootView,
          customerDetailsAddressNumberInput, customerDetailsAddressNumberInputLayout,
          customerDetailsCityInput, customerDetailsCityInputLayout, customerDetailsCountryInput,
          customerDetailsCountryLayout, customerDetailsFirstnameInput,
          customerDetailsFirstnameInputLayout, customerDetailsFormTitle,
          customerDetailsFulladdressInput, customerDetailsFulladdressInputLayout,
          customerDetailsLastnameInput, customerDetailsLastnameInputLayout,
          customerDetailsPhoneNumberInput, customerDetailsPhoneNumberLayout,
          customerDetailsPostalcodeInput, customerDetailsPostalcodeLayout,
          customerDetailsProvinceInput, customerDetailsProvinceLayout);
    }
    // Converts the failing numeric id into its package:type/entry resource name, so the message
    // reads like one ending in id/customer_details_province_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The error uses NullPointerException with the fixed prefix plus the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
