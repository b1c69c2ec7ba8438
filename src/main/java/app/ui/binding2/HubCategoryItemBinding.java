/*
 * Binds a ConstraintLayout-rooted layout with an image, a card and two text views into one object
 * of final fields. bind looks each child up by id in a fixed order: image, card, subtitle, then
 * title. The first child that is missing ends the lookups and is reported by resource name.
 * inflate creates the hierarchy and then relies on bind in the same way.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HubCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView categoryImage;

  @NonNull
  public final CardView overlayBox;

  @NonNull
  public final MaterialTextView overlaySubtitle;

  @NonNull
  public final MaterialTextView overlayTitle;

  private HubCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView categoryImage, @NonNull CardView overlayBox,
      @NonNull MaterialTextView overlaySubtitle, @NonNull MaterialTextView overlayTitle) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.overlayBox = overlayBox;
    this.overlaySubtitle = overlaySubtitle;
    this.overlayTitle = overlayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HubCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching while parent still shapes the layout parameters;
    // attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes.hub_page_row_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HubCategoryItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that was not found. If
    // both the card and the title are absent, only the card is named, because the title is never
    // searched.
    missingId: {
      id = IdRes.category_image;
      ShapeableImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = IdRes.overlay_box;
      CardView overlayBox = ViewBindings.findChildViewById(rootView, id);
      if (overlayBox == null) {
        break missingId;
      }

      id = IdRes.overlay_subtitle;
      MaterialTextView overlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (overlaySubtitle == null) {
        break missingId;
      }

      id = IdRes.overlay_title;
      MaterialTextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      // This is the only check on the root's type, and it runs after all four children are found;
      // a root that is not a ConstraintLayout then throws ClassCastException.
      return new HubCategoryItemBinding((ConstraintLayout) rootView, categoryImage, overlayBox,
          overlaySubtitle, overlayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
