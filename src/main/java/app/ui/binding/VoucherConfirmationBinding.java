/*
 * Binds the layout in LayoutIds.fragment_voucher_register_confirmation, whose root must be a
 * ConstraintLayout, and exposes a back button, four text views, a linear container and three
 * images. Inflate always inflates detached, optionally adds the root to the given parent, and then
 * calls bind. Bind resolves nine children by id in declaration order and throws on the first one
 * missing. The root is exposed twice, through getRoot and the public rootLayout field, and both
 * hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Immutable once built; the only entry points are inflate and bind, because the constructor is
 * private.
 */
public final class VoucherConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView mainLabel;

  @NonNull
  public final TextView voucherCodeLabel;

  @NonNull
  public final TextView voucherCodeValue;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ImageView inputBoxImage;

  @NonNull
  public final ImageView inputBoxSuccessImage;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it is the same instance
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private VoucherConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView infoLabel,
      @NonNull LinearLayout inputContainer, @NonNull TextView mainLabel,
      @NonNull TextView voucherCodeLabel, @NonNull TextView voucherCodeValue,
      @NonNull ImageView infoImage, @NonNull ImageView inputBoxImage,
      @NonNull ImageView inputBoxSuccessImage, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.infoLabel = infoLabel;
    this.inputContainer = inputContainer;
    this.mainLabel = mainLabel;
    this.voucherCodeLabel = voucherCodeLabel;
    this.voucherCodeValue = voucherCodeValue;
    this.infoImage = infoImage;
    this.inputBoxImage = inputBoxImage;
    this.inputBoxSuccessImage = inputBoxSuccessImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the inflated layout. There is no one-argument
    // overload, so callers always choose parent and attach flag, and a true flag needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.fragment_voucher_register_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out here with id set to that lookup. For example, if the back
    // button is found but the info label is not, control leaves at the second check, and id holds
    // ResourceIds.infoLabel.
    missingId: {
      id = ResourceIds.backBtn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.infoLabel;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = ResourceIds.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = ResourceIds.main_label;
      TextView mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = ResourceIds.voucherCodeLabel;
      TextView voucherCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeLabel == null) {
        break missingId;
      }

      id = ResourceIds.voucherCodeValue;
      TextView voucherCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeValue == null) {
        break missingId;
      }

      id = ResourceIds.voucher_confirmation_code_info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = ResourceIds.voucher_confirmation_code_input_box_image;
      ImageView inputBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxImage == null) {
        break missingId;
      }

      id = ResourceIds.voucher_confirmation_code_input_box_success;
      ImageView inputBoxSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxSuccessImage == null) {
        break missingId;
      }

      // No lookup or null check is needed, since rootView is non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, after all nine child lookups
      // have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new VoucherConfirmationBinding((ConstraintLayout) rootView, backButton, infoLabel,
          inputContainer, mainLabel, voucherCodeLabel, voucherCodeValue, infoImage, inputBoxImage,
          inputBoxSuccessImage, rootLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message; Android's
    // Resources throws NotFoundException instead if the id is unknown to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
