package com.ixmefen.android.automatic;

import android.view.View;
import android.view.ViewGroup;

import app.tracking2.CommonUtils;

import java.util.WeakHashMap;

/**
 * Wraps a {@link android.view.ViewGroup.OnHierarchyChangeListener} allowing
 * us to set up tracking on children added to a {@link android.view.ViewGroup}.
 */
public final class ChildChangeListenerWrapper implements ViewGroup.OnHierarchyChangeListener {

  /**
   * The delegate which might already be setup.
   */
  private final ViewGroup.OnHierarchyChangeListener delegate;

  /**
   * Track what children we have setup.
   */
  private final WeakHashMap<View, Boolean> handledChildren;

  /**
   * Whether children are included when tracking or clearing added and removed views.
   */
  private final boolean includeChildren;

  /**
   * Initialize a new instance.
   *
   * @param delegate The delegate.
   * @param track Whether children are included when tracking or clearing added and removed views.
   */
  private ChildChangeListenerWrapper(ViewGroup.OnHierarchyChangeListener delegate, boolean track) {
    // The delegate may be null when the group had no listener before wrapping.
    this.delegate = delegate;
    this.includeChildren = track;
    // Weak keys let removed children be collected without an explicit clear.
    this.handledChildren = new WeakHashMap<>();
  }

  /**
   * Restore a ViewGroup by removing our wrapped ChildChangeListenerWrapper.
   */
  public static void restoreListener(ViewGroup viewGroup) {
    try {
      ViewGroup.OnHierarchyChangeListener l = ListenerReflector.getHierarchyChangeListener
          (viewGroup);
      if (l == null) {
        return;
      }

      if (l instanceof ChildChangeListenerWrapper) {
        ChildChangeListenerWrapper cclb = (ChildChangeListenerWrapper) l;
        // Only our wrapper is replaced; a foreign listener is left in place.
        ListenerReflector.setHierarchyChangeListener(viewGroup, cclb.delegate);
      }
    } catch (Throwable t) {
      CommonUtils.reportError(t);
    }
  }

  /**
   * Add a child listener override. If there is already one defined on this view, we wrap it,
   * otherwise we install one without a delegate.
   *
   * @param viewGroup The ViewGroup on which the child listener should be applied.
   * @param track Whether to include the children of added and removed views.
   * @return true if there was already a handler which was wrapped, false otherwise.
   */
  public static boolean wrapChildListener(ViewGroup viewGroup, boolean track) {
    try {
      ViewGroup.OnHierarchyChangeListener current = ListenerReflector
          .getHierarchyChangeListener(viewGroup);
      // This prevents a wrapper from being wrapped in a second wrapper.
      if (current instanceof ChildChangeListenerWrapper) {
        return true;
      }

      ListenerReflector.setHierarchyChangeListener(viewGroup, new ChildChangeListenerWrapper
          (current, track));
      // True only when an existing listener was wrapped; installing a wrapper with no delegate
      // still returns false.
      return current != null;
    } catch (Throwable t) {
      CommonUtils.reportError(t);
      return false;
    }
  }

  @Override
  public void onChildViewAdded(final View parent, final View child) {
    // Have we already processed this child? If we have, don't do it again.
    if (handledChildren.get(child) != null && handledChildren.get(child).booleanValue() == true) {
      return;
    }
    try {
      // The filter is built from the parent, so the new child inherits the listener types already
      // seen above it.
      ListenerFilter lf = ViewTrackingManager.collectEventTypes(parent, new ListenerFilter());
      ViewTrackingManager.trackViewRecursive(child, lf, this.includeChildren);
    } catch (Throwable t) {
      CommonUtils.reportError(t);
    } finally {
      if (this.delegate != null) {
        this.delegate.onChildViewAdded(parent, child);
      }
      // The child is marked handled with or without a delegate, so a second add is skipped
      // and its removal clears its tracking.
      handledChildren.put(child, true);
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
    // Only clear children which we have processed.
    if (handledChildren.get(child) != null && handledChildren.get(child).booleanValue() == true) {
      try {
        ViewTrackingManager.clearTracking(child, includeChildren);
      } catch (Throwable t) {
        CommonUtils.reportError(t);
      } finally {
        if (this.delegate != null) {
          this.delegate.onChildViewRemoved(parent, child);
        }
        handledChildren.remove(child);
      }
    } else if (this.delegate != null) {
      this.delegate.onChildViewRemoved(parent, child);
    }
  }
}
