/*
 * Binds an existing price block: a ConstraintLayout root with discount, discount tag and price
 * text views plus a RatingView. There is no inflate method, so callers obtain the view elsewhere
 * and pass it to bind. bind requires all four children and throws a NullPointerException naming
 * the first one absent.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.norvino.beneficiary.core.ui.components.rating.RatingView;

import app.di4.IdRes;

public final class ProductPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView discount;

  @NonNull
  public final MaterialTextView discountTag;

  @NonNull
  public final MaterialTextView price;

  @NonNull
  public final RatingView rating;

  private ProductPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView discount, @NonNull MaterialTextView discountTag,
      @NonNull MaterialTextView price, @NonNull RatingView rating) {
    this.rootView = rootView;
    this.discount = discount;
    this.discountTag = discountTag;
    this.price = price;
    this.rating = rating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPriceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go discount, discount tag, price, rating; a view lacking only the rating passes the
    // first three checks and reports product_rating.
    missingId: {
      id = IdRes.product_discount;
      MaterialTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = IdRes.product_discount_tag;
      MaterialTextView discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      id = IdRes.product_price;
      MaterialTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = IdRes.product_rating;
      RatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type fails this cast only after
      // all four children have been found.
      return new ProductPriceBinding((ConstraintLayout) rootView, discount, discountTag, price,
          rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
