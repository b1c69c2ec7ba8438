/*
 * Binds a summary screen, a FrameLayout holding one required RecyclerView, to a typed reference.
 * inflate builds it and calls bind, which finds the list by id or throws.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView summaryList;

  private SummaryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView summaryList) {
    this.rootView = rootView;
    this.summaryList = summaryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; a true flag needs a non-null parent for addView.
    View root = inflater.inflate(LayoutRes.fragment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    int id = IdRes.summary_list;
    RecyclerView summaryList = ViewBindings.findChildViewById(rootView, id);
    // An absent list is reported with the resource name of summary_list; otherwise the root is
    // cast to FrameLayout, which throws ClassCastException for other types.
    if (summaryList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SummaryBinding((FrameLayout) rootView, summaryList);
  }
}
