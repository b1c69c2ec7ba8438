/*
 * Binds the category item layout. inflate builds the view hierarchy from the layout resource and
 * passes its root to bind. bind finds the image and label children by id and wraps them together
 * with the LinearLayout root. bind never returns a partial binding: a missing child stops it with
 * a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * ViewBinding class for the R.layout.hub_page_column_category_item XML layout.
 */
public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ShapeableImageView categoryImage;

  @NonNull
  public final TextView categoryLabel;

  private CategoryItemBinding(@NonNull LinearLayout root,
      @NonNull ShapeableImageView categoryImage, @NonNull TextView categoryLabel) {
    this.root = root;
    this.categoryImage = categoryImage;
    this.categoryLabel = categoryLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // If category_image is missing, the label lookup never runs and the message names
    // category_image. getResourceName turns the int into a readable resource name for the message.
    missingId: {
      id = IdRes.category_image;
      ShapeableImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = IdRes.category_label;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      return new CategoryItemBinding((LinearLayout) rootView, categoryImage, categoryLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

@NonNull
public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with false lets the inflater use parent to build the root's layout params
  // without attaching the root. Attaching is then done by addView, and only when asked. With
  // attachToParent true, parent must be non-null or addView throws NullPointerException.
  View root = inflater.inflate(LayoutRes.hub_page_column_category_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
