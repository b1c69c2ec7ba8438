/*
 * Binds the layout in LayoutIds.fragment_voucher_register_manual, rooted at a ConstraintLayout,
 * and exposes a text input layout, a button, a linear container, an image, two text views, a
 * toolbar and an edit text. Inflate always inflates detached and then passes the root to bind.
 * Bind resolves eight children by id in the order of the fields and throws, naming the first
 * missing id. Nothing is cached or shared between instances; each bind call builds a new binding
 * over the given views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * All fields are final and set only through the private constructor, so a binding always holds
 * every one of its eight child views.
 */
public final class VoucherManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaterialButton manualInputButton;

  @NonNull
  public final LinearLayout manualScanInfoContainer;

  @NonNull
  public final ImageView scanInfoImage;

  @NonNull
  public final TextView scanInfoText;

  @NonNull
  public final TextView scanTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up directly under the root by its own id, separately from inputLayout; the code does
   * not check that this edit text sits inside that input layout.
   */
  @NonNull
  public final EditText manualInput;

  private VoucherManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull MaterialButton manualInputButton,
      @NonNull LinearLayout manualScanInfoContainer, @NonNull ImageView scanInfoImage,
      @NonNull TextView scanInfoText, @NonNull TextView scanTitle, @NonNull Toolbar toolbar,
      @NonNull EditText manualInput) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.manualInputButton = manualInputButton;
    this.manualScanInfoContainer = manualScanInfoContainer;
    this.scanInfoImage = scanInfoImage;
    this.scanInfoText = scanInfoText;
    this.scanTitle = scanTitle;
    this.toolbar = toolbar;
    this.manualInput = manualInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the manual-entry layout itself for bind. When attachToParent is
    // true, the parent must be non-null because the view is added with addView.
    View root = inflater.inflate(LayoutIds.fragment_voucher_register_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherManualBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, if the first
    // seven views exist but the edit text does not, id holds ResourceIds.voucher_manual_input when
    // the error is built.
    missingId: {
      id = ResourceIds.input_layout_voucher_code;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.manual_input_button;
      MaterialButton manualInputButton = ViewBindings.findChildViewById(rootView, id);
      if (manualInputButton == null) {
        break missingId;
      }

      id = ResourceIds.manualScanInfoContainer;
      LinearLayout manualScanInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (manualScanInfoContainer == null) {
        break missingId;
      }

      id = ResourceIds.scan_manual_info_image;
      ImageView scanInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoImage == null) {
        break missingId;
      }

      id = ResourceIds.scan_manual_info_text;
      TextView scanInfoText = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoText == null) {
        break missingId;
      }

      id = ResourceIds.scan_manual_title;
      TextView scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      id = ResourceIds.scan_manual_toolbar;
      // The generic lookup casts to the declared androidx Toolbar, so a view of another class with
      // this id throws ClassCastException here instead of returning null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.voucher_manual_input;
      EditText manualInput = ViewBindings.findChildViewById(rootView, id);
      if (manualInput == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout,
      // after all eight lookups succeeded.
      return new VoucherManualBinding((ConstraintLayout) rootView, inputLayout, manualInputButton,
          manualScanInfoContainer, scanInfoImage, scanInfoText, scanTitle, toolbar, manualInput);
    }
    // The message carries the full resource name of the failed id, which Resources.getResourceName
    // derives from the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
