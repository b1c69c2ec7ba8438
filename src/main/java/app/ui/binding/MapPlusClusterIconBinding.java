/*
 * Wraps a FrameLayout root containing a label TextView and an ImageView, for the
 * map_plus_cluster_icon layout. The inflate overloads produce the root and hand it to bind, which
 * resolves the label before the image and stops at the first absent one. Its fields are final and
 * set at construction, so a binding keeps pointing at the views it was built from.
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

public final class MapPlusClusterIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView clusterImage;

  private MapPlusClusterIconBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
      @NonNull ImageView clusterImage) {
    this.rootView = rootView;
    this.text = text;
    this.clusterImage = clusterImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPlusClusterIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPlusClusterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.map_plus_cluster_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPlusClusterIconBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The label's id comes from the com.google.maps.android R class; the image id in the next
      // step comes from the app's own ResourceIds.
      id = R.id.amu_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.cluster_image;
      ImageView clusterImage = ViewBindings.findChildViewById(rootView, id);
      if (clusterImage == null) {
        break missingId;
      }

      return new MapPlusClusterIconBinding((FrameLayout) rootView, text, clusterImage);
    }
    // Example: when the label is present but the image is not, id equals ResourceIds.cluster_image
    // here and the message shows that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
