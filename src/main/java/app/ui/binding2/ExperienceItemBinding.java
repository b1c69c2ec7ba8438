/*
 * Binds the experience item layout. inflate builds it from its layout resource and passes the root
 * to bind. bind finds the icon and label children and wraps them together with the LinearLayout
 * root. A missing child stops binding with a NullPointerException naming its resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;
import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding class for the R.layout.view_experience_item XML layout.
 */
public final class ExperienceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView label;

  private ExperienceItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull MaterialTextView label) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExperienceItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The icon is looked up before the label, so if both are missing the message names icon.
    missingId: {
      id = IdRes.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting rootView requires a LinearLayout root; any other type fails with
      // ClassCastException.
      return new ExperienceItemBinding((LinearLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

@NonNull
public static ExperienceItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent only supplies layout params to the inflater. With attachToParent true and a null
  // parent, addView throws NullPointerException.
  View root = inflater.inflate(LayoutRes.view_experience_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
