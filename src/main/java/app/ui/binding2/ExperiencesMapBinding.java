/*
 * Binds an already-built view tree that has a bottom bar, a list and a button under a
 * constraint-layout root; there is no inflate method, so the tree must be created elsewhere. bind
 * looks up each child in a fixed order, wraps the bottom bar in its own binding and builds the
 * holder. The first child it cannot find is reported by resource name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import app.bindings.BottomBarBinding;

public final class ExperiencesMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final RecyclerView experiencesList;

  @NonNull
  public final Button mapButton;

  private ExperiencesMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBarBinding bottomBar, @NonNull RecyclerView experiencesList,
      @NonNull Button mapButton) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.experiencesList = experiencesList;
    this.mapButton = mapButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperiencesMapBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in declaration order, so if several ids are missing, only the first of them
    // is reported.
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom bar is found as a plain View and then handed to BottomBarBinding.bind; any
      // error that call raises propagates before the remaining lookups run.
      BottomBarBinding binding_bottomBar = BottomBarBinding.bind(bottomBar);

      id = R.id.experiences_list;
      RecyclerView experiencesList = ViewBindings.findChildViewById(rootView, id);
      if (experiencesList == null) {
        break missingId;
      }

      id = R.id.map_button;
      Button mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed.
      return new ExperiencesMapBinding((ConstraintLayout) rootView, binding_bottomBar,
          experiencesList, mapButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
