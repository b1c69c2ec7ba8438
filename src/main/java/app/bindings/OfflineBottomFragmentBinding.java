/*
 * Binds the offline notice layout, whose FrameLayout root wraps a ConstraintLayout container with
 * a left image, a title, a text and a dismiss image. Both inflate overloads end in the
 * three-argument one, which inflates the layout detached, optionally adds it to a parent, then
 * binds the new root. bind resolves the five children in order and throws with the name of the
 * first missing id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class OfflineBottomFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as ImageView under offline_container_dismiss; nothing here attaches a click listener to
   * it.
   */
  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  private OfflineBottomFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView dismissButton,
      @NonNull ImageView leftImage, @NonNull TextView textView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.container = container;
    this.dismissButton = dismissButton;
    this.leftImage = leftImage;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineBottomFragmentBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // The order is container, dismiss, left image, text, title, so the earliest missing id in that
    // order is the one reported.
    missingId: {
      id = ViewIds.offline_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.offline_container_dismiss;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = ViewIds.offline_container_left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds.offline_container_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.offline_container_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a FrameLayout surfaces as a
      // ClassCastException only once every child has been found.
      return new OfflineBottomFragmentBinding((FrameLayout) rootView, container, dismissButton,
          leftImage, textView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OfflineBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the result gets no parent layout parameters and must be placed
    // in a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout parameters; addView runs only
    // when attachToParent is true.
    View root = inflater.inflate(Layouts.offline_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
