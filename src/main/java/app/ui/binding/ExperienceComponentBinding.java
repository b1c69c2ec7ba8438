/*
 * Binds one rv_experience_component item layout: a bullet image, an included label and a text view
 * inside a ConstraintLayout root. inflate creates the tree unattached and hands it to bind, which
 * looks up the three children in a fixed order and throws a NullPointerException naming the first
 * one that is missing. The resulting instance only exposes these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ExperienceComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bullet;

  /**
   * A TextView found by the id experience_component_included_label, not a nested binding.
   */
  @NonNull
  public final TextView includedLabel;

  @NonNull
  public final TextView text;

  private ExperienceComponentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bullet,
      @NonNull TextView includedLabel, @NonNull TextView text) {
    this.rootView = rootView;
    this.bullet = bullet;
    this.includedLabel = includedLabel;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperienceComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperienceComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true, the view is added by
    // hand, so a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.rv_experience_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceComponentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, getResourceName reports the view that
    // was not found. For example, a missing text view leaves id at experience_component_text.
    int id;
    missingId: {
      id = ResourceIds.experience_component_bullet;
      ImageView bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      id = ResourceIds.experience_component_included_label;
      TextView includedLabel = ViewBindings.findChildViewById(rootView, id);
      if (includedLabel == null) {
        break missingId;
      }

      id = ResourceIds.experience_component_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException only when no child is missing.
      return new ExperienceComponentBinding((ConstraintLayout) rootView, bullet, includedLabel,
          text);
    }
    // The missing-view error takes precedence because this line is reached before the cast above
    // ever runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
