/*
 * Binds the fragment_register layout, a ConstraintLayout root with four required children: a
 * MaterialButton, an ImageView and two TextViews. inflate builds the tree and passes its root to
 * bind. bind looks up the four ids in field order and constructs the instance only when all of
 * them are present; otherwise it throws an exception that names the first absent id.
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

public final class RegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton registerNextButton;

  @NonNull
  public final ImageView registerPreImage;

  @NonNull
  public final TextView registerPreText;

  @NonNull
  public final TextView registerTitle;

  /**
   * The constructor is private, so every instance passes through the presence checks in bind.
   */
  private RegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton registerNextButton, @NonNull ImageView registerPreImage,
      @NonNull TextView registerPreText, @NonNull TextView registerTitle) {
    this.rootView = rootView;
    this.registerNextButton = registerNextButton;
    this.registerPreImage = registerPreImage;
    this.registerPreText = registerPreText;
    this.registerTitle = registerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflate, so the returned view is the layout root that bind
    // casts. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. If register_pre_text is missing, the first two
    // lookups succeed, the break leaves id set to register_pre_text, and register_title is never
    // searched.
    missingId: {
      id = ResourceIds.register_next_button;
      MaterialButton registerNextButton = ViewBindings.findChildViewById(rootView, id);
      if (registerNextButton == null) {
        break missingId;
      }

      id = ResourceIds.register_pre_image;
      ImageView registerPreImage = ViewBindings.findChildViewById(rootView, id);
      if (registerPreImage == null) {
        break missingId;
      }

      id = ResourceIds.register_pre_text;
      TextView registerPreText = ViewBindings.findChildViewById(rootView, id);
      if (registerPreText == null) {
        break missingId;
      }

      id = ResourceIds.register_title;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children have been found. A root that is not a
      // ConstraintLayout then throws a ClassCastException instead of the missing-view exception.
      return new RegisterBinding((ConstraintLayout) rootView, registerNextButton, registerPreImage,
          registerPreText, registerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
