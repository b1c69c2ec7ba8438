package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is the ShimmerFrameLayout; it has no child views to check.
 */
public final class ShimmerContainerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout root;

  private ShimmerContainerBinding(@NonNull ShimmerFrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerContainerBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name rather than later during use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerContainerBinding((ShimmerFrameLayout) rootView);
  }
}
