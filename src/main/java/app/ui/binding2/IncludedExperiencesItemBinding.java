/*
 * Gives typed access to a ConstraintLayout-rooted item layout made of a product image and title, a
 * location icon and a location description. inflate produces the hierarchy and hands it to bind.
 * bind resolves the four children in a fixed order and either returns a binding holding all of
 * them or throws a NullPointerException naming the first one it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedExperiencesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView locationDescription;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final MaterialTextView productTitle;

  private IncludedExperiencesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView locationDescription, @NonNull ImageView locationIcon,
      @NonNull ShapeableImageView productImage, @NonNull MaterialTextView productTitle) {
    this.rootView = rootView;
    this.locationDescription = locationDescription;
    this.locationIcon = locationIcon;
    this.productImage = productImage;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedExperiencesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout parameters and does not attach; addView
    // below does that, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.item_included_experiences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedExperiencesItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Example: if only the product image is absent, the description and icon are found and id is
    // set to the image id. The break then skips the title lookup, and the message names the image.
    missingId: {
      id = IdRes.location_description;
      MaterialTextView locationDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationDescription == null) {
        break missingId;
      }

      id = IdRes.location_icon;
      // Typed as plain ImageView, so any ImageView subclass under this id is accepted; a view that
      // is not an ImageView gives ClassCastException rather than the missing-view error.
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = IdRes.product_image;
      ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = IdRes.product_title;
      MaterialTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has succeeded, so a root of the wrong
      // type is reported only when all four children exist.
      return new IncludedExperiencesItemBinding((ConstraintLayout) rootView, locationDescription,
          locationIcon, productImage, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
