/*
 * Binds a FrameLayout-rooted view with a text label and an image, reached through the inflate
 * overloads or through bind on an existing view. The text view's id comes from the
 * com.google.maps.android R class while the image id comes from the app's ResourceIds, so the
 * layout must declare that library's id for the label. bind fetches both children and either
 * constructs the binding or throws with the resource name of the missing one.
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

public final class MapPinPlusSelectedWithPriceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView clusterImage;

  private MapPinPlusSelectedWithPriceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView text, @NonNull ImageView clusterImage) {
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
  public static MapPinPlusSelectedWithPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPinPlusSelectedWithPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload reaches here with a null parent and false, giving an unattached
    // view.
    View root = inflater.inflate(LayoutIds.map_pin_plus_selected_with_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPinPlusSelectedWithPriceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // The root cast assumes a FrameLayout; any other root type throws ClassCastException.
      return new MapPinPlusSelectedWithPriceBinding((FrameLayout) rootView, text, clusterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
