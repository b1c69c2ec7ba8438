/*
 * Binds the fragment_register_success_bundle_view layout, a ConstraintLayout root with nine
 * required children. These are five TextViews, a RecyclerView, two ImageViews and one plain View.
 * inflate builds the tree and hands its root to bind. bind checks each id in a fixed sequence and
 * either returns an instance with every field set or throws, naming the first id it could not
 * find.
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
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterSuccessBundleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as TextView, not Button. Any TextView subclass with this id satisfies the cast,
   * and click handling has to be attached by the caller.
   */
  @NonNull
  public final TextView bundleInfoDoneButton;

  @NonNull
  public final TextView bundleInfoGreeting;

  @NonNull
  public final TextView bundleInfoMessage;

  /**
   * bind only locates the RecyclerView. No adapter or layout manager is set here, so the caller
   * must supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView bundleInfoProductsRecyclerView;

  @NonNull
  public final TextView bundleInfoSubMessage;

  @NonNull
  public final TextView bundleInfoTitle;

  @NonNull
  public final ImageView bundleInfoVoucherImage;

  /**
   * The field is typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View bundleInfoVoucherImageMarginBottom;

  @NonNull
  public final ImageView bundleInfoVoucherImageSuccess;

  /**
   * The constructor is private, so the presence checks in bind cannot be bypassed.
   */
  private RegisterSuccessBundleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bundleInfoDoneButton, @NonNull TextView bundleInfoGreeting,
      @NonNull TextView bundleInfoMessage, @NonNull RecyclerView bundleInfoProductsRecyclerView,
      @NonNull TextView bundleInfoSubMessage, @NonNull TextView bundleInfoTitle,
      @NonNull ImageView bundleInfoVoucherImage, @NonNull View bundleInfoVoucherImageMarginBottom,
      @NonNull ImageView bundleInfoVoucherImageSuccess) {
    this.rootView = rootView;
    this.bundleInfoDoneButton = bundleInfoDoneButton;
    this.bundleInfoGreeting = bundleInfoGreeting;
    this.bundleInfoMessage = bundleInfoMessage;
    this.bundleInfoProductsRecyclerView = bundleInfoProductsRecyclerView;
    this.bundleInfoSubMessage = bundleInfoSubMessage;
    this.bundleInfoTitle = bundleInfoTitle;
    this.bundleInfoVoucherImage = bundleInfoVoucherImage;
    this.bundleInfoVoucherImageMarginBottom = bundleInfoVoucherImageMarginBottom;
    this.bundleInfoVoucherImageSuccess = bundleInfoVoucherImageSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSuccessBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach set to false so that it returns the layout root rather than
    // parent. Attachment, when requested, happens afterwards through addView on a parent that must
    // not be null.
    View root = inflater.inflate(LayoutIds.fragment_register_success_bundle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSuccessBundleBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the id about to be looked up. A failed search breaks with
    // id still naming that view, and the views after it are not searched.
    missingId: {
      id = ResourceIds.bundle_info_done_button;
      TextView bundleInfoDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoDoneButton == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_greeting;
      TextView bundleInfoGreeting = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoGreeting == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_message;
      TextView bundleInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoMessage == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_products_recycler_view;
      // The result is cast to RecyclerView. A view with this id but a different class throws a
      // ClassCastException instead of the missing-view error.
      RecyclerView bundleInfoProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoProductsRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_sub_message;
      TextView bundleInfoSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoSubMessage == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_title;
      TextView bundleInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoTitle == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_voucher_image;
      ImageView bundleInfoVoucherImage = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoVoucherImage == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_voucher_image_margin_bottom;
      // Because the declared type is View, this lookup cannot fail on class and breaks only when
      // the id is absent.
      View bundleInfoVoucherImageMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoVoucherImageMarginBottom == null) {
        break missingId;
      }

      id = ResourceIds.bundle_info_voucher_image_success;
      // The success image is checked last. If only bundle_info_voucher_image_success is missing,
      // all eight earlier lookups succeed and the error names this id.
      ImageView bundleInfoVoucherImageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (bundleInfoVoucherImageSuccess == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine children have been found. A root
      // of another class throws a ClassCastException here.
      return new RegisterSuccessBundleBinding((ConstraintLayout) rootView, bundleInfoDoneButton,
          bundleInfoGreeting, bundleInfoMessage, bundleInfoProductsRecyclerView, bundleInfoSubMessage,
          bundleInfoTitle, bundleInfoVoucherImage, bundleInfoVoucherImageMarginBottom,
          bundleInfoVoucherImageSuccess);
    }
    // getResourceName turns the id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
