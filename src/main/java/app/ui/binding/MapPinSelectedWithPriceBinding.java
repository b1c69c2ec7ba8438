/*
 * Gives typed handles to the label TextView and the ImageView inside a FrameLayout root, for the
 * layout referenced by map_pin_selected_with_price. Either inflate overload leads to bind, and
 * bind can also be called on a view inflated elsewhere. Both children are required: the label is
 * looked up by the com.google.maps.android R id and the image by the app's cluster_image id.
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

public final class MapPinSelectedWithPriceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView clusterImage;

  private MapPinSelectedWithPriceBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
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
  public static MapPinSelectedWithPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPinSelectedWithPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the view to parent after inflation, which requires parent to be
    // non-null.
    View root = inflater.inflate(LayoutIds.map_pin_selected_with_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPinSelectedWithPriceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The label is checked first, so if both children are absent the exception names the label's
    // id, not the image's.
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

      return new MapPinSelectedWithPriceBinding((FrameLayout) rootView, text, clusterImage);
    }
    // id still holds the value from the failed lookup when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
