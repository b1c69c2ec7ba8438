/*
 * Gives typed access to a two-sided filter panel: for each of a left and a right filter it holds
 * the filter's container, icon, label and count text, plus a shared divider and a center
 * guideline. There is no inflate method, so callers pass an existing view to bind. bind looks up
 * all ten children in turn and builds the binding only when every one is found; the root must also
 * be a ConstraintLayout, or the final cast throws.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class FilterPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leftCountView;

  @NonNull
  public final TextView rightCountView;

  /**
   * Typed as a plain View, so any view class may carry the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * Looked up like any other child, so the layout must keep a Guideline under guide_center or the
   * cast inside the lookup fails.
   */
  @NonNull
  public final Guideline centerGuide;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final ConstraintLayout leftFilter;

  @NonNull
  public final ConstraintLayout rightFilter;

  private FilterPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView leftCountView,
      @NonNull TextView rightCountView, @NonNull View divider, @NonNull Guideline centerGuide,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView leftLabel,
      @NonNull TextView rightLabel, @NonNull ConstraintLayout leftFilter,
      @NonNull ConstraintLayout rightFilter) {
    this.rootView = rootView;
    this.leftCountView = leftCountView;
    this.rightCountView = rightCountView;
    this.divider = divider;
    this.centerGuide = centerGuide;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.leftFilter = leftFilter;
    this.rightFilter = rightFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // Ten lookups run in field order and the first miss ends the search, so with both count views
    // absent only count_left_filter is reported.
    missingId: {
      id = ViewIds.count_left_filter;
      TextView leftCountView = ViewBindings.findChildViewById(rootView, id);
      if (leftCountView == null) {
        break missingId;
      }

      id = ViewIds.count_right_filter;
      TextView rightCountView = ViewBindings.findChildViewById(rootView, id);
      if (rightCountView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.guide_center;
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = ViewIds.icon_left_filter;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.icon_right_filter;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.label_left_filter;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = ViewIds.label_right_filter;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = ViewIds.left_filter;
      ConstraintLayout leftFilter = ViewBindings.findChildViewById(rootView, id);
      if (leftFilter == null) {
        break missingId;
      }

      id = ViewIds.right_filter;
      ConstraintLayout rightFilter = ViewBindings.findChildViewById(rootView, id);
      if (rightFilter == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a missing child is reported
      // before a wrong root type would be noticed.
      return new FilterPanelBinding((ConstraintLayout) rootView, leftCountView, rightCountView,
          divider, centerGuide, leftIcon, rightIcon, leftLabel, rightLabel, leftFilter, rightFilter);
    }
    // Converts the id of the failed lookup into its full resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
