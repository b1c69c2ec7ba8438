/*
 * Holds typed references to the six views of the empty-state layout, which is inflated straight
 * into a caller's parent instead of under a root of its own. inflate adds the layout's views to
 * that parent and then calls bind on the parent, so the parent becomes rootView and every field is
 * looked up beneath it. bind returns only once all six views are found; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class EmptyStateBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent the layout was inflated into, not a
   * view of the layout itself, and getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton emptyStateAction;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final SwipeRefreshLayout emptyStateRefresher;

  @NonNull
  public final TextView emptyStateTitle;

  private EmptyStateBinding(@NonNull View rootView, @NonNull MaterialButton emptyStateAction,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView emptyStateIcon,
      @NonNull TextView emptyStateMessage, @NonNull SwipeRefreshLayout emptyStateRefresher,
      @NonNull TextView emptyStateTitle) {
    this.rootView = rootView;
    this.emptyStateAction = emptyStateAction;
    this.contentLayout = contentLayout;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateRefresher = emptyStateRefresher;
    this.emptyStateTitle = emptyStateTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order, so when several views are absent only the first is reported:
    // with both empty_state_content and empty_state_title missing, the message names
    // empty_state_content.
    missingId: {
      id = ViewIds.empty_state_action;
      MaterialButton emptyStateAction = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateAction == null) {
        break missingId;
      }

      id = ViewIds.empty_state_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = ViewIds.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = ViewIds.empty_state_refresher;
      SwipeRefreshLayout emptyStateRefresher = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateRefresher == null) {
        break missingId;
      }

      id = ViewIds.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      return new EmptyStateBinding(rootView, emptyStateAction, contentLayout, emptyStateIcon, emptyStateMessage,
          emptyStateRefresher, emptyStateTitle);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to a parent here, so a null parent is rejected before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent this inflate overload attaches the layout's views to parent and
    // returns parent; binding parent afterwards is what lets the lookups find them.
    inflater.inflate(Layouts.empty_state_view, parent);
    return bind(parent);
  }
}
