/*
 * Binds the fragment_register_success_single_view layout, a ConstraintLayout root with four
 * required children: an ImageView, a MaterialButton and two TextViews. inflate builds the tree and
 * delegates to bind. bind verifies each id in field order and either returns an instance with
 * every field non-null or throws, naming the first missing view.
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

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterSuccessSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView singleInfoBoxSuccess;

  /**
   * The field is typed as MaterialButton, so a plain Button with this id would fail the cast in
   * bind.
   */
  @NonNull
  public final MaterialButton singleInfoDoneButton;

  @NonNull
  public final TextView singleInfoMessage;

  @NonNull
  public final TextView singleInfoTitle;

  /**
   * The constructor is private, so instances exist only after bind has found all four views.
   */
  private RegisterSuccessSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView singleInfoBoxSuccess, @NonNull MaterialButton singleInfoDoneButton,
      @NonNull TextView singleInfoMessage, @NonNull TextView singleInfoTitle) {
    this.rootView = rootView;
    this.singleInfoBoxSuccess = singleInfoBoxSuccess;
    this.singleInfoDoneButton = singleInfoDoneButton;
    this.singleInfoMessage = singleInfoMessage;
    this.singleInfoTitle = singleInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSuccessSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root that bind needs. The optional
    // attachment through addView follows, and it requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.fragment_register_success_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSuccessSingleBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress. If single_info_box_success is missing, the block exits on
    // the first check, and the done button, message and title are never searched.
    missingId: {
      id = ResourceIds.single_info_box_success;
      ImageView singleInfoBoxSuccess = ViewBindings.findChildViewById(rootView, id);
      if (singleInfoBoxSuccess == null) {
        break missingId;
      }

      id = ResourceIds.single_info_done_button;
      MaterialButton singleInfoDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (singleInfoDoneButton == null) {
        break missingId;
      }

      id = ResourceIds.single_info_message;
      TextView singleInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (singleInfoMessage == null) {
        break missingId;
      }

      id = ResourceIds.single_info_title;
      TextView singleInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleInfoTitle == null) {
        break missingId;
      }

      // The root cast happens only after the four children have been found. A root that is not a
      // ConstraintLayout throws a ClassCastException.
      return new RegisterSuccessSingleBinding((ConstraintLayout) rootView, singleInfoBoxSuccess,
          singleInfoDoneButton, singleInfoMessage, singleInfoTitle);
    }
    // getResourceName gives the full resource name, such as <package>:id/single_info_title, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
