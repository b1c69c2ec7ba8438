/*
 * Inflates, or wraps, a FrameLayout-rooted layout and exposes its text view and image view as
 * typed fields. Both inflate overloads end in bind, so the child lookups and the missing-view
 * error live in one place. The title's id comes from the maps utility library's R class, while the
 * image's id comes from the app's ResourceIds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.maps.android.R;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class MapClusterIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView clusterImage;

  private MapClusterIconBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull ImageView clusterImage) {
    this.rootView = rootView;
    this.title = title;
    this.clusterImage = clusterImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapClusterIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no parent to build its XML layout parameters
    // against, and the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapClusterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated view itself and not
    // the parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.map_cluster_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapClusterIconBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.amu_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.cluster_image;
      ImageView clusterImage = ViewBindings.findChildViewById(rootView, id);
      if (clusterImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new MapClusterIconBinding((FrameLayout) rootView, title, clusterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
