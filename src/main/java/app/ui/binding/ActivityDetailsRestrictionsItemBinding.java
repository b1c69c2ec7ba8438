/*
 * Binds one row layout: a LinearLayout root with a bullet ImageView and a TextView. The
 * three-argument inflate is the only inflate form; it takes the parent for layout params and feeds
 * the inflated row to bind. bind looks up both children and constructs the binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ActivityDetailsRestrictionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bullet;

  @NonNull
  public final TextView text;

  private ActivityDetailsRestrictionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bullet, @NonNull TextView text) {
    this.rootView = rootView;
    this.bullet = bullet;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsRestrictionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing attachToParent true adds the row at once and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_activity_details_restrictions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsRestrictionsItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if the bullet is found but the text is not, id holds the text's id when the break
    // lands, so the message names that resource.
    missingId: {
      id = ResourceIds.activity_activity_details_restrictions_item_bullet;
      ImageView bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      id = ResourceIds.activity_activity_details_restrictions_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivityDetailsRestrictionsItemBinding((LinearLayout) rootView, bullet, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
