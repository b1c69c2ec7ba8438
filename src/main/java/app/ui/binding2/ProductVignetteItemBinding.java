/*
 * Wraps a product card's inflated view tree in typed references to its favourite icon, image,
 * title and nested price block. inflate builds the tree and passes its root to bind, which finds
 * each required child by id in a fixed order and throws on the first one absent. Callers then
 * reach the widgets through the public final fields and the root through getRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class ProductVignetteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final ShapeableImageView productImage;

  /**
   * Holds a nested binding that ProductPriceBinding.bind builds from the view found under
   * product_info, so callers reach the price widgets through this object rather than through a raw
   * View.
   */
  @NonNull
  public final ProductPriceBinding productInfo;

  @NonNull
  public final MaterialTextView productTitle;

  private ProductVignetteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favouriteIcon, @NonNull ShapeableImageView productImage,
      @NonNull ProductPriceBinding productInfo, @NonNull MaterialTextView productTitle) {
    this.rootView = rootView;
    this.favouriteIcon = favouriteIcon;
    this.productImage = productImage;
    this.productInfo = productInfo;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductVignetteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // below by hand, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(LayoutRes.product_vignette_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductVignetteItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup leaves this block with id still naming the view just sought; with
    // favourite_icon present but product_image absent, the message names product_image and the
    // later ids are never searched.
    missingId: {
      id = IdRes.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = IdRes.product_image;
      ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = IdRes.product_info;
      View productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }
      ProductPriceBinding binding_productInfo = ProductPriceBinding.bind(productInfo);

      id = IdRes.product_title;
      MaterialTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new ProductVignetteItemBinding((ConstraintLayout) rootView, favouriteIcon, productImage,
          binding_productInfo, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
