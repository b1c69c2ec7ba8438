/*
 * Holds typed references to the views of the bottom_sheet_source_box_info layout, so callers reach
 * them as fields instead of looking them up by id. Both inflate overloads end in bind, which
 * resolves each child id in a fixed order. It then either builds the holder in one constructor
 * call or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

public final class BottomSheetSourceBoxInfoBinding implements ViewBinding {
  /**
   * Same object as constraintLayout, because bind casts the one root view for both, so the two
   * fields never differ.
   */
  private final ConstraintLayout rootView;

  public final View background;

  public final TextView infoButton;

  public final TextView infoDescription;

  public final Guideline infoGuideline;

  public final ImageView infoImage;

  /**
   * Public alias of the root, which getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private BottomSheetSourceBoxInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView infoButton, @NonNull TextView infoDescription,
      @NonNull Guideline infoGuideline, @NonNull ImageView infoImage,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.background = background;
    this.infoButton = infoButton;
    this.infoDescription = infoDescription;
    this.infoGuideline = infoGuideline;
    this.infoImage = infoImage;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSourceBoxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSourceBoxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does the attaching, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.bottom_sheet_source_box_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSourceBoxInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.bottom_sheet_source_box_info_background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_source_box_info_button;
      TextView infoButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_source_box_info_description;
      TextView infoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoDescription == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_source_box_info_guideline;
      Guideline infoGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (infoGuideline == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_source_box_info_image;
      ImageView infoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast throws ClassCastException, and
      // that happens only after all five children were found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new BottomSheetSourceBoxInfoBinding((ConstraintLayout) rootView, background, infoButton,
          infoDescription, infoGuideline, infoImage, constraintLayout);
    }
    // Reached only by a break; getResourceName turns the id into package:type/entry text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
