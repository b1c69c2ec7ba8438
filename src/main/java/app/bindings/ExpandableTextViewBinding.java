/*
 * Wraps the expandable text layout, whose ConstraintLayout root holds a description text and a
 * read-more button. inflate builds the layout detached, optionally adds it to a parent, and then
 * hands the new root to bind, which resolves both children and throws if either is missing.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class ExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root and stores that one reference under both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final MaterialButton readMoreLabel;

  private ExpandableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView descriptionView,
      @NonNull MaterialButton readMoreLabel) {
    this.rootView = rootView;
    this.container = container;
    this.descriptionView = descriptionView;
    this.readMoreLabel = readMoreLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextViewBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The root itself fills this field, so it needs no lookup; a root that is not a
      // ConstraintLayout fails here with a ClassCastException before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.product_description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ViewIds.read_more_label;
      MaterialButton readMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (readMoreLabel == null) {
        break missingId;
      }

      return new ExpandableTextViewBinding((ConstraintLayout) rootView, container, descriptionView,
          readMoreLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters, so the root is added by
    // hand below and only when attachToParent is set.
    View root = inflater.inflate(Layouts.expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
