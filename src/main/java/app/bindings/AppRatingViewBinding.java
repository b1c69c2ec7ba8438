/*
 * Holds typed references to the views of the app rating layout: a ConstraintLayout root with an
 * icon and three text views. inflate creates the layout and hands its root to bind. bind finds
 * each required child by id and either builds the binding or throws, naming the first view it
 * could not find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

import com.google.android.material.textview.MaterialTextView;

public final class AppRatingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView rating;

  @NonNull
  public final MaterialTextView ratingText;

  @NonNull
  public final MaterialTextView reviews;

  private AppRatingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView icon, @NonNull MaterialTextView rating,
      @NonNull MaterialTextView ratingText, @NonNull MaterialTextView reviews) {
    this.rootView = rootView;
    this.layout = layout;
    this.icon = icon;
    this.rating = rating;
    this.ratingText = ratingText;
    this.reviews = reviews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters. Attaching
    // happens on the next line, so when it is requested the view is already in parent before bind
    // runs. parent is required here because there is no overload without one.
    View root = inflater.inflate(Layouts.app_rating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRatingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it happens
      // before any child lookup.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        // Leaves the labeled block with id still set to ViewIds.icon, which the code after the
        // block turns into the exception message.
        break missingId;
      }

      id = ViewIds.rating;
      MaterialTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ViewIds.rating_text;
      MaterialTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ViewIds.reviews;
      MaterialTextView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      return new AppRatingViewBinding((ConstraintLayout) rootView, layout, icon, rating, ratingText,
          reviews);
    }
    // Example: if icon and rating are found but ratingText is not, id is ViewIds.rating_text here,
    // and getResourceName yields its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
