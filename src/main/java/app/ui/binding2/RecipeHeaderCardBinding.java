/*
 * Binds the view_recipe_header_card layout: a FrameLayout root with a ShapeableImageView header
 * image and MaterialTextView title and subtitle. inflate builds the card and delegates to bind.
 * bind requires all three children and otherwise throws a NullPointerException naming the first
 * absent id by resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class RecipeHeaderCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView headerImage;

  @NonNull
  public final MaterialTextView subTitle;

  @NonNull
  public final MaterialTextView title;

  private RecipeHeaderCardBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView headerImage, @NonNull MaterialTextView subTitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeHeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false keeps the returned view as the card
    // root while still using the parent's layout parameters.
    View root = inflater.inflate(LayoutRes.view_recipe_header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeHeaderCardBinding bind(@NonNull View rootView) {
    int id;
    // The search order is image, subtitle, title; if only the title is absent, both earlier
    // lookups succeed and id ends as recipe_header_title.
    missingId: {
      id = IdRes.recipe_header_image;
      ShapeableImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = IdRes.recipe_header_sub_title;
      MaterialTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = IdRes.recipe_header_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout happens last, so a wrong root type shows up as ClassCastException
      // only once every child has been found.
      return new RecipeHeaderCardBinding((FrameLayout) rootView, headerImage, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
