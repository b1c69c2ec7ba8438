/*
 * Follows the view binding pattern: inflate builds a fresh root and passes it to bind, which wraps
 * any given FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the deep link activity: an empty container shown while the link is routed. No layout
 * resource exists for it, so the container is built in code.
 */
public final class ActivityDeepLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDeepLinkBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // The new FrameLayout uses the inflater's context and has no parent and no layout params until
    // it is added to a hierarchy.
    return bind(new FrameLayout(inflater.getContext()));
  }

  @NonNull
  public static ActivityDeepLinkBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a Java caller can still pass null; such a call
    // fails here, with the parameter's name in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    return new ActivityDeepLinkBinding((FrameLayout) rootView);
  }
}
