/*
 * View binding over a ConstraintLayout root. bind finds seven required views in a fixed order:
 * primary label, persons icon, persons text, divider, secondary label, label icon and label text.
 * It throws, naming the first view that is absent. The ids come from the app's R class, and the
 * public final fields are set once, in bind.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.norvino.beneficiary.R;

/**
 * Binding for the double label header: a primary label (persons icon and text) and a secondary
 * label (icon and text), separated by a divider.
 */
public final class ExperienceLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout labelPrimary;

  @NonNull
  public final ImageView personsIcon;

  @NonNull
  public final MaterialTextView personsText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout labelSecondary;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final MaterialTextView labelText;

  /**
   * Private, so bind is the only way to get an instance and every field is non-null.
   */
  private ExperienceLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout labelPrimary, @NonNull ImageView personsIcon,
      @NonNull MaterialTextView personsText, @NonNull View divider,
      @NonNull LinearLayout labelSecondary, @NonNull ImageView labelIcon,
      @NonNull MaterialTextView labelText) {
    this.rootView = rootView;
    this.labelPrimary = labelPrimary;
    this.personsIcon = personsIcon;
    this.personsText = personsText;
    this.divider = divider;
    this.labelSecondary = labelSecondary;
    this.labelIcon = labelIcon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The children are searched below rootView, not in rootView itself. The root must be a
   * ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ExperienceLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.label_primary;
      LinearLayout labelPrimary = ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = R.id.persons_icon;
      ImageView personsIcon = ViewBindings.findChildViewById(rootView, id);
      if (personsIcon == null) {
        break missingId;
      }

      id = R.id.persons_text;
      MaterialTextView personsText = ViewBindings.findChildViewById(rootView, id);
      if (personsText == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so any view with this id passes.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label_secondary;
      LinearLayout labelSecondary = ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      id = R.id.label_icon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.label_text;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ExperienceLabelBinding((ConstraintLayout) rootView, labelPrimary, personsIcon,
          personsText, divider, labelSecondary, labelIcon, labelText);
    }
    // Reached only through a break; the resource name makes the failure readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without label_text passes the six earlier lookups and fails here with
    // a message ending in id/label_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
