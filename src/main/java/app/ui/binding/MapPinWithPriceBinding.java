/*
 * Binds the map_pin_with_price layout: a FrameLayout root holding a TextView label and an
 * ImageView. Inflation and binding follow one path, inflate then bind. bind throws a
 * NullPointerException carrying the resource name of the first child it cannot find.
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

public final class MapPinWithPriceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView clusterImage;

  private MapPinWithPriceBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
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
  public static MapPinWithPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPinWithPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with the parent's layout params; attachment, if asked for, happens just
    // below.
    View root = inflater.inflate(LayoutIds.map_pin_with_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPinWithPriceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This id belongs to the com.google.maps.android R class, not the app's ResourceIds, so the
      // layout must use that library's id for the label.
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

      // All children were found; the root is cast to FrameLayout, which must match the layout's
      // root element.
      return new MapPinWithPriceBinding((FrameLayout) rootView, text, clusterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
