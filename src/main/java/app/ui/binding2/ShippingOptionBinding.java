/*
 * Binds the shipping option row, a ConstraintLayout root holding a divider, a radio button, a
 * price tag, and title and subtitle texts. inflate builds the layout from its resource and passes
 * the root to bind. bind looks up each child by id in a fixed order. It returns a binding with all
 * five, or throws a NullPointerException naming the first id not found. It differs from
 * ShippingMethodBinding by having a price tag instead of an icon.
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

import app.di4.IdRes;
import app.di4.LayoutRes;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding class for the R.layout.view_shipping_option XML layout.
 */
public final class ShippingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as a plain View, so any view type placed under the divider id binds.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialRadioButton shippingOptionCheck;

  /**
   * Found under the shipping_option_price_tag id.
   */
  @NonNull
  public final MaterialTextView priceTag;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  private ShippingOptionBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull MaterialRadioButton shippingOptionCheck, @NonNull MaterialTextView priceTag,
      @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView titleView) {
    this.root = root;
    this.divider = divider;
    this.shippingOptionCheck = shippingOptionCheck;
    this.priceTag = priceTag;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShippingOptionBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in this order: divider, shipping_option_check, shipping_option_price_tag,
    // shipping_option_subtitle, shipping_option_title. If both the price tag and the subtitle are
    // absent, the message names the price tag id.
    missingId: {
      id = IdRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes.shipping_option_check;
      MaterialRadioButton shippingOptionCheck = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionCheck == null) {
        break missingId;
      }

      id = IdRes.shipping_option_price_tag;
      MaterialTextView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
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
      // even when all children are present.
      return new ShippingOptionBinding((ConstraintLayout) rootView, divider, shippingOptionCheck,
          priceTag, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

@NonNull
public static ShippingOptionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent supplies layout params only. With attachToParent true and a null parent, addView throws
  // NullPointerException.
  View root = inflater.inflate(LayoutRes.view_shipping_option, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
