/*
 * Binds fragment_ribbon_banner, a layout made of a single MaterialTextView. bind casts the root
 * once and stores it as both the root and the banner field, so they are the same object; inflate
 * creates the view and calls bind.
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

public final class RibbonBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView banner;

  private RibbonBannerBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RibbonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_ribbon_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RibbonBannerBinding bind(@NonNull View rootView) {
    // Without this check, a null root would be cast without error and stored; here it throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView banner = (MaterialTextView) rootView;

    return new RibbonBannerBinding((MaterialTextView) rootView, banner);
  }
}
