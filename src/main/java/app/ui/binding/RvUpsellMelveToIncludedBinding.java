/*
 * Binds the rv_upsell_extra_nights_included item layout, which holds an image, a price text and a
 * description text under a ConstraintLayout root. inflate builds the tree without attaching it and
 * passes it to bind. bind resolves the three children by their rv_upsell_extra_nights_included ids
 * in order and either returns a fully populated binding or throws for the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class RvUpsellMelveToIncludedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Found by the id rv_upsell_extra_nights_included_price; this binding only holds the view and
   * sets no text.
   */
  @NonNull
  public final TextView price;

  @NonNull
  public final TextView text;

  private RvUpsellMelveToIncludedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView price, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.price = price;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvUpsellMelveToIncludedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvUpsellMelveToIncludedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false keeps the parent's layout params. A caller
    // asking to attach must supply a non-null parent.
    View root = inflater.inflate(LayoutIds.rv_upsell_extra_nights_included, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvUpsellMelveToIncludedBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the failure path after the labeled block can name the view
    // whose lookup returned null.
    int id;
    missingId: {
      id = ResourceIds.rv_upsell_extra_nights_included_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.rv_upsell_extra_nights_included_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ResourceIds.rv_upsell_extra_nights_included_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast happens only after every child is found; a root of the wrong type then
      // throws ClassCastException instead of the missing-view error.
      return new RvUpsellMelveToIncludedBinding((ConstraintLayout) rootView, image, price,
          text);
    }
    // For example, if only the price view is absent, id is still
    // rv_upsell_extra_nights_included_price here, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
