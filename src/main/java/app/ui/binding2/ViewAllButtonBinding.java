/*
 * Binds a layout whose root is a single MaterialButton. inflate creates it from its resource and
 * passes it to bind, which only checks for null and casts, with no child lookups.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.di4.LayoutRes;
import com.google.android.material.button.MaterialButton;

/**
 * ViewBinding class for the R.layout.view_all_products_item XML layout.
 */
public final class ViewAllButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton root;

  private ViewAllButtonBinding(@NonNull MaterialButton root) {
    this.root = root;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return root;
  }

  @NonNull
  public static ViewAllButtonBinding bind(@NonNull View rootView) {
    // Checked explicitly, so a null argument fails with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than MaterialButton fails here with ClassCastException.
    return new ViewAllButtonBinding((MaterialButton) rootView);
  }

@NonNull
public static ViewAllButtonBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent supplies layout params only. With attachToParent true and a null parent, addView throws
  // NullPointerException.
  View root = inflater.inflate(LayoutRes.view_all_products_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
