/*
 * Binds a categories section, a ConstraintLayout with a title, subtitle and RecyclerView list, to
 * typed references. bind receives a root that already exists, resolves the three children by id in
 * the order list, subtitle, title, and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;

public final class ShopCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found and typed here only; bind sets no adapter or layout manager on it, so that is left to
   * whoever uses this binding.
   */
  @NonNull
  public final RecyclerView shopCategoriesList;

  @NonNull
  public final TextView shopCategoriesSubtitle;

  @NonNull
  public final TextView shopCategoriesTitle;

  private ShopCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView shopCategoriesList, @NonNull TextView shopCategoriesSubtitle,
      @NonNull TextView shopCategoriesTitle) {
    this.rootView = rootView;
    this.shopCategoriesList = shopCategoriesList;
    this.shopCategoriesSubtitle = shopCategoriesSubtitle;
    this.shopCategoriesTitle = shopCategoriesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCategoriesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With the list present but the subtitle absent, the block exits with id set to
    // shop_categories_subtitle, so the title is never searched.
    missingId: {
      id = IdRes.shop_categories_list;
      RecyclerView shopCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoriesList == null) {
        break missingId;
      }

      id = IdRes.shop_categories_subtitle;
      TextView shopCategoriesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoriesSubtitle == null) {
        break missingId;
      }

      id = IdRes.shop_categories_title;
      TextView shopCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoriesTitle == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout fails this cast with ClassCastException.
      return new ShopCategoriesBinding((ConstraintLayout) rootView, shopCategoriesList,
          shopCategoriesSubtitle, shopCategoriesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
