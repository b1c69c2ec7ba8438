/*
 * Binds the shipping method row, a ConstraintLayout root holding a divider, an icon, a radio
 * button, and title and subtitle texts. inflate builds the layout from its resource and passes the
 * root to bind. bind looks up each child by id in a fixed order. It returns a binding holding all
 * five, or throws a NullPointerException naming the first missing id. It shares the divider,
 * check, subtitle and title ids with ShippingOptionBinding, but has an icon instead of a price
 * tag.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding class for the R.layout.view_shipping_method XML layout.
 */
public final class ShippingMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as a plain View, so the divider element may be any view type.
   */
  @NonNull
  public final View divider;

  /**
   * Found under the shipping_icon id; the field name and the id differ.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialRadioButton shippingOptionCheck;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  private ShippingMethodBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull ImageView icon, @NonNull MaterialRadioButton shippingOptionCheck,
      @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView titleView) {
    this.root = root;
    this.divider = divider;
    this.icon = icon;
    this.shippingOptionCheck = shippingOptionCheck;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShippingMethodBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in this order: divider, shipping_icon, shipping_option_check,
    // shipping_option_subtitle, shipping_option_title. A row missing both the icon and the title
    // reports shipping_icon.
    missingId: {
      id = IdRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes.shipping_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.shipping_option_check;
      MaterialRadioButton shippingOptionCheck = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionCheck == null) {
        break missingId;
      }

      id = IdRes.shipping_option_subtitle;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = IdRes.shipping_option_title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type fails with ClassCastException
      // even when every child was found.
      return new ShippingMethodBinding((ConstraintLayout) rootView, divider, icon,
          shippingOptionCheck, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

@NonNull
public static ShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent supplies layout params only. With attachToParent true and a null parent, addView throws
  // NullPointerException.
  View root = inflater.inflate(LayoutRes.view_shipping_method, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
