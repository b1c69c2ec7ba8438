/*
 * Wraps a view that must be a ShimmerFrameLayout so callers get it typed through getRoot. The only
 * way in is the static bind, which checks the view for null and casts it.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for an included placeholder layout whose root is the ShimmerFrameLayout; it has no
 * child views to look up.
 */
public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Private, so every instance goes through bind and its null check.
   */
  private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // Checks for null explicitly because no child lookup runs to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ShimmerFrameLayout.
    return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView);
  }
}
