/*
 * Binds the offline notice views plus a click interceptor for a layout that is inflated straight
 * into a caller's parent. inflate attaches the layout's views to parent and binds parent itself,
 * so the parent becomes rootView and getRoot returns it. bind finds the six children in order and
 * throws naming the first missing id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

public final class OfflineBottomViewBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, since after inflate it is whatever ViewGroup the caller
   * passed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View clickInterceptor;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  private OfflineBottomViewBinding(@NonNull View rootView, @NonNull View clickInterceptor,
      @NonNull ConstraintLayout container, @NonNull ImageView dismissButton,
      @NonNull ImageView leftImage, @NonNull TextView textView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.clickInterceptor = clickInterceptor;
    this.container = container;
    this.dismissButton = dismissButton;
    this.leftImage = leftImage;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineBottomViewBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // The lookups start with click_interceptor, then follow the five offline_container ids in a
    // fixed order; the first missing one is reported.
    missingId: {
      id = ViewIds.click_interceptor;
      View clickInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (clickInterceptor == null) {
        break missingId;
      }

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

      // rootView is passed uncast, so bind accepts any root type as long as all six children are
      // found under it.
      return new OfflineBottomViewBinding(rootView, clickInterceptor, container, dismissButton,
          leftImage, textView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OfflineBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout's views are added to parent and parent
    // is what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This overload attaches to a non-null parent and returns parent, which is why bind receives
    // parent and not an inflated root.
    inflater.inflate(Layouts.offline_bottom_view, parent);
    return bind(parent);
  }
}
