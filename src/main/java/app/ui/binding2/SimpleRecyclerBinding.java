/*
 * Wraps a layout whose root is itself a RecyclerView, exposing that one view both as root and as
 * recyclerView. bind does no child lookup, only a null check and a cast.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a single RecyclerView.
 */
public final class SimpleRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  private SimpleRecyclerBinding(@NonNull RecyclerView root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static SimpleRecyclerBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a NullPointerException naming rootView,
    // despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to this one object. A root that is not a RecyclerView fails here with
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new SimpleRecyclerBinding((RecyclerView) rootView, recyclerView);
  }

}
