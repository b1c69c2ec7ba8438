/*
 * Binds the fragment_voucher_register_automatic layout, a ConstraintLayout root with seven
 * required children. These include a CameraX PreviewView, a MaterialButton, an ImageButton and a
 * LinearLayout holding an image and text. inflate builds the tree and delegates to bind. bind
 * checks the seven ids in order, then stores the root twice, as the private root and as the public
 * rootLayout. A missing id ends the process with an exception that names it.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoucherRegisterAutomaticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is bound from the id backBtn, not from an id spelled like the field, so renaming
   * either one does not rename the other.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout scanAutoInfo;

  @NonNull
  public final ImageView scanAutoInfoImage;

  @NonNull
  public final TextView scanAutoInfoText;

  @NonNull
  public final MaterialButton scanAutoManual;

  /**
   * bind only finds the PreviewView. No camera is bound to it here, so the caller must attach a
   * preview use case for it to show anything.
   */
  @NonNull
  public final PreviewView scanAutoPreview;

  @NonNull
  public final ImageView scanAutoTarget;

  /**
   * This holds the same ConstraintLayout object as rootView and getRoot, not a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private VoucherRegisterAutomaticBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout scanAutoInfo,
      @NonNull ImageView scanAutoInfoImage, @NonNull TextView scanAutoInfoText,
      @NonNull MaterialButton scanAutoManual, @NonNull PreviewView scanAutoPreview,
      @NonNull ImageView scanAutoTarget, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.scanAutoInfo = scanAutoInfo;
    this.scanAutoInfoImage = scanAutoInfoImage;
    this.scanAutoInfoText = scanAutoInfoText;
    this.scanAutoManual = scanAutoManual;
    this.scanAutoPreview = scanAutoPreview;
    this.scanAutoTarget = scanAutoTarget;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherRegisterAutomaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root that bind needs. Attachment
    // follows through addView only when requested, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.fragment_voucher_register_automatic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherRegisterAutomaticBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress. If scan_auto_preview is missing, the first five
    // lookups succeed, the break leaves id on scan_auto_preview, and scan_auto_target is never
    // searched.
    missingId: {
      id = ResourceIds.backBtn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.scan_auto_info;
      LinearLayout scanAutoInfo = ViewBindings.findChildViewById(rootView, id);
      if (scanAutoInfo == null) {
        break missingId;
      }

      id = ResourceIds.scan_auto_info_image;
      ImageView scanAutoInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (scanAutoInfoImage == null) {
        break missingId;
      }

      id = ResourceIds.scan_auto_info_text;
      TextView scanAutoInfoText = ViewBindings.findChildViewById(rootView, id);
      if (scanAutoInfoText == null) {
        break missingId;
      }

      id = ResourceIds.scan_auto_manual;
      MaterialButton scanAutoManual = ViewBindings.findChildViewById(rootView, id);
      if (scanAutoManual == null) {
        break missingId;
      }

      id = ResourceIds.scan_auto_preview;
      PreviewView scanAutoPreview = ViewBindings.findChildViewById(rootView, id);
      if (scanAutoPreview == null) {
        break missingId;
      }

      id = ResourceIds.scan_auto_target;
      ImageView scanAutoTarget = ViewBindings.findChildViewById(rootView, id);
      if (scanAutoTarget == null) {
        break missingId;
      }

      // The cast runs only after all seven children have been found. A root that is not a
      // ConstraintLayout throws a ClassCastException, and a valid root ends up in both the first
      // and last constructor arguments.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new VoucherRegisterAutomaticBinding((ConstraintLayout) rootView, backButton,
          scanAutoInfo, scanAutoInfoImage, scanAutoInfoText, scanAutoManual, scanAutoPreview,
          scanAutoTarget, rootLayout);
    }
    // getResourceName converts the id to its package:type/entry name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
