/*
 * Wraps a layout that has no named children. It exposes only its ConstraintLayout root, under two
 * fields that point at the same object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di4.LayoutRes;
import androidx.viewbinding.ViewBinding;

public final class OrderResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private OrderResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for a root with no parent: attachToParent is false, so addView is never reached with
    // the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_order_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderResultBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so a null root is the only missing-view case; it fails with
    // the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails with ClassCastException; otherwise the same
    // object fills both fields.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    return new OrderResultBinding((ConstraintLayout) rootView, rootLayout);
  }
}
