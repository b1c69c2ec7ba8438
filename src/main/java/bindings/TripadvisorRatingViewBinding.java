/*
 * Gives typed access to the rating layout: a badge image and a text view under a ConstraintLayout
 * root. inflate creates the layout detached from any parent, attaches it only on request, and
 * passes the layout's own root to bind. bind looks the two views up in order and fails on the
 * first one that is missing, naming its resource.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.norvino.beneficiary.R;

import app.resources2.Layouts;
import app.resources2.ViewIds;

/**
 * Binding for the Tripadvisor rating view: the rating badge image and the rating text.
 */
public final class TripadvisorRatingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ratingBadge;

  @NonNull
  public final MaterialTextView ratingText;

  private TripadvisorRatingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ratingBadge, @NonNull MaterialTextView ratingText) {
    this.rootView = rootView;
    this.ratingBadge = ratingBadge;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripadvisorRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; it is added to the parent only when
    // requested.
    View root = inflater.inflate(Layouts.tripadvisor_rating_view, parent, false);
    // attachToParent is honoured only after inflation, so the root handed to bind is the same view
    // whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripadvisorRatingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so the exception below names the view that was not found; a
    // missing rating_badge means rating_text is never searched for.
    missingId: {
      id = R.id.rating_badge;
      ImageView ratingBadge = ViewBindings.findChildViewById(rootView, id);
      if (ratingBadge == null) {
        break missingId;
      }

      id = ViewIds.rating_text;
      MaterialTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and it throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new TripadvisorRatingViewBinding((ConstraintLayout) rootView, ratingBadge,
          ratingText);
    }
    // Reached only through a break; the resource name makes the failure readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
