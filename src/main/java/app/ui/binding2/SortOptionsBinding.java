/*
 * Binds a sort options screen, a ConstraintLayout with a header, a title, close and done text
 * buttons, a RadioGroup and four radio buttons for the sort choices, to typed references. inflate
 * builds the tree and calls bind, which resolves nine ids in a fixed order and throws a
 * NullPointerException naming the first absent one, so a returned binding always has every field
 * set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class SortOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView closeButton;

  @NonNull
  public final MaterialTextView doneButton;

  @NonNull
  public final LinearLayoutCompat sortHeader;

  @NonNull
  public final RadioGroup sortOptionsGroup;

  /**
   * Typed as AppCompatRadioButton while the other three choices are MaterialRadioButton, so
   * Material-specific calls are not available on this field without a cast.
   */
  @NonNull
  public final AppCompatRadioButton sortPriceAsc;

  @NonNull
  public final MaterialRadioButton sortPriceDesc;

  @NonNull
  public final MaterialRadioButton sortReviews;

  @NonNull
  public final MaterialRadioButton sortSelection;

  @NonNull
  public final MaterialTextView sortTitle;

  private SortOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView closeButton, @NonNull MaterialTextView doneButton,
      @NonNull LinearLayoutCompat sortHeader, @NonNull RadioGroup sortOptionsGroup,
      @NonNull AppCompatRadioButton sortPriceAsc, @NonNull MaterialRadioButton sortPriceDesc,
      @NonNull MaterialRadioButton sortReviews, @NonNull MaterialRadioButton sortSelection,
      @NonNull MaterialTextView sortTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.sortHeader = sortHeader;
    this.sortOptionsGroup = sortOptionsGroup;
    this.sortPriceAsc = sortPriceAsc;
    this.sortPriceDesc = sortPriceDesc;
    this.sortReviews = sortReviews;
    this.sortSelection = sortSelection;
    this.sortTitle = sortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout params; a true flag then adds the root by hand
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_sort_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortOptionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Ids are tried close, done, header, group, then the four choices, then title; if the radio
    // group and sort_title were both absent, only sort_options_group would be reported.
    missingId: {
      id = IdRes.close_button;
      MaterialTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = IdRes.done_button;
      MaterialTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = IdRes.sort_header;
      LinearLayoutCompat sortHeader = ViewBindings.findChildViewById(rootView, id);
      if (sortHeader == null) {
        break missingId;
      }

      id = IdRes.sort_options_group;
      RadioGroup sortOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionsGroup == null) {
        break missingId;
      }

      id = IdRes.sort_price_asc;
      // The choices are searched from the root, not from sortOptionsGroup, so each is found
      // wherever it sits under the root; bind itself does not check that they belong to the group.
      AppCompatRadioButton sortPriceAsc = ViewBindings.findChildViewById(rootView, id);
      if (sortPriceAsc == null) {
        break missingId;
      }

      id = IdRes.sort_price_desc;
      MaterialRadioButton sortPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (sortPriceDesc == null) {
        break missingId;
      }

      id = IdRes.sort_reviews;
      MaterialRadioButton sortReviews = ViewBindings.findChildViewById(rootView, id);
      if (sortReviews == null) {
        break missingId;
      }

      id = IdRes.sort_selection;
      MaterialRadioButton sortSelection = ViewBindings.findChildViewById(rootView, id);
      if (sortSelection == null) {
        break missingId;
      }

      id = IdRes.sort_title;
      MaterialTextView sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new SortOptionsBinding((ConstraintLayout) rootView, closeButton, doneButton, sortHeader,
          sortOptionsGroup, sortPriceAsc, sortPriceDesc, sortReviews, sortSelection, sortTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
