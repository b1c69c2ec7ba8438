/*
 * Wraps an already-inflated layout whose root is a ConstraintLayout and gives typed access to its
 * four required children: an image, a progress bar, a button and a text view. Callers pass the
 * root to bind. Bind looks up every child by id in a fixed order and either returns a filled
 * binding or throws, naming the first id it could not find. No inflate method exists here, so the
 * layout must be inflated elsewhere first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import app.resources.ResourceIds;

/**
 * Instances are immutable: every field is final and set once by the private constructor, so bind
 * is the only way to get one.
 */
public final class FreeCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MaterialButton policyButton;

  @NonNull
  public final TextView infoText;

  private FreeCancellationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoIcon,
      @NonNull ProgressBar loadingBar, @NonNull MaterialButton policyButton,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.loadingBar = loadingBar;
    this.policyButton = policyButton;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeCancellationBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the return and falls through to the error path, with
    // id still holding the lookup that failed.
    missingId: {
      id = ResourceIds.free_cancellation_info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ResourceIds.free_cancellation_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.free_cancellation_policy;
      MaterialButton policyButton = ViewBindings.findChildViewById(rootView, id);
      if (policyButton == null) {
        break missingId;
      }

      id = ResourceIds.free_cancellation_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // four children were found.
      return new FreeCancellationBinding((ConstraintLayout) rootView, infoIcon, loadingBar,
          policyButton, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
