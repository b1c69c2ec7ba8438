/*
 * Wraps a layout whose root is a single Material text view with no children. inflate creates the
 * view and passes it to bind, which casts it and stores it as the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

import com.google.android.material.textview.MaterialTextView;

public final class HorizontalCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private HorizontalCategoryBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_horizontal_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, the only checks are the explicit null test and this cast, which
    // throws ClassCastException for any root that is not a MaterialTextView.
    return new HorizontalCategoryBinding((MaterialTextView) rootView);
  }
}
