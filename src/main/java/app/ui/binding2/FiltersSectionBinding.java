/*
 * Binds the filters section layout: an arrow, a close indicator, two lists and three text views
 * under a constraint-layout root. inflate creates the tree from its layout and hands it to bind;
 * bind can also wrap a tree created elsewhere. bind looks up the seven children one by one in a
 * fixed order and stops at the first id it cannot find, throwing a NullPointerException that names
 * it. When all are found, they go into one immutable holder with public final fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.textview.MaterialTextView;

public final class FiltersSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView filterArrow;

  @NonNull
  public final View filterCloseIndicator;

  @NonNull
  public final RecyclerView filterCommonList;

  @NonNull
  public final RecyclerView filterOtherList;

  @NonNull
  public final MaterialTextView filterSelectedCount;

  @NonNull
  public final MaterialTextView filterSelectedDescription;

  @NonNull
  public final MaterialTextView filterTitle;

  private FiltersSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView filterArrow, @NonNull View filterCloseIndicator,
      @NonNull RecyclerView filterCommonList, @NonNull RecyclerView filterOtherList,
      @NonNull MaterialTextView filterSelectedCount,
      @NonNull MaterialTextView filterSelectedDescription, @NonNull MaterialTextView filterTitle) {
    this.rootView = rootView;
    this.filterArrow = filterArrow;
    this.filterCloseIndicator = filterCloseIndicator;
    this.filterCommonList = filterCommonList;
    this.filterOtherList = filterOtherList;
    this.filterSelectedCount = filterSelectedCount;
    this.filterSelectedDescription = filterSelectedDescription;
    this.filterTitle = filterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No parentless overload exists, so callers always pass parent and the attach flag; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_filters_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersSectionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so at the break the failing id is known. For example, if
    // filter_common_list is absent, id holds R.id.filter_common_list and only that name is
    // reported, even if later ids are missing too.
    missingId: {
      id = R.id.filter_arrow;
      ImageView filterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterArrow == null) {
        break missingId;
      }

      id = R.id.filter_close_indicator;
      // The close indicator is kept as a plain View, so any view type with this id satisfies the
      // lookup.
      View filterCloseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (filterCloseIndicator == null) {
        break missingId;
      }

      id = R.id.filter_common_list;
      // Both lists are typed RecyclerView; a view with the right id but another type makes the
      // generic lookup throw ClassCastException, not the missing-view error.
      RecyclerView filterCommonList = ViewBindings.findChildViewById(rootView, id);
      if (filterCommonList == null) {
        break missingId;
      }

      id = R.id.filter_other_list;
      RecyclerView filterOtherList = ViewBindings.findChildViewById(rootView, id);
      if (filterOtherList == null) {
        break missingId;
      }

      id = R.id.filter_selected_count;
      MaterialTextView filterSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectedCount == null) {
        break missingId;
      }

      id = R.id.filter_selected_description;
      MaterialTextView filterSelectedDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectedDescription == null) {
        break missingId;
      }

      id = R.id.filter_title;
      MaterialTextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, after all seven lookups, so a wrong root type
      // shows up only when every child was found.
      return new FiltersSectionBinding((ConstraintLayout) rootView, filterArrow,
          filterCloseIndicator, filterCommonList, filterOtherList, filterSelectedCount,
          filterSelectedDescription, filterTitle);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
