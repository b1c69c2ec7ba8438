/*
 * Wraps an already-inflated LinearLayout and gives typed access to its RecyclerView list and
 * MaterialTextView title. The static bind finds both children by id. The private constructor only
 * stores what bind found, so bind is the only way to get an instance.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.IdRes;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding for a titled carousel list.
 */
public final class CarouselHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView carouselList;

  @NonNull
  public final MaterialTextView titleView;

  private CarouselHeaderBinding(@NonNull LinearLayout root, @NonNull RecyclerView carouselList,
      @NonNull MaterialTextView titleView) {
    this.root = root;
    this.carouselList = carouselList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CarouselHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Every lookup failure jumps to the one shared throw below, and only the first missing view in
    // lookup order is reported. If both carousel_list and title are absent, the message names
    // carousel_list.
    missingId: {
      id = IdRes.carousel_list;
      RecyclerView carouselList = ViewBindings.findChildViewById(rootView, id);
      if (carouselList == null) {
        break missingId;
      }

      id = IdRes.title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting rootView requires a LinearLayout root, so any other root type fails with
      // ClassCastException even when both children are present.
      return new CarouselHeaderBinding((LinearLayout) rootView, carouselList, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
