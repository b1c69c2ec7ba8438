/*
 * Binds a loading placeholder layout: a LinearLayout root with two column containers, a centre
 * guideline, eight line views, two thumb views, a shimmer layout, a Group, a retry image and a
 * Space. inflate produces the tree and passes it to bind. bind looks up all seventeen children one
 * after another and builds the binding only when every one is found. A missing child stops the
 * walk at that point and raises a NullPointerException naming its resource, so later children are
 * never searched. The binding only holds references and sets no visibility or shimmer state
 * itself.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.di4.IdRes;
import app.di4.LayoutRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LoadingItemBinding implements ViewBinding {
  private final LinearLayout root;

  @NonNull
  public final ConstraintLayout containerFirstColumn;

  @NonNull
  public final ConstraintLayout containerSecondColumn;

  @NonNull
  public final Guideline guideCenter;

  /**
   * line1 through line4 are typed as plain View, so any view class carrying these IDs satisfies
   * the lookup with no narrowing cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line1Second;

  @NonNull
  public final View line2;

  @NonNull
  public final View line2Second;

  @NonNull
  public final View line3;

  @NonNull
  public final View line3Second;

  @NonNull
  public final View line4;

  @NonNull
  public final View line4Second;

  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  /**
   * This is the ConstraintLayout Group helper, so a lookup by this ID must yield a Group or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Group placeholders;

  @NonNull
  public final ImageView productListLoadRetry;

  @NonNull
  public final Space space;

  @NonNull
  public final View thumb;

  @NonNull
  public final View thumbSecond;

  private LoadingItemBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout containerFirstColumn,
      @NonNull ConstraintLayout containerSecondColumn, @NonNull Guideline guideCenter,
      @NonNull View line1, @NonNull View line1Second, @NonNull View line2,
      @NonNull View line2Second, @NonNull View line3, @NonNull View line3Second,
      @NonNull View line4, @NonNull View line4Second, @NonNull ShimmerFrameLayout loadingShimmer,
      @NonNull Group placeholders, @NonNull ImageView productListLoadRetry, @NonNull Space space,
      @NonNull View thumb, @NonNull View thumbSecond) {
    this.root = root;
    this.containerFirstColumn = containerFirstColumn;
    this.containerSecondColumn = containerSecondColumn;
    this.guideCenter = guideCenter;
    this.line1 = line1;
    this.line1Second = line1Second;
    this.line2 = line2;
    this.line2Second = line2Second;
    this.line3 = line3;
    this.line3Second = line3Second;
    this.line4 = line4;
    this.line4Second = line4Second;
    this.loadingShimmer = loadingShimmer;
    this.placeholders = placeholders;
    this.productListLoadRetry = productListLoadRetry;
    this.space = space;
    this.thumb = thumb;
    this.thumbSecond = thumbSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent still supplies layout params for the root, even when
    // the root is never attached.
    View root = inflater.inflate(LayoutRes.view_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // Binds each required child in order; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID that returned null.
    // For example, a failure at the fifth step reports line1_2, and the last twelve children are
    // never searched.
    missingId: {
      id = IdRes.container_first_column;
      ConstraintLayout containerFirstColumn = ViewBindings.findChildViewById(rootView, id);
      if (containerFirstColumn == null) {
        break missingId;
      }

      id = IdRes.container_second_column;
      ConstraintLayout containerSecondColumn = ViewBindings.findChildViewById(rootView, id);
      if (containerSecondColumn == null) {
        break missingId;
      }

      id = IdRes.guide_center;
      Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideCenter == null) {
        break missingId;
      }

      id = IdRes.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // The Second fields map to IDs with a _2 suffix here (line1_2 through line4_2), and
      // thumbSecond maps to thumb2 below, so field names and ID names do not match one to one.
      id = IdRes.line1_2;
      View line1Second = ViewBindings.findChildViewById(rootView, id);
      if (line1Second == null) {
        break missingId;
      }

      id = IdRes.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = IdRes.line2_2;
      View line2Second = ViewBindings.findChildViewById(rootView, id);
      if (line2Second == null) {
        break missingId;
      }

      id = IdRes.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = IdRes.line3_2;
      View line3Second = ViewBindings.findChildViewById(rootView, id);
      if (line3Second == null) {
        break missingId;
      }

      id = IdRes.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = IdRes.line4_2;
      View line4Second = ViewBindings.findChildViewById(rootView, id);
      if (line4Second == null) {
        break missingId;
      }

      id = IdRes.loading_shimmer;
      // The generic lookup returns this view typed as ShimmerFrameLayout, and it throws
      // ClassCastException if a view of another class carries this ID.
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = IdRes.placeholders;
      Group placeholders = ViewBindings.findChildViewById(rootView, id);
      if (placeholders == null) {
        break missingId;
      }

      id = IdRes.product_list_load_retry;
      ImageView productListLoadRetry = ViewBindings.findChildViewById(rootView, id);
      if (productListLoadRetry == null) {
        break missingId;
      }

      id = IdRes.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = IdRes.thumb;
      View thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = IdRes.thumb2;
      View thumbSecond = ViewBindings.findChildViewById(rootView, id);
      if (thumbSecond == null) {
        break missingId;
      }

      // The constructor receives the children in the same order they were looked up; the root cast
      // throws ClassCastException if the layout root is not a LinearLayout.
      return new LoadingItemBinding((LinearLayout) rootView, containerFirstColumn,
          containerSecondColumn, guideCenter, line1, line1Second, line2, line2Second, line3,
          line3Second, line4, line4Second, loadingShimmer, placeholders, productListLoadRetry,
          space, thumb, thumbSecond);
    }
    // The name is resolved through the view's own Resources, so the message shows the ID's full
    // name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
