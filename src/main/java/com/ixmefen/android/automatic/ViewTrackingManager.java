package com.ixmefen.android.automatic;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;

import app.tracking2.SessionMode;
import app.tracking2.CommonUtils;
import app.tracking2.CsaManager;
import app.tracking2.LegalBasis;
import app.tracking2.ScopeLevel;
import app.tracking2.WebViewBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Manages attaching and detaching of tracking listeners for Android views.
 */
public class ViewTrackingManager {

    /**
     * Shared zero-length array for toArray calls, so none of them has to allocate one.
     */
    private final static ListenerFilter.ListenerType[] EMPTY_TYPES = new ListenerFilter.ListenerType[0];
    /**
     * Maintains a buffer of the last EditText focused, which is reported as an update whenever focus changes to some other view.
     */
    private static WeakReference<View> focusedEditText = new WeakReference<View>(null);

    /**
     * Filled once in the static block. Each factory is in its own try, so one failing factory does
     * not stop the others from registering.
     */
    private final static ArrayList<ObjectPredicate> listeners = new ArrayList<ObjectPredicate>();
    /**
     * Observers get the whole activity after each tracking pass; listeners get single views or
     * groups.
     */
    private final static ArrayList<ObjectPredicate> observers = new ArrayList<ObjectPredicate>();

    static {
        try {
            ObjectPredicate action = (ObjectPredicate) CommonUtils.getSessionFactory().createItem();
            if (action != null)
                listeners.add(action);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }

        try {
            ObjectPredicate action = (ObjectPredicate) CommonUtils.getSessionFactory().createPageList();
            if (action != null)
                listeners.add(action);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }

        try {
            ObjectPredicate action = (ObjectPredicate) CommonUtils.getSessionFactory().getRestoreState();
            if (action != null)
                observers.add(action);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }

        try {
            ObjectPredicate action = (ObjectPredicate) CommonUtils.createSliderImpl();
            if (action != null)
                listeners.add(action);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }

        try {
            ObjectPredicate action = (ObjectPredicate) CommonUtils.createRangeSliderImpl();
            if (action != null)
                listeners.add(action);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }

        try {
            ObjectPredicate action = (ObjectPredicate) CommonUtils.getSessionFactory().createState();
            if (action != null)
                listeners.add(action);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }


    /**
     * Adds click and long click listeners/wrappers to the given view.
     */
    static void trackView(final View view, final ListenerFilter filter) {
        try {
            View.OnClickListener click = ListenerReflector.getOnClickListener(view);
            View.OnTouchListener touch = ListenerReflector.getOnTouchListener(view);
            // With no click listener and no touch listener the view is still wrapped, so clicks on
            // it can be tracked. A view that has only a touch listener gets a tracking listener
            // attached instead.
            if (click != null) {
                ClickListenerWrapper.wrapClick(view, filter);
                LongClickListenerWrapper.wrapLongClick(view, filter);
            } else if (touch != null) {
                ClickTrackingListener.attachListener(view, filter);
            } else {
                ClickListenerWrapper.wrapClick(view, filter);
                LongClickListenerWrapper.wrapLongClick(view, filter);
            }
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    /**
     * Attempts to remove any tracking listeners or wrappers from the given view.
     */
    static void clearTracking(final View view, boolean destroyWebView) {
        if (view == null)
            return;
        try {
            // Views the integration service marks as skipped keep their listeners, along with the
            // whole subtree of a group.
            if(CommonUtils.getIntegrationService().shouldSkipItem(view)){
                return;
            }
            if (view instanceof ViewGroup) {
                // Groups are handled in clearGroupTracking and not unwrapped as single views.
                clearGroupTracking((ViewGroup) view, destroyWebView);
                return;
            }
            LongClickListenerWrapper.unwrapLongClick(view);
            ClickListenerWrapper.unwrapClick(view);
            TextWatcherWrapper.removeTextWatcher(view);
            FocusListenerWrapper.unwrapFocus(view);
            RatingListenerWrapper.unwrapRating(view);
            SeekListenerWrapper.unwrapSeek(view);
            GestureTouchListener.restoreTouchListener(view);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    /**
     * Attempts to remove any tracking listeners or wrappers from the given group and,
     * for plain groups, each of its child views recursively.
     */
    static void clearGroupTracking(final ViewGroup group, boolean destroyWebView) {
        // Spinners, AdapterViews and WebViews are cleared without going into their children.
        if (group instanceof Spinner) {
            SpinnerSelectionTracker.unwrap(group);
        } else if (group instanceof AdapterView) {
            if (group instanceof ListView)
                GestureTouchListener.restoreGroupTouchListener(group);
            ItemClickListenerWrapper.restoreListeners(group);
        } else if (group instanceof WebView) {
            if (destroyWebView) {
                WebView view = (WebView) group;
                // The name must match the name used when the bridge was added, or the interface is
                // not removed.
                String interfaceHandle = CsaManager.getMarketingCsa().getName() + "AppBridge";
                view.removeJavascriptInterface(interfaceHandle);
            }
        } else {
            // This list must match the one in trackGroup, so every group that gets a gesture
            // listener also has it restored.
            if (group instanceof RelativeLayout || group instanceof LinearLayout ||
                    group instanceof TableLayout || group instanceof GridView || group instanceof ListView ||
                    group instanceof ScrollView || group instanceof HorizontalScrollView ||
                    CommonUtils.getSessionFactory().canSwipe(group)) {
                GestureTouchListener.restoreGroupTouchListener(group);
            }
            ChildChangeListenerWrapper.restoreListener(group);
            LongClickListenerWrapper.unwrapLongClick(group);
            ClickListenerWrapper.unwrapClick(group);
            TextWatcherWrapper.removeTextWatcher(group);
            FocusListenerWrapper.unwrapFocus(group);
            RatingListenerWrapper.unwrapRating(group);
            SeekListenerWrapper.unwrapSeek(group);
            // Walks the children from last to first, in the same order as trackGroup.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                clearTracking(group.getChildAt(i), destroyWebView);
            }
        }
    }

    /**
     * Collect the types of listeners found on view and it's parents. This method
     * checks the view passed in, and all the views parents. Parents are checked
     * so that the least restrictive filter will be used during event tracking.
     *
     * @param initialView the view to be checked.
     * @param filter      the starting filter.
     * @return A listener filter with all the listeners found on the initial view and all it's parents.
     */
    static ListenerFilter collectEventTypes(View initialView, ListenerFilter filter) {
        final View v = initialView;
        // Recursion stops at the root view. The initial view must be attached, or getParent can
        // return a non-View or null before the root is reached.
        final View parent = initialView.getRootView();
        ListenerFilter f;
        ArrayList<ListenerFilter.ListenerType> listenerTypes = new ArrayList<ListenerFilter.ListenerType>();
        if (ClickListenerWrapper.hasWrappedClick(v)) {
            listenerTypes.add(ListenerFilter.ListenerType.CLICK);
        }
        if (TextWatcherWrapper.hasTextWatchers(v)) {
            listenerTypes.add(ListenerFilter.ListenerType.KEY);
        }
        if (FocusListenerWrapper.hasWrappedFocus(v)) {
            listenerTypes.add(ListenerFilter.ListenerType.FOCUS);
        }
        if (RatingListenerWrapper.hasWrappedRating(v)) {
            listenerTypes.add(ListenerFilter.ListenerType.ITEM_SELECT);
        }
        if (SeekListenerWrapper.hasWrappedSeek(v)) {
            listenerTypes.add(ListenerFilter.ListenerType.SEEK);
        }
        if (LongClickListenerWrapper.hasWrappedLongClick(v)) {
            listenerTypes.add(ListenerFilter.ListenerType.LONG_CLICK);
        }
        // Each step folds the types found on one view into the filter, so the result covers the
        // view and all its ancestors.
        f = filter.withTypes(false, listenerTypes.toArray(EMPTY_TYPES));
        if (v.equals(parent)) {
            return f;
        } else {
            return collectEventTypes((View) initialView.getParent(), f);
        }
    }

    /**
     * Checks the given activity and all its child views for tracking listeners that have not yet been added,
     * and attaches new listeners where the view's privacy level allows it.
     */
    public static void startTracking(Activity activity) {
        trackActivity(activity, false /*trackWebView*/);
    }

    /**
     * Checks the given activity and all its child views for tracking listeners that have not yet been added,
     * and attaches new listeners where the view's privacy level allows it.
     */
    public static void trackActivity(Activity activity, boolean trackWebView) {
        if (activity == null)
            return;
        try {
            // WebView tracking is only allowed on SDK 17 or later.
            boolean webViewOk = trackWebView && (ListenerReflector.getSdkVersion() >= 17);
            View root = activity.getWindow().getDecorView().getRootView();
            trackViewRecursive(root, new ListenerFilter(), webViewOk);
            // Observers are notified after the whole view tree has been tracked.
            notifyObservers(activity);
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    /**
     * Checks if the given view needs any tracking listeners that have not yet been added,
     * and attaches new listeners if needed.
     */
    public static void trackSingleView(View view) {
        if (view == null)
            return;
        View parent = (View) view.getParent();
        // Starts from the parent's filter so that listener types found on ancestors apply to the
        // new view.
        ListenerFilter filter = parent != null
                ? collectEventTypes(parent, new ListenerFilter())
                : new ListenerFilter();
        trackViewRecursive(view, filter, false /*trackWebView*/);
    }

    /**
     * Attempts to add tracking listeners and wrappers to the given view and,
     * if the view is a ViewGroup, each of its child views recursively,
     * except for any views that should not be tracked.
     *
     * @param view        ViewGroup or view to attach listeners to.
     * @param filter      ListenerFilter used to previously or newly filter listeners.
     * @param trackWebView Whether to track WebView elements.
     */
    static void trackViewRecursive(View view, ListenerFilter filter, boolean trackWebView) {
        if (view == null)
            return;
        try {
            if(CommonUtils.getIntegrationService().isIgnored(view)){
                // Ignore this item from view tree.
                return;
            }
            if (view instanceof ViewGroup) {
                trackGroup((ViewGroup) view, filter, trackWebView);
                return;
            }
            CsaManager.getLogger().logInstrumenting(view);
            // An ImageView gets click wrappers whatever its privacy level; the privacy check below
            // only applies to other views.
            if (view instanceof ImageButton || view instanceof ImageView) {
                trackView(view, filter);
            }
            if (view instanceof ImageView) {
                GestureTouchListener.attachTouchListener(view);
            } else if (CommonUtils.isSlider(view) || CommonUtils.isRangeSlider(view)) {
                notifyViewListeners(view);
            } else {
                ScopeLevel key = CommonUtils.getViewMetadata(view);
                // Only views whose privacy level is ALL get click, text, focus, rating and seek
                // tracking.
                if (key.equals(ScopeLevel.ALL)) {
                    trackView(view, filter);
                    TextWatcherWrapper.addTextWatcher(view, filter);
                    FocusListenerWrapper.wrapFocus(view, filter);
                    RatingListenerWrapper.wrapRating(view, filter);
                    SeekListenerWrapper.wrapSeek(view,filter);
                }
            }
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    /**
     * Only called from {@link #trackViewRecursive(View, ListenerFilter, boolean)}.
     * Attempts to add tracking listeners and wrappers to the given group and each of its child views recursively.
     *
     * @param group        ViewGroup to attach listeners to.
     * @param filter      ListenerFilter used to previously or newly filter listeners.
     * @param trackWebView Whether to track WebView elements.
     */
    static void trackGroup(final ViewGroup group, ListenerFilter filter, boolean trackWebView) {
        CsaManager.getLogger().logInstrumenting(group);
        ScopeLevel key = CommonUtils.getViewMetadata(group);
        // If a group's privacy level is not ALL, its whole subtree is left untracked.
        if (key.equals(ScopeLevel.ALL)) {
            if (group instanceof Spinner) {
                Spinner s = (Spinner) group;
                SpinnerSelectionTracker.wrapSpinner(s);
            } else if (group instanceof AdapterView) {
                ItemClickListenerWrapper.wrapListeners((AdapterView) group);
                if (group instanceof ListView)
                    GestureTouchListener.attachGroupTouchListeners(group);
            } else if (group instanceof WebView) {
                // One bridge per legal basis whose tracker is enabled
                if (trackWebView) {
                    WebView view = (WebView) group;
                    LegalBasis legalBasis = LegalBasis.MARKETING;
                    if (ListenerReflector.getAppTracker(legalBasis).isEnabled()) {
                        WebViewBridge bridge = new WebViewBridge(legalBasis, view);
                        view.addJavascriptInterface(bridge, bridge.getJavascriptInterfaceName());
                    }
                    legalBasis = LegalBasis.LEGITIMATE_INTEREST;
                    if (ListenerReflector.getAppTracker(legalBasis).isEnabled()) {
                        WebViewBridge bridge = new WebViewBridge(legalBasis, view);
                        view.addJavascriptInterface(bridge, bridge.getJavascriptInterfaceName());
                    }
                }
            } else if (group instanceof Menu) {
                // Don't track menuView
            } else if (CommonUtils.getSessionFactory().isViewFromObject(group) || CommonUtils.getSessionFactory().canScroll(group)) {
                notifyGroupListeners(group);
            } else if (CommonUtils.getSessionFactory().canSwipe(group)) {
                notifyGroupListeners(group);
                GestureTouchListener.attachGroupTouchListeners(group);
            } else {
                if (group instanceof RelativeLayout || group instanceof LinearLayout ||
                        group instanceof TableLayout || group instanceof GridView || group instanceof ListView ||
                        group instanceof ScrollView || group instanceof HorizontalScrollView)
                    GestureTouchListener.attachGroupTouchListeners(group);
                // Watches for children added later so they can be tracked too.
                ChildChangeListenerWrapper.wrapChildListener(group, trackWebView);
                ArrayList<ListenerFilter.ListenerType> listenerTypes = new ArrayList<ListenerFilter.ListenerType>();
                if (ClickListenerWrapper.wrapClick(group, filter)) {
                    listenerTypes.add(ListenerFilter.ListenerType.CLICK);
                }
                if (TextWatcherWrapper.addTextWatcher(group, filter)) {
                    listenerTypes.add(ListenerFilter.ListenerType.KEY);
                }
                if (FocusListenerWrapper.wrapFocus(group, filter)) {
                    listenerTypes.add(ListenerFilter.ListenerType.FOCUS);
                }
                if (RatingListenerWrapper.wrapRating(group, filter)) {
                    listenerTypes.add(ListenerFilter.ListenerType.ITEM_SELECT);
                }
                if (SeekListenerWrapper.wrapSeek(group, filter)) {
                    listenerTypes.add(ListenerFilter.ListenerType.SEEK);
                }
                if (LongClickListenerWrapper.wrapLongClick(group, filter)) {
                    listenerTypes.add(ListenerFilter.ListenerType.LONG_CLICK);
                }
                // Listener types wrapped on this group are added to the filter passed to its
                // children.
                filter = filter.withTypes(false, listenerTypes.toArray(EMPTY_TYPES));
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    trackViewRecursive(group.getChildAt(i), filter, trackWebView);
                }
            }
        }
    }

    /**
     * Helper method to call tracking listeners for single views.
     *
     * @see #notifyGroupListeners(android.view.ViewGroup)
     */
    static void notifyViewListeners(View view) {
        for (ObjectPredicate action : listeners)
            action.accept(view);
    }

    /**
     * Helper method to call tracking listeners for ViewGroups.
     *
     * @see #notifyViewListeners(android.view.View)
     */
    static void notifyGroupListeners(ViewGroup group) {
        for (ObjectPredicate action : listeners)
            action.accept(group);
    }

    /**
     * Runs every observer registered in the static block, such as the activity handler.
     */
    static void notifyObservers(Object object) {
        for (ObjectPredicate action : observers)
            action.accept(object);
    }

    /**
     * Helper method that reports focus changes as appropriate, based on whether the change is a focus or a blur.
     */
    static void updateFocus(View v, boolean hasFocus) {
        try {
            View lastFocus = focusedEditText.get();
            if (hasFocus) {
                if (v instanceof EditText) {
                    focusedEditText = new WeakReference<View>(v);
                } else {
                    focusedEditText = new WeakReference<View>(null);
                }
                // Focus moving back to the same view is not reported as an update.
                if (lastFocus != null && lastFocus != v) {
                    ListenerReflector.getTracker().onViewClicked(lastFocus, SessionMode.AUTOMATIC);
                }
            } else if (lastFocus != null) {
                ListenerReflector.getTracker().onViewClicked(lastFocus, SessionMode.AUTOMATIC);
                focusedEditText = new WeakReference<View>(null);
            }
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }
}
