/*
 * Wraps a view whose root is a ShimmerFrameLayout and exposes only that root; there is no inflate,
 * so callers pass an existing view to bind.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ShimmerRootBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout root;

  private ShimmerRootBinding(@NonNull ShimmerFrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerRootBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null does
    // not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerRootBinding((ShimmerFrameLayout) rootView);
  }
}
