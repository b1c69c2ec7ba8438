/*
 * Wraps the snack bar layout, a ConstraintLayout whose children are an action text, an icon, a
 * loading ProgressBar, a message and a retry text. The one-argument inflate delegates with no
 * parent and no attaching. The three-argument form inflates and passes the new root to bind, which
 * checks the five children in order and throws, naming the first one absent.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Layouts;
import app.resources2.ViewIds;

import com.google.android.material.textview.MaterialTextView;

public final class AppSnackBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView action;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView retry;

  private AppSnackBarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView action,
      @NonNull ConstraintLayout layout, @NonNull ImageView icon,
      @NonNull ProgressBar loadingProgressBar, @NonNull MaterialTextView message,
      @NonNull MaterialTextView retry) {
    this.rootView = rootView;
    this.action = action;
    this.layout = layout;
    this.icon = icon;
    this.loadingProgressBar = loadingProgressBar;
    this.message = message;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.app_snack_bar, parent, false);
    // Passing attachToParent true together with a null parent fails here with a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSnackBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order starting with action, so when several views are missing only
      // the first in this order is reported.
      id = ViewIds.action;
      MaterialTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // layout is the root itself. The cast throws ClassCastException for a non-ConstraintLayout
      // root, but only after action was found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = ViewIds.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.retry;
      MaterialTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new AppSnackBarBinding((ConstraintLayout) rootView, action, layout, icon,
          loadingProgressBar, message, retry);
    }
    // Reached only through a break, with id holding the view id of the failed lookup; for example
    // ViewIds.message when everything up to loadingProgressBar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
