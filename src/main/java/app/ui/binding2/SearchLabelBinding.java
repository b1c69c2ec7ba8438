/*
 * Wraps an already-inflated FrameLayout and exposes its TextView child, found by id. bind returns
 * the binding, or throws a NullPointerException naming the id when the child is absent.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;

/**
 * View binding for a search label.
 */
public final class SearchLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView searchLabel;

  private SearchLabelBinding(@NonNull FrameLayout root, @NonNull TextView searchLabel) {
    this.root = root;
    this.searchLabel = searchLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchLabelBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // With only one lookup, the error path always reports search_label.
    missingId: {
      id = IdRes.search_label;
      TextView searchLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchLabel == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException.
      return new SearchLabelBinding((FrameLayout) rootView, searchLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
