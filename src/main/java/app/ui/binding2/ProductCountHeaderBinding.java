/*
 * Binds a header layout with a product-count text and an included ribbon layout. inflate builds
 * the layout from its resource and passes the root to bind. bind finds product_count directly,
 * passes the view found under ribbon to RibbonBannerBinding.bind, and stores the returned binding.
 * A missing child stops binding with a NullPointerException naming its resource id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;
import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding class for the R.layout.view_simple_textview_header XML layout.
 */
public final class ProductCountHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialTextView productCount;

  /**
   * A nested binding, so callers reach the ribbon's children through it instead of through a raw
   * view.
   */
  @NonNull
  public final RibbonBannerBinding ribbon;

  private ProductCountHeaderBinding(@NonNull LinearLayout root,
      @NonNull MaterialTextView productCount, @NonNull RibbonBannerBinding ribbon) {
    this.root = root;
    this.productCount = productCount;
    this.ribbon = ribbon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductCountHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = IdRes.product_count;
      MaterialTextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = IdRes.ribbon;
      View ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }
      // Runs only after the ribbon view was found. Anything it throws propagates unchanged out of
      // this bind.
      RibbonBannerBinding ribbonBinding = RibbonBannerBinding.bind(ribbon);

      return new ProductCountHeaderBinding((LinearLayout) rootView, productCount, ribbonBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

@NonNull
public static ProductCountHeaderBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent supplies layout params only. With attachToParent true and a null parent, addView throws
  // NullPointerException.
  View root = inflater.inflate(LayoutRes.view_simple_textview_header, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
