/*
 * Wraps a layout whose root is a shimmer frame layout from the Facebook Shimmer library, with no
 * child lookups. bind is the only factory, so the view must be created elsewhere and passed in.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerContainerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ShimmerContainerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // After the null check the root is cast directly; a root of any other type throws
    // ClassCastException.
    return new ShimmerContainerBinding((ShimmerFrameLayout) rootView);
  }
}
