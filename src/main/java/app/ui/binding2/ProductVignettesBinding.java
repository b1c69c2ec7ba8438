/*
 * Wraps an already-inflated ConstraintLayout for a product vignettes section: a RecyclerView of
 * products, a see-more button, an icon, a subtitle and a title. bind looks up each child by id. It
 * returns a binding holding all five, or throws a NullPointerException naming the first id not
 * found. The constructor is private, so instances come only from bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for a product vignettes section with an icon, title, subtitle and see-more button.
 */
public final class ProductVignettesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under the products_vignettes id. Several fields here have names that differ from their
   * ids, so when changing the layout, search by id rather than by field name.
   */
  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final MaterialButton seeMoreButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private ProductVignettesBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView productsList, @NonNull MaterialButton seeMoreButton,
      @NonNull ImageView icon, @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.root = root;
    this.productsList = productsList;
    this.seeMoreButton = seeMoreButton;
    this.icon = icon;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductVignettesBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in this order: products_vignettes, see_more, vignettes_icon, vignettes_subtitle,
    // vignettes_title. This order decides which id the message names when several are missing; for
    // example, missing see_more and vignettes_title reports see_more.
    missingId: {
      id = IdRes.products_vignettes;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = IdRes.see_more;
      MaterialButton seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = IdRes.vignettes_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.vignettes_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = IdRes.vignettes_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The subtitle and title are typed as plain TextView, so any TextView subclass in the layout
      // binds. The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ProductVignettesBinding((ConstraintLayout) rootView, productsList, seeMoreButton,
          icon, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
