/*
 * Wraps the carousel item layout, whose root is a ConstraintLayout, and exposes one nested binding
 * for its product-vignette child. inflate creates the view tree and hands it to bind. bind finds
 * the child, wraps it in ProductVignetteItemBinding and builds the instance. bind can also be
 * called directly on a view inflated elsewhere.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CarouselItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final ProductVignetteItemBinding productsVignettes;

  private CarouselItemBinding(@NonNull ConstraintLayout root,
      @NonNull ProductVignetteItemBinding productsVignettes) {
    this.root = root;
    this.productsVignettes = productsVignettes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params from parent,
    // while the attach itself happens below only when attachToParent is true.
    View root = inflater.inflate(LayoutRes.carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemBinding bind(@NonNull View rootView) {
    // Binds each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = IdRes.products_vignettes;
      View productsVignettes = ViewBindings.findChildViewById(rootView, id);
      if (productsVignettes == null) {
        break missingId;
      }
      ProductVignetteItemBinding productsVignettesBinding = ProductVignetteItemBinding.bind(productsVignettes);

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CarouselItemBinding((ConstraintLayout) rootView, productsVignettesBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
