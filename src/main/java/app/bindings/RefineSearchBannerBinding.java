/*
 * Binds a refine-search banner whose MaterialCardView root holds an action button, a close icon, a
 * title and a description. inflate creates the banner detached, optionally adds it to parent and
 * then binds the new root. bind resolves the four children by id and throws naming the first
 * missing one; the card itself needs no lookup.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class RefineSearchBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * The same object as rootView; bind stores the cast root in both fields.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final MaterialTextView descriptionView;

  @NonNull
  public final MaterialTextView titleView;

  private RefineSearchBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialCardView cardView,
      @NonNull ImageView closeIcon, @NonNull MaterialTextView descriptionView,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.closeIcon = closeIcon;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefineSearchBannerBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.action;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast sits between the first and second lookups: if the root is not a MaterialCardView,
      // a missing action view is still reported first, but a ClassCastException comes before any
      // later missing view is reported.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ViewIds.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.description;
      MaterialTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ViewIds.title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casts rootView a second time for the root field, though card already holds the same
      // reference.
      return new RefineSearchBannerBinding((MaterialCardView) rootView, actionButton, card,
          closeIcon, descriptionView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RefineSearchBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the banner is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(Layouts.refine_search_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
