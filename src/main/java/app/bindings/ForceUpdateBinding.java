/*
 * Wraps the force update screen layout: a FrameLayout root holding an action MaterialButton, a
 * logo image, and message and title texts. inflate builds the layout, attaching it only when
 * asked, and passes the root to bind. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing one.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ForceUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton forceUpdateAction;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView title;

  private ForceUpdateBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton forceUpdateAction,
      @NonNull ImageView appLogo, @NonNull MaterialTextView message,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.forceUpdateAction = forceUpdateAction;
    this.appLogo = appLogo;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back unattached and without layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_force_update, parent, false);
    // A true flag combined with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The button is checked first, so if both it and the title are missing, the button's id is
      // the one reported.
      id = ViewIds.force_update_action;
      MaterialButton forceUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateAction == null) {
        break missingId;
      }

      id = ViewIds.force_update_app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = ViewIds.force_update_message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.force_update_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all four children were found, so a missing child is reported
      // before a wrong root type.
      return new ForceUpdateBinding((FrameLayout) rootView, forceUpdateAction, appLogo, message, title);
    }
    // id still holds the value from the failed lookup when this line runs; for example
    // ViewIds.force_update_message if only the message is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
