/*
 * Binds a location row whose LinearLayout root holds an icon ImageView and a location TextView.
 * inflate creates the row, optionally attaches it, then calls bind. bind finds both children in
 * order and returns them together or throws naming the missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LocationItemBinding implements ViewBinding {
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView location;

  private LocationItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView location) {
    this.root = root;
    this.icon = icon;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the inflated root even when it is not attached; attaching
    // happens only through addView below.
    View root = inflater.inflate(LayoutRes.view_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationItemBinding bind(@NonNull View rootView) {
    // Binds each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = IdRes.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.location;
      // If icon is found but this lookup fails, id already holds IdRes.location, so the exception
      // names location rather than icon.
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new LocationItemBinding((LinearLayout) rootView, icon, location);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
