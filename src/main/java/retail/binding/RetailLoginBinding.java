/*
 * Binds the activity_retail_login layout to typed fields for its toolbar, scroll view, title,
 * message, terms text, input field, input layout and login button. inflate creates the view tree
 * with a LinearLayout root and passes it to bind. bind fetches eight children by ID and returns a
 * binding holding them, or throws a NullPointerException naming the first one not found.
 */
package retail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.norvino.beneficiary.core.view.FixedTextInputEditText;

import retail.resources.LayoutIds;
import retail.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RetailLoginBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This field is not looked up by ID: bind fills it with the root view itself, so container and
   * getRoot() return the same object.
   */
  public final LinearLayout container;

  public final TextView loginMessage;

  public final ScrollView loginScrollView;

  public final TextView loginTermsText;

  public final TextView loginTitle;

  public final Toolbar loginToolbar;

  public final Button retailLoginButton;

  public final FixedTextInputEditText retailLoginInput;

  public final TextInputLayout retailLoginInputLayout;

  private RetailLoginBinding(LinearLayout rootView, LinearLayout container,
      TextView loginMessage, ScrollView loginScrollView,
      TextView loginTermsText, TextView loginTitle,
      Toolbar loginToolbar, Button retailLoginButton,
      FixedTextInputEditText retailLoginInput,
      TextInputLayout retailLoginInputLayout) {
    this.rootView = rootView;
    this.container = container;
    this.loginMessage = loginMessage;
    this.loginScrollView = loginScrollView;
    this.loginTermsText = loginTermsText;
    this.loginTitle = loginTitle;
    this.loginToolbar = loginToolbar;
    this.retailLoginButton = retailLoginButton;
    this.retailLoginInput = retailLoginInput;
    this.retailLoginInputLayout = retailLoginInputLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RetailLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it directly.
   * The parent is still handed to the inflater so it can build layout params.
   */
  public static RetailLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_retail_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RetailLoginBinding bind(View rootView) {
    int id;
    // The lookups go button, input, input layout, then the remaining views. If several are absent,
    // only the first in this order is reported.
    missingId: {
      id = ViewIds.retail_login_button;
      Button retailLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (retailLoginButton == null) {
        break missingId;
      }

      id = ViewIds.retail_login_input_id;
      FixedTextInputEditText retailLoginInput = ViewBindings.findChildViewById(rootView, id);
      if (retailLoginInput == null) {
        break missingId;
      }

      id = ViewIds.retail_login_input_layout_id;
      TextInputLayout retailLoginInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (retailLoginInputLayout == null) {
        break missingId;
      }

      // The root is reused as container rather than searched for, so no ID check happens for it,
      // and a root of another type fails this cast.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.retail_login_message;
      TextView loginMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginMessage == null) {
        break missingId;
      }

      id = ViewIds.retail_login_scrollview;
      ScrollView loginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollView == null) {
        break missingId;
      }

      id = ViewIds.retail_login_terms_text;
      TextView loginTermsText = ViewBindings.findChildViewById(rootView, id);
      if (loginTermsText == null) {
        break missingId;
      }

      id = ViewIds.retail_login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = ViewIds.retail_login_toolbar;
      Toolbar loginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same reference as container.
      return new RetailLoginBinding((LinearLayout) rootView, container, loginMessage, loginScrollView, loginTermsText, loginTitle, loginToolbar, retailLoginButton, retailLoginInput, retailLoginInputLayout);
    }
    // This line is reached only through a break, so id is always the value assigned just before a
    // failed lookup. For example, it holds retail_login_title if every view checked before it was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
