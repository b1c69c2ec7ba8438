/*
 * Binds a recipe header card, held in a FrameLayout root, to typed references for its image, title
 * and subtitle. inflate creates the views from the layout and delegates to bind, which resolves
 * the three required children by id and throws if any is absent, so a returned binding always has
 * all three set.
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

public final class RecipeHeaderCardSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView recipeHeaderImage;

  @NonNull
  public final MaterialTextView recipeHeaderSubTitle;

  @NonNull
  public final MaterialTextView recipeHeaderTitle;

  private RecipeHeaderCardSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView recipeHeaderImage,
      @NonNull MaterialTextView recipeHeaderSubTitle, @NonNull MaterialTextView recipeHeaderTitle) {
    this.rootView = rootView;
    this.recipeHeaderImage = recipeHeaderImage;
    this.recipeHeaderSubTitle = recipeHeaderSubTitle;
    this.recipeHeaderTitle = recipeHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeHeaderCardSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred here: the parent only shapes the root's layout params, and addView
    // below joins it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.view_recipe_header_card_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeHeaderCardSummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run image, subtitle, title; the first null one exits with id unchanged, so if both
    // subtitle and title are absent, only recipe_header_sub_title is reported.
    missingId: {
      id = IdRes.recipe_header_image;
      ShapeableImageView recipeHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (recipeHeaderImage == null) {
        break missingId;
      }

      id = IdRes.recipe_header_sub_title;
      MaterialTextView recipeHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipeHeaderSubTitle == null) {
        break missingId;
      }

      id = IdRes.recipe_header_title;
      MaterialTextView recipeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipeHeaderTitle == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when bind is given a root that is not a FrameLayout.
      return new RecipeHeaderCardSummaryBinding((FrameLayout) rootView, recipeHeaderImage,
          recipeHeaderSubTitle, recipeHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
