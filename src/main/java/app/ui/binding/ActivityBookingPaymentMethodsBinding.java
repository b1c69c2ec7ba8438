/*
 * Binds the layout referenced by LayoutIds.activity_booking_payment_methods, whose root view is a
 * FragmentContainerView that serves as both getRoot() and fragmentContainer. The one-argument
 * inflate delegates with a null parent and no attachment. The three-argument form inflates and
 * then routes the result through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

public final class ActivityBookingPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityBookingPaymentMethodsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false applies the parent's layout params to root without adding
    // it. The addView below does the attaching and fails on a null parent.
    View root = inflater.inflate(LayoutIds.activity_booking_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingPaymentMethodsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root itself is the container, cast once for the field and again
    // for the root.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityBookingPaymentMethodsBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
