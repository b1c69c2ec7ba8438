/*
 * Binds the activity_voucher_register layout, whose root is itself the FragmentContainerView. bind
 * therefore does no child lookups; it checks for null and casts, so the root and fragmentContainer
 * end up as the same view.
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

public final class ActivityVoucherRegisterBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as the root; this binding holds no separate child view.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityVoucherRegisterBinding(@NonNull FragmentContainerView rootView,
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
  public static ActivityVoucherRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, and a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_voucher_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherRegisterBinding bind(@NonNull View rootView) {
    // This is the only failure check here, since no children are looked up; the message names the
    // argument rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FragmentContainerView.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityVoucherRegisterBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
