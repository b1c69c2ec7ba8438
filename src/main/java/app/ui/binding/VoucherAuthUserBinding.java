/*
 * Binds the fragment_voucher_auth_user layout, a ConstraintLayout root with eleven required
 * children. These are a ConstraintLayout Group, two plain Views, two Buttons, four TextViews, an
 * ImageView and an appcompat Toolbar. inflate builds the tree and passes its root to bind. bind
 * searches the ids one after another and constructs the instance only when every one is found; the
 * first miss ends the search and is reported by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoucherAuthUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout Group, which refers to other views by id so that visibility set on
   * the Group applies to all of them. bind checks only that the Group itself exists, not the views
   * it refers to.
   */
  @NonNull
  public final Group authenticationViews;

  /**
   * lineLeft and lineRight are typed as plain View, so their lookups fail only when an id is
   * absent, never because of its class.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  /**
   * Any Button subclass with this id passes the cast in bind.
   */
  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final TextView orText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView registerLabel;

  /**
   * This is the androidx appcompat Toolbar. A platform Toolbar with the id toolbar would throw a
   * ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so all eleven views have been checked before an instance exists.
   */
  private VoucherAuthUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group authenticationViews, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull Button loginButton, @NonNull TextView loginLabel, @NonNull TextView orText,
      @NonNull ImageView productImage, @NonNull TextView productTitle,
      @NonNull Button registerButton, @NonNull TextView registerLabel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.authenticationViews = authenticationViews;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.loginButton = loginButton;
    this.loginLabel = loginLabel;
    this.orText = orText;
    this.productImage = productImage;
    this.productTitle = productTitle;
    this.registerButton = registerButton;
    this.registerLabel = registerLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherAuthUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root, which bind casts. When
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(LayoutIds.fragment_voucher_auth_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherAuthUserBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so a break leaves it on the first missing view. For
    // example, if authentication_views and line_left resolve but line_right does not, the message
    // names line_right and login_button onward are not searched.
    missingId: {
      id = ResourceIds.authentication_views;
      Group authenticationViews = ViewBindings.findChildViewById(rootView, id);
      if (authenticationViews == null) {
        break missingId;
      }

      id = ResourceIds.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = ResourceIds.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = ResourceIds.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ResourceIds.login_label;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = ResourceIds.or_text;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = ResourceIds.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ResourceIds.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = ResourceIds.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = ResourceIds.register_label;
      TextView registerLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerLabel == null) {
        break missingId;
      }

      // The id is simply toolbar. It is checked last, so it is reported only when the ten earlier
      // views are all present.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens after all lookups have succeeded. A root of another class throws a
      // ClassCastException here.
      return new VoucherAuthUserBinding((ConstraintLayout) rootView, authenticationViews, lineLeft,
          lineRight, loginButton, loginLabel, orText, productImage, productTitle, registerButton,
          registerLabel, toolbar);
    }
    // getResourceName expands the failing id to package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
