/*
 * Binds the wish-list product item layout: a product image and title, two corner icon buttons, a
 * buy button, an error tag with text, a disabled overlay view, a shimmer and an info container,
 * plus a nested price section. inflate creates the tree and hands it to bind, which looks up
 * eleven children in a fixed order. The product_info view is wrapped in its own
 * ProductPriceBinding before the holder is built. The first missing id is reported by resource
 * name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class WishListProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buyNowButton;

  @NonNull
  public final View disabledView;

  @NonNull
  public final MaterialCardView errorTag;

  @NonNull
  public final TextView errorTagText;

  @NonNull
  public final ImageButton heartCornerIconButton;

  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final ProductPriceBinding productInfo;

  @NonNull
  public final ShimmerFrameLayout productInfoShimmer;

  @NonNull
  public final MaterialTextView productTitle;

  @NonNull
  public final ImageButton removeCornerIconButton;

  @NonNull
  public final FrameLayout viewProductInfoContainer;

  private WishListProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buyNowButton, @NonNull View disabledView,
      @NonNull MaterialCardView errorTag, @NonNull TextView errorTagText,
      @NonNull ImageButton heartCornerIconButton, @NonNull ShapeableImageView productImage,
      @NonNull ProductPriceBinding productInfo, @NonNull ShimmerFrameLayout productInfoShimmer,
      @NonNull MaterialTextView productTitle, @NonNull ImageButton removeCornerIconButton,
      @NonNull FrameLayout viewProductInfoContainer) {
    this.rootView = rootView;
    this.buyNowButton = buyNowButton;
    this.disabledView = disabledView;
    this.errorTag = errorTag;
    this.errorTagText = errorTagText;
    this.heartCornerIconButton = heartCornerIconButton;
    this.productImage = productImage;
    this.productInfo = productInfo;
    this.productInfoShimmer = productInfoShimmer;
    this.productTitle = productTitle;
    this.removeCornerIconButton = removeCornerIconButton;
    this.viewProductInfoContainer = viewProductInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No parentless overload exists; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_wish_list_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListProductItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id and then looks it up, so the first null breaks out with that id. For
    // example, if error_tag_text is missing, buy_now_button, disabled_view and error_tag have
    // already been found, and only error_tag_text is reported.
    missingId: {
      id = R.id.buy_now_button;
      MaterialButton buyNowButton = ViewBindings.findChildViewById(rootView, id);
      if (buyNowButton == null) {
        break missingId;
      }

      id = R.id.disabled_view;
      // disabled_view is accepted as any View type, since it is looked up as a plain View.
      View disabledView = ViewBindings.findChildViewById(rootView, id);
      if (disabledView == null) {
        break missingId;
      }

      id = R.id.error_tag;
      // The error tag card and its text are separate lookups, each needing its own id in the
      // layout.
      MaterialCardView errorTag = ViewBindings.findChildViewById(rootView, id);
      if (errorTag == null) {
        break missingId;
      }

      id = R.id.error_tag_text;
      TextView errorTagText = ViewBindings.findChildViewById(rootView, id);
      if (errorTagText == null) {
        break missingId;
      }

      id = R.id.heart_corner_icon_button;
      // The heart and remove corner buttons are both ImageButtons found by distinct ids; neither
      // lookup depends on the other.
      ImageButton heartCornerIconButton = ViewBindings.findChildViewById(rootView, id);
      if (heartCornerIconButton == null) {
        break missingId;
      }

      id = R.id.product_image;
      ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_info;
      // product_info is found as a plain View so it can be passed to ProductPriceBinding.bind; the
      // holder keeps that nested binding, not the raw view.
      View productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so an error from it surfaces even if later
      // ids such as product_title are also missing.
      ProductPriceBinding binding_productInfo = ProductPriceBinding.bind(productInfo);

      id = R.id.product_info_shimmer;
      // The shimmer is looked up as a ShimmerFrameLayout from the Facebook Shimmer library, so a
      // view of another type with this id throws ClassCastException.
      ShimmerFrameLayout productInfoShimmer = ViewBindings.findChildViewById(rootView, id);
      if (productInfoShimmer == null) {
        break missingId;
      }

      id = R.id.product_title;
      MaterialTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.remove_corner_icon_button;
      ImageButton removeCornerIconButton = ViewBindings.findChildViewById(rootView, id);
      if (removeCornerIconButton == null) {
        break missingId;
      }

      id = R.id.view_product_info_container;
      // The info container is typed FrameLayout and is the last lookup, reached only when all ten
      // before it succeeded.
      FrameLayout viewProductInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewProductInfoContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup and the nested bind have succeeded.
      return new WishListProductItemBinding((ConstraintLayout) rootView, buyNowButton, disabledView,
          errorTag, errorTagText, heartCornerIconButton, productImage, binding_productInfo,
          productInfoShimmer, productTitle, removeCornerIconButton, viewProductInfoContainer);
    }
    // id holds the id of the lookup that returned null, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
