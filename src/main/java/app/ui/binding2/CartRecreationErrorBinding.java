/*
 * Binds the cart-recreation error layout: a ConstraintLayout root holding two guidelines, a button
 * and two text views. inflate builds the tree and delegates to bind. bind looks up the five
 * children in a fixed order and either returns a binding holding all of them or throws naming the
 * first one not found. Fields are final and set once in the private constructor, so a binding can
 * only be obtained through these two factories.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CartRecreationErrorBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  private CartRecreationErrorBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull MaterialButton okButton, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title) {
    this.root = root;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.okButton = okButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CartRecreationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent; addView
    // below attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutRes.fragment_cart_recreation_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartRecreationErrorBinding bind(@NonNull View rootView) {
    // Binds each required child in order; the first missing one is reported by its resource name.
    int id;
    // Leaving this block with break skips the return, so control reaches the exception code with
    // id still holding the ID whose lookup just failed.
    missingId: {
      id = IdRes.guide_end;
      // findChildViewById is generic, so a view with this ID but of another type fails with
      // ClassCastException at this assignment rather than producing null.
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = IdRes.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      // The field okButton is looked up by IdRes.ok, not by an ID matching its own name.
      id = IdRes.ok;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = IdRes.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CartRecreationErrorBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          okButton, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
