/*
 * Holds typed references to the ten required children of the fragment_product_filters screen,
 * under a ConstraintLayout root: close and apply controls, a bottom bar, clear-all text, a toolbar
 * with title and subtitle, a divider, a guideline and the filter RecyclerView. inflate builds the
 * tree and passes it to bind. bind resolves the children one by one in a fixed order and
 * constructs the binding only when all ten are found. The first absent id stops the search and is
 * reported by resource name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.di4.IdRes;
import app.di4.LayoutRes;

public final class ProductFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is bound from the action_close id, which does not match the field name.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final MaterialButton applyButton;

  /**
   * It is found among the root's descendants, so it is a nested ConstraintLayout separate from
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final MaterialTextView clearAll;

  @NonNull
  public final Toolbar customToolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView filterSection;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialTextView toolbarSubtitle;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private ProductFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull MaterialButton applyButton,
      @NonNull ConstraintLayout bottomBar, @NonNull MaterialTextView clearAll,
      @NonNull Toolbar customToolbar, @NonNull View divider, @NonNull RecyclerView filterSection,
      @NonNull Guideline guideline, @NonNull MaterialTextView toolbarSubtitle,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.applyButton = applyButton;
    this.bottomBar = bottomBar;
    this.clearAll = clearAll;
    this.customToolbar = customToolbar;
    this.divider = divider;
    this.filterSection = filterSection;
    this.guideline = guideline;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters; attachment, when requested, happens
    // explicitly, so bind always gets the fragment root.
    View root = inflater.inflate(LayoutRes.fragment_product_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so when several children are missing the exception names the
    // earliest one; for example, a layout lacking both clear_all and guideline reports clear_all.
    missingId: {
      id = IdRes.action_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = IdRes.apply_button;
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = IdRes.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = IdRes.clear_all;
      MaterialTextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = IdRes.custom_toolbar;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      // This view is typed as plain View, so any view class with this id is accepted; the other
      // lookups assign to their declared types, and a type mismatch would throw ClassCastException
      // at the assignment.
      id = IdRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes.filter_section;
      RecyclerView filterSection = ViewBindings.findChildViewById(rootView, id);
      if (filterSection == null) {
        break missingId;
      }

      id = IdRes.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = IdRes.toolbar_subtitle;
      MaterialTextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = IdRes.toolbar_title;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed; the root cast requires the
      // inflated or supplied view to be a ConstraintLayout.
      return new ProductFiltersBinding((ConstraintLayout) rootView, closeButton, applyButton,
          bottomBar, clearAll, customToolbar, divider, filterSection, guideline, toolbarSubtitle,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
