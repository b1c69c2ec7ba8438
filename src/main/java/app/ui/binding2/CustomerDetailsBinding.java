/*
 * Wraps an inflated customer-details view tree in one object that holds typed references to its
 * NestedScrollView root and seventeen child views. inflate builds the tree from
 * R.layout.fragment_customer_details and passes it to bind. bind can also be called on a tree that
 * already exists. bind looks up each child by id in a fixed order and calls the private
 * constructor only after every lookup has succeeded, so every instance has all of its fields set.
 * A missing child ends the process with a NullPointerException that names the id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances never change after construction: every field is final and is assigned once, and
 * callers read the public view fields directly.
 */
public final class CustomerDetailsBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is the same object that was passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout billingDetailsFormContainer;

  /**
   * A ConstraintLayout Group is a helper that draws nothing itself; setting its visibility applies
   * to the views it references in the layout.
   */
  @NonNull
  public final Group customerDetailsAuthGroup;

  @NonNull
  public final MaterialCardView customerDetailsBilling;

  @NonNull
  public final CheckBox customerDetailsCheckBillingSame;

  @NonNull
  public final CheckBox customerDetailsCheckNewsletter;

  @NonNull
  public final TextInputEditText customerDetailsEmailInput;

  @NonNull
  public final TextInputLayout customerDetailsEmailInputLayout;

  @NonNull
  public final TextView customerDetailsEmailLocked;

  @NonNull
  public final TextView customerDetailsEmailLockedLabel;

  @NonNull
  public final MaterialCardView customerDetailsEmailSection;

  @NonNull
  public final MaterialTextView customerDetailsLoginLabel;

  @NonNull
  public final MaterialTextView customerDetailsNewsletterMessage;

  @NonNull
  public final MaterialCardView customerDetailsShipping;

  @NonNull
  public final MaterialTextView customerDetailsShippingDetailsLabel;

  @NonNull
  public final MaterialTextView customerDetailsSignInButton;

  @NonNull
  public final FrameLayout shippingDetailsFormContainer;

  @NonNull
  public final ImageView signInIcon;

  private CustomerDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout billingDetailsFormContainer,
      @NonNull Group customerDetailsAuthGroup, @NonNull MaterialCardView customerDetailsBilling,
      @NonNull CheckBox customerDetailsCheckBillingSame,
      @NonNull CheckBox customerDetailsCheckNewsletter,
      @NonNull TextInputEditText customerDetailsEmailInput,
      @NonNull TextInputLayout customerDetailsEmailInputLayout,
      @NonNull TextView customerDetailsEmailLocked,
      @NonNull TextView customerDetailsEmailLockedLabel,
      @NonNull MaterialCardView customerDetailsEmailSection,
      @NonNull MaterialTextView customerDetailsLoginLabel,
      @NonNull MaterialTextView customerDetailsNewsletterMessage,
      @NonNull MaterialCardView customerDetailsShipping,
      @NonNull MaterialTextView customerDetailsShippingDetailsLabel,
      @NonNull MaterialTextView customerDetailsSignInButton,
      @NonNull FrameLayout shippingDetailsFormContainer, @NonNull ImageView signInIcon) {
    this.rootView = rootView;
    this.billingDetailsFormContainer = billingDetailsFormContainer;
    this.customerDetailsAuthGroup = customerDetailsAuthGroup;
    this.customerDetailsBilling = customerDetailsBilling;
    this.customerDetailsCheckBillingSame = customerDetailsCheckBillingSame;
    this.customerDetailsCheckNewsletter = customerDetailsCheckNewsletter;
    this.customerDetailsEmailInput = customerDetailsEmailInput;
    this.customerDetailsEmailInputLayout = customerDetailsEmailInputLayout;
    this.customerDetailsEmailLocked = customerDetailsEmailLocked;
    this.customerDetailsEmailLockedLabel = customerDetailsEmailLockedLabel;
    this.customerDetailsEmailSection = customerDetailsEmailSection;
    this.customerDetailsLoginLabel = customerDetailsLoginLabel;
    this.customerDetailsNewsletterMessage = customerDetailsNewsletterMessage;
    this.customerDetailsShipping = customerDetailsShipping;
    this.customerDetailsShippingDetailsLabel = customerDetailsShippingDetailsLabel;
    this.customerDetailsSignInButton = customerDetailsSignInButton;
    this.shippingDetailsFormContainer = shippingDetailsFormContainer;
    this.signInIcon = signInIcon;
  }

  /**
   * Returns the stored root with its concrete type, so callers can use NestedScrollView methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because addView is called
   * on it. When attachToParent is false, parent may be null.
   */
  @NonNull
  public static CustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root. A non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_customer_details, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as attaching during inflation, and root
      // still refers to the inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup leaves this labeled block with id still holding the id it just tried, and
    // control drops to the single error path below. The return inside the block is the only exit
    // that does not throw.
    missingId: {
      id = R.id.billing_details_form_container;
      // findChildViewById searches below rootView and returns null when no view has this id. If a
      // view with this id has an incompatible class, this assignment fails with ClassCastException
      // before the null check is reached.
      FrameLayout billingDetailsFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (billingDetailsFormContainer == null) {
        break missingId;
      }

      id = R.id.customer_details_auth_group;
      Group customerDetailsAuthGroup = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsAuthGroup == null) {
        break missingId;
      }

      // The order decides only which id the error names. If both the billing card and the sign-in
      // icon were absent, the message would name customer_details_billing, because that lookup
      // runs first.
      id = R.id.customer_details_billing;
      MaterialCardView customerDetailsBilling = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsBilling == null) {
        break missingId;
      }

      id = R.id.customer_details_check_billing_same;
      CheckBox customerDetailsCheckBillingSame = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsCheckBillingSame == null) {
        break missingId;
      }

      id = R.id.customer_details_check_newsletter;
      CheckBox customerDetailsCheckNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsCheckNewsletter == null) {
        break missingId;
      }

      id = R.id.customer_details_email_input;
      TextInputEditText customerDetailsEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsEmailInput == null) {
        break missingId;
      }

      id = R.id.customer_details_email_input_layout;
      TextInputLayout customerDetailsEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.customer_details_email_locked;
      TextView customerDetailsEmailLocked = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsEmailLocked == null) {
        break missingId;
      }

      id = R.id.customer_details_email_locked_label;
      TextView customerDetailsEmailLockedLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsEmailLockedLabel == null) {
        break missingId;
      }

      id = R.id.customer_details_email_section;
      MaterialCardView customerDetailsEmailSection = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsEmailSection == null) {
        break missingId;
      }

      id = R.id.customer_details_login_label;
      MaterialTextView customerDetailsLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsLoginLabel == null) {
        break missingId;
      }

      id = R.id.customer_details_newsletter_message;
      MaterialTextView customerDetailsNewsletterMessage = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsNewsletterMessage == null) {
        break missingId;
      }

      id = R.id.customer_details_shipping;
      MaterialCardView customerDetailsShipping = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsShipping == null) {
        break missingId;
      }

      id = R.id.customer_details_shipping_details_label;
      MaterialTextView customerDetailsShippingDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsShippingDetailsLabel == null) {
        break missingId;
      }

      id = R.id.customer_details_sign_in_button;
      MaterialTextView customerDetailsSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (customerDetailsSignInButton == null) {
        break missingId;
      }

      id = R.id.shipping_details_form_container;
      FrameLayout shippingDetailsFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingDetailsFormContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_icon;
      ImageView signInIcon = ViewBindings.findChildViewById(rootView, id);
      if (signInIcon == null) {
        break missingId;
      }

      // rootView is cast only after all children have been found. A root of the wrong type with
      // every child present therefore fails here with ClassCastException instead of the missing-id
      // error.
      return new CustomerDetailsBinding((NestedScrollView) rootView, billingDetailsFormContainer,
          customerDetailsAuthGroup, customerDetailsBilling, customerDetailsCheckBillingSame,
          customerDetailsCheckNewsletter, customerDetailsEmailInput, customerDetailsEmailInputLayout,
          customerDetailsEmailLocked, customerDetailsEmailLockedLabel, customerDetailsEmailSection,
          customerDetailsLoginLabel, customerDetailsNewsletterMessage, customerDetailsShipping,
          customerDetailsShippingDetailsLabel, customerDetailsSignInButton,
          shippingDetailsFormContainer, signInIcon);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads like one ending in id/sign_in_icon rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message is the fixed prefix followed by that
    // resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
