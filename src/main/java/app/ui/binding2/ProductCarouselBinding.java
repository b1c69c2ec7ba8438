/*
 * Wraps an already-inflated ConstraintLayout holding five views: a RecyclerView list, an icon, a
 * CircleIndicator3 page indicator, a see-all button and a title. bind looks up all five children
 * by id. It returns a binding holding all of them, or throws a NullPointerException naming the
 * first id it could not find. The private constructor only stores what bind found.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import me.relex.circleindicator.CircleIndicator3;

/**
 * View binding for a carousel with an icon, a page indicator, a see-all button and a title.
 */
public final class ProductCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView carouselList;

  @NonNull
  public final ImageView icon;

  /**
   * The view under the indicator id must be a CircleIndicator3. The generic lookup's result is
   * assigned to that type, so any other type fails with ClassCastException.
   */
  @NonNull
  public final CircleIndicator3 indicator;

  /**
   * Found under the see_all id, so the field name and the id differ.
   */
  @NonNull
  public final MaterialButton seeAllButton;

  @NonNull
  public final MaterialTextView titleView;

  private ProductCarouselBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView carouselList, @NonNull ImageView icon,
      @NonNull CircleIndicator3 indicator, @NonNull MaterialButton seeAllButton,
      @NonNull MaterialTextView titleView) {
    this.root = root;
    this.carouselList = carouselList;
    this.icon = icon;
    this.indicator = indicator;
    this.seeAllButton = seeAllButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductCarouselBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in this order: carousel_list, icon, indicator, see_all, title. If several are
    // missing, only the earliest is reported; for example, a missing icon and title gives a
    // message naming icon.
    missingId: {
      id = IdRes.carousel_list;
      RecyclerView carouselList = ViewBindings.findChildViewById(rootView, id);
      if (carouselList == null) {
        break missingId;
      }

      id = IdRes.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = IdRes.see_all;
      MaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = IdRes.title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ProductCarouselBinding((ConstraintLayout) rootView, carouselList, icon, indicator,
          seeAllButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
