/*
 * Binds the included-experiences layout: a ConstraintLayout root with a nested experience-label
 * binding, a heading text view and a RecyclerView. inflate creates the tree without attaching,
 * optionally adds it to parent, then passes it to bind. bind finds the three children in order,
 * wraps the first in ExperienceLabelBinding, and returns all three together or throws naming the
 * first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.bindings.ExperienceLabelBinding;
import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class IncludeExperiencesBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final ExperienceLabelBinding doubleLabel;

  @NonNull
  public final MaterialTextView whatsIncluded;

  @NonNull
  public final RecyclerView summaryExperiences;

  private IncludeExperiencesBinding(@NonNull ConstraintLayout root,
      @NonNull ExperienceLabelBinding doubleLabel, @NonNull MaterialTextView whatsIncluded,
      @NonNull RecyclerView summaryExperiences) {
    this.root = root;
    this.doubleLabel = doubleLabel;
    this.whatsIncluded = whatsIncluded;
    this.summaryExperiences = summaryExperiences;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IncludeExperiencesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets inflation compute layout params from parent, and
    // the view is added at most once, through addView below.
    View root = inflater.inflate(LayoutRes.view_include_experiences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeExperiencesBinding bind(@NonNull View rootView) {
    // Binds each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = IdRes.include_experiences_double_label;
      View doubleLabel = ViewBindings.findChildViewById(rootView, id);
      if (doubleLabel == null) {
        break missingId;
      }
      // This nested binding is created before the remaining lookups, so it is built even when a
      // later child turns out to be missing and bind then throws.
      ExperienceLabelBinding doubleLabelBinding = ExperienceLabelBinding.bind(doubleLabel);

      // The field whatsIncluded is found under IdRes.label_whats_included, so the field name and
      // the ID differ here.
      id = IdRes.label_whats_included;
      MaterialTextView whatsIncluded = ViewBindings.findChildViewById(rootView, id);
      if (whatsIncluded == null) {
        break missingId;
      }

      id = IdRes.summary_experiences;
      RecyclerView summaryExperiences = ViewBindings.findChildViewById(rootView, id);
      if (summaryExperiences == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new IncludeExperiencesBinding((ConstraintLayout) rootView, doubleLabelBinding, whatsIncluded,
          summaryExperiences);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
