/*
 * Holds typed references to the views of the fragment_maps_temp layout: a ConstraintLayout root
 * with eight required children, seven ComposeView hosts and one FragmentContainerView. A caller
 * either passes a LayoutInflater to inflate, which builds the view tree and hands its root to
 * bind, or passes an already inflated root straight to bind. bind resolves the ids in a fixed
 * order and either returns a fully populated instance or throws. Every public field of a returned
 * object is therefore non-null, and the object keeps no other state after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView activitiesLoadingElement;

  @NonNull
  public final ComposeView cardElement;

  /**
   * This is the root ConstraintLayout itself, taken from the cast in bind, so it is the same
   * object that getRoot returns and not a separate child view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ComposeView dialogLoadingElement;

  @NonNull
  public final ComposeView dialogSessionExpiredElement;

  @NonNull
  public final ComposeView filterAndListButtonElement;

  @NonNull
  public final FragmentContainerView mapViewContainer;

  @NonNull
  public final ComposeView refineSearchElement;

  @NonNull
  public final ComposeView topBarElement;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument before calling it.
   */
  private MapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView activitiesLoadingElement, @NonNull ComposeView cardElement,
      @NonNull ConstraintLayout layout, @NonNull ComposeView dialogLoadingElement,
      @NonNull ComposeView dialogSessionExpiredElement,
      @NonNull ComposeView filterAndListButtonElement,
      @NonNull FragmentContainerView mapViewContainer, @NonNull ComposeView refineSearchElement,
      @NonNull ComposeView topBarElement) {
    this.rootView = rootView;
    this.activitiesLoadingElement = activitiesLoadingElement;
    this.cardElement = cardElement;
    this.layout = layout;
    this.dialogLoadingElement = dialogLoadingElement;
    this.dialogSessionExpiredElement = dialogSessionExpiredElement;
    this.filterAndListButtonElement = filterAndListButtonElement;
    this.mapViewContainer = mapViewContainer;
    this.refineSearchElement = refineSearchElement;
    this.topBarElement = topBarElement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, and bind needs that root to cast it. parent still supplies layout params for the
    // root. When attachToParent is true, parent must be non-null, because addView is then called
    // on it directly.
    View root = inflater.inflate(LayoutIds.fragment_maps_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so a break leaves id naming the first view that was
    // not found. For example, if activities_loading_element exists but card_element does not, the
    // break happens with id set to card_element, and the later ids are never searched.
    missingId: {
      id = ResourceIds.activities_loading_element;
      // The result of findChildViewById is cast to the declared variable type. A view that has the
      // right id but a class that is not a ComposeView fails with a ClassCastException rather than
      // with the missing-view error below.
      ComposeView activitiesLoadingElement = ViewBindings.findChildViewById(rootView, id);
      if (activitiesLoadingElement == null) {
        break missingId;
      }

      id = ResourceIds.card_element;
      ComposeView cardElement = ViewBindings.findChildViewById(rootView, id);
      if (cardElement == null) {
        break missingId;
      }

      // The root is cast here without a check, in the middle of the lookups. If the root is not a
      // ConstraintLayout, a ClassCastException is thrown before the remaining six ids are
      // searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.dialog_loading_element;
      ComposeView dialogLoadingElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingElement == null) {
        break missingId;
      }

      id = ResourceIds.dialog_session_expired_element;
      ComposeView dialogSessionExpiredElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogSessionExpiredElement == null) {
        break missingId;
      }

      id = ResourceIds.filter_and_list_button_element;
      ComposeView filterAndListButtonElement = ViewBindings.findChildViewById(rootView, id);
      if (filterAndListButtonElement == null) {
        break missingId;
      }

      id = ResourceIds.map_view_container;
      FragmentContainerView mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = ResourceIds.refine_search_element;
      ComposeView refineSearchElement = ViewBindings.findChildViewById(rootView, id);
      if (refineSearchElement == null) {
        break missingId;
      }

      id = ResourceIds.top_bar_element;
      ComposeView topBarElement = ViewBindings.findChildViewById(rootView, id);
      if (topBarElement == null) {
        break missingId;
      }

      return new MapsBinding((ConstraintLayout) rootView, activitiesLoadingElement, cardElement,
          layout, dialogLoadingElement, dialogSessionExpiredElement, filterAndListButtonElement,
          mapViewContainer, refineSearchElement, topBarElement);
    }
    // This is reached only through a break. getResourceName turns the id into its full
    // package:type/entry name, so the message reads like "Missing required view with ID:
    // <package>:id/card_element".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
