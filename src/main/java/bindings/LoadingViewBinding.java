/*
 * Gives typed access to the four views of the loading layout. inflate adds the layout's children
 * straight into the given parent, and bind then looks each required view up under that parent. The
 * first view that is missing stops the lookups and raises a NullPointerException that names its
 * resource. The binding's root is always the caller's parent, not a view created by the layout.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

/**
 * Binds the views of the web view loading layout, whose root is a merge tag, so the inflated
 * children live directly in the caller's parent and the root is that parent.
 */
public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView loadingIndicator;

  @NonNull
  public final FrameLayout tipContainer;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView tipMessage;

  private LoadingViewBinding(@NonNull View rootView, @NonNull ImageView loadingIndicator,
      @NonNull FrameLayout tipContainer, @NonNull TextView tipTitle,
      @NonNull TextView tipMessage) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.tipContainer = tipContainer;
    this.tipTitle = tipTitle;
    this.tipMessage = tipMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own and must attach to a parent, so a null parent is
    // refused here, even though bind accepts any view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // A merge layout is always inflated into its parent.
    inflater.inflate(Layouts.webview_loading_container, parent);
    // The new children now sit in parent, so parent is where the lookups start and it becomes the
    // binding root.
    return bind(parent);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break always carries the id of the view that
    // failed; for example, a missing tip_title skips the tip_text lookup and reports tip_title.
    missingId: {
      id = ViewIds.webview_location;
      ImageView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = ViewIds.loading_tip_container;
      FrameLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = ViewIds.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      id = ViewIds.tip_text;
      TextView tipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tipMessage == null) {
        break missingId;
      }

      // All four views were found, so every field of the binding is non-null.
      return new LoadingViewBinding(rootView, loadingIndicator, tipContainer, tipTitle,
          tipMessage);
    }
    // Reached only through a break; the resource name makes the failure readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
