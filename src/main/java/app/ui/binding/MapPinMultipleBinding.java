/*
 * Inflates the layout in LayoutIds.map_pin_multiple_activities, or wraps an existing root, and
 * exposes its text and image children. It follows the same flow as the cluster icon binding:
 * inflate always inflates detached, optionally adds the root to the parent, then hands it to bind,
 * which throws on the first missing child.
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

public final class MapPinMultipleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amuText;

  @NonNull
  public final ImageView pinImage;

  private MapPinMultipleBinding(@NonNull FrameLayout rootView, @NonNull TextView amuText,
      @NonNull ImageView pinImage) {
    this.rootView = rootView;
    this.amuText = amuText;
    this.pinImage = pinImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPinMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root; no parent is involved, so the XML root's layout parameters
    // have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPinMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new view, so bind receives the
    // pin layout and not the parent. When attachToParent is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(LayoutIds.map_pin_multiple_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPinMultipleBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This id comes from the maps library's R class, so the layout must use that library's id
      // here and not one from ResourceIds.
      id = R.id.amu_text;
      TextView amuText = ViewBindings.findChildViewById(rootView, id);
      if (amuText == null) {
        break missingId;
      }

      id = ResourceIds.pin_image;
      ImageView pinImage = ViewBindings.findChildViewById(rootView, id);
      if (pinImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new MapPinMultipleBinding((FrameLayout) rootView, amuText, pinImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
