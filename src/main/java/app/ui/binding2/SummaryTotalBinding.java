/*
 * Binds the summary total layout: two divider views and a label and value text pair under a
 * constraint-layout root. inflate creates the tree and passes it to bind, which looks up the four
 * children in a fixed order. The first missing id is reported by resource name in a
 * NullPointerException; otherwise the views are stored in the holder.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.textview.MaterialTextView;

public final class SummaryTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView totalCostLabel;

  @NonNull
  public final MaterialTextView totalCostValue;

  private SummaryTotalBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerTop,
      @NonNull View divider, @NonNull MaterialTextView totalCostLabel,
      @NonNull MaterialTextView totalCostValue) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.divider = divider;
    this.totalCostLabel = totalCostLabel;
    this.totalCostValue = totalCostValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed only when attachToParent is true, for addView; otherwise it only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.view_summary_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryTotalBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The id divide2r is stored in the field dividerTop and is looked up first, so it is the one
      // reported if both dividers are missing.
      id = R.id.divide2r;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The id divider fills the field divider; both dividers are plain Views, so any view type
      // with these ids is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.total_cost_label;
      // Label and value are both typed MaterialTextView; a view of another type with these ids
      // makes the generic lookup throw ClassCastException.
      MaterialTextView totalCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalCostLabel == null) {
        break missingId;
      }

      id = R.id.total_cost_value;
      MaterialTextView totalCostValue = ViewBindings.findChildViewById(rootView, id);
      if (totalCostValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed.
      return new SummaryTotalBinding((ConstraintLayout) rootView, dividerTop, divider,
          totalCostLabel, totalCostValue);
    }
    // Reached only through a break, with id holding the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
