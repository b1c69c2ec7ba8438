/*
 * Binds a shimmer loading layout with a LinearLayout root, a guideline, a shimmer layout, a Space
 * and two placeholder children, each wrapped in its own ShimmerPlaceholderBinding. inflate creates
 * the tree and passes it to bind. bind checks the five IDs in order and wraps each placeholder
 * right after finding it. It then either returns the full binding or throws naming the first ID
 * that was not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LoadingListExperienceShimmerBinding implements ViewBinding {
  private final LinearLayout root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  /**
   * placeholder1 and placeholder2 share one binding class but wrap different child views, so each
   * one reaches the inner views of its own placeholder.
   */
  @NonNull
  public final ShimmerPlaceholderBinding placeholder1;

  @NonNull
  public final ShimmerPlaceholderBinding placeholder2;

  @NonNull
  public final Space space;

  private LoadingListExperienceShimmerBinding(@NonNull LinearLayout root,
      @NonNull Guideline guideline, @NonNull ShimmerFrameLayout loadingShimmer,
      @NonNull ShimmerPlaceholderBinding placeholder1,
      @NonNull ShimmerPlaceholderBinding placeholder2, @NonNull Space space) {
    this.root = root;
    this.guideline = guideline;
    this.loadingShimmer = loadingShimmer;
    this.placeholder1 = placeholder1;
    this.placeholder2 = placeholder2;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingListExperienceShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attach is false here, so addView below is the only place where the root joins parent.
    View root = inflater.inflate(LayoutRes.loading_list_included_experience_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListExperienceShimmerBinding bind(@NonNull View rootView) {
    // Binds each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = IdRes.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = IdRes.loading_shimmer;
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      // The two placeholders need distinct IDs, since each lookup returns a single view for its
      // ID.
      id = IdRes.placeholder1;
      View placeholder1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder1 == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding placeholder1Binding = ShimmerPlaceholderBinding.bind(placeholder1);

      id = IdRes.placeholder2;
      View placeholder2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder2 == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding placeholder2Binding = ShimmerPlaceholderBinding.bind(placeholder2);

      // IdRes.space and IdRes.loading_shimmer are also used by LoadingItemBinding, but each lookup
      // is limited to this rootView, so the same ID in another tree does not interfere.
      id = IdRes.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LoadingListExperienceShimmerBinding((LinearLayout) rootView, guideline,
          loadingShimmer, placeholder1Binding, placeholder2Binding, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
