/*
 * Binds the terms-and-conditions layout, a ConstraintLayout holding one required MaterialTextView
 * used as its button. inflate creates the views and calls bind, which looks that single child up
 * by id and throws if it is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class RecipeTermsConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView termsConditionsButton;

  private RecipeTermsConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView termsConditionsButton) {
    this.rootView = rootView;
    this.termsConditionsButton = termsConditionsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields parent-based layout params without attaching; a true
    // flag then requires a non-null parent for addView.
    View root = inflater.inflate(LayoutRes.view_recipe_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeTermsConditionsBinding bind(@NonNull View rootView) {
    int id = IdRes.terms_conditions_button;
    // The search covers the root's descendants; a null result means no view with
    // terms_conditions_button exists under the root, and the resource name of that id goes into
    // the message.
    MaterialTextView termsConditionsButton = ViewBindings.findChildViewById(rootView, id);
    if (termsConditionsButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RecipeTermsConditionsBinding((ConstraintLayout) rootView, termsConditionsButton);
  }
}
