/*
 * Provides typed access to four children of a ConstraintLayout-rooted view: a button and three
 * text views for title, intro and details. There is no inflate method, so callers pass an existing
 * view to bind. bind checks the children in the order button, details, intro, title, so when
 * several are absent only the first in that order is reported.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.ResourceIds;

public final class ActivityDetailsSupplementalChargesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView title;

  private ActivityDetailsSupplementalChargesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull TextView details, @NonNull TextView intro,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.details = details;
    this.intro = intro;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsSupplementalChargesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each id assignment comes before its lookup, keeping id in step with the view being searched
    // for when a break leaves the block.
    missingId: {
      id = ResourceIds.activity_details_supplemental_charges_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.activity_details_supplemental_charges_details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ResourceIds.activity_details_supplemental_charges_intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = ResourceIds.activity_details_supplemental_charges_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast assumes a ConstraintLayout.
      return new ActivityDetailsSupplementalChargesBinding((ConstraintLayout) rootView, button,
          details, intro, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
