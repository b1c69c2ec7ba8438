/*
 * Binds a layout whose root is itself a MaterialTextView, so no children are looked up and getRoot
 * returns the label. inflate creates the view and hands it to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import app.di4.LayoutRes;

/**
 * Inflated binding for res/layout/view_recipe_header_label.xml.
 */
public final class RecipeHeaderLabelBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private RecipeHeaderLabelBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeHeaderLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.view_recipe_header_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeHeaderLabelBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MaterialTextView fails here with a ClassCastException.
    return new RecipeHeaderLabelBinding((MaterialTextView) rootView);
  }
}
