/*
 * Binds the view_promo_code_info layout: a ConstraintLayout root with a divider, label, value and
 * discount texts, and a status ImageView. inflate creates the layout and calls bind. bind checks
 * the five children in a fixed order and constructs the binding only when each one exists;
 * otherwise it throws a NullPointerException with the resource name of the first missing id.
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

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class PromoCodeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the divider may be any view class carrying that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView discount;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final ImageView status;

  @NonNull
  public final MaterialTextView value;

  private PromoCodeInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialTextView discount, @NonNull MaterialTextView label,
      @NonNull ImageView status, @NonNull MaterialTextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.discount = discount;
    this.label = label;
    this.status = status;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.view_promo_code_info, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id at the failed search;
    // for example, if promo_code_label and promo_code_value are both missing, the exception
    // reports promo_code_label.
    missingId: {
      id = IdRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes.promo_code_discount;
      MaterialTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = IdRes.promo_code_label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.promo_code_status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = IdRes.promo_code_value;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order; the root cast requires a
      // ConstraintLayout.
      return new PromoCodeInfoBinding((ConstraintLayout) rootView, divider, discount, label,
          status, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
