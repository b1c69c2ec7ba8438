/*
 * Reads and writes private Android framework fields and checks which classes declare given
 * methods, caching each reflection lookup by class and name so it runs once per pair, including
 * lookups that fail. Listener getters choose the path by SDK level: from 14 on they read through
 * the view's mListenerInfo object, before that directly from View. Static atomic references hold
 * the latest orientation and sensor values set by callers, and weak maps record tracked touch
 * listeners per view. The tracker and app trackers are fetched from CsaManager on each call rather
 * than stored.
 */
package com.ixmefen.android.automatic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.os.Build;
import android.text.TextWatcher;
import android.view.Display;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.tracking2.CommonUtils;
import app.tracking2.CsaManager;
import app.tracking2.LegalBasis;
import app.tracking2.TrackerContext;
import app.tracking2.UiEventListener;

import com.ixmefen.android.dependencies.ObjectHelper;
import com.ixmefen.android.dependencies.Orientation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The ListenerReflector helps interface with the Android operating system.
 *
 */
public class ListenerReflector {

  /**
   * Keyed by runtime class and method name only, not by parameter types.
   */
  private static final Map<MethodKey, Boolean> methodOverrideCache = new HashMap<MethodKey, Boolean>();
  /**
   * Caches Field lookups on a given class, storing failures as FieldResult.INVALID so a missing
   * field is not searched for again.
   */
  private static final Map<MethodKey, FieldResult> fieldCache = new HashMap<MethodKey, FieldResult>();
  /**
   * Caches the mListenerInfo field per class.
   */
  private static final Map<Class, FieldResult> listenerInfoCache = new HashMap<Class, FieldResult>();
  /**
   * Caches fields of the nested ListenerInfo class, keyed by the outer class and field name.
   */
  private static final Map<MethodKey, FieldResult> listenerInfoFieldCache = new HashMap<MethodKey, FieldResult>();

  /**
   * SDK level read once when the class loads.
   */
  private static final AtomicInteger sdkVersion = new AtomicInteger(
      Build.VERSION.SDK_INT);
  private static final AtomicReference<Object> lastViewObject = new AtomicReference<Object>();
  /**
   * Set through setLockedOrientation and setCurrentOrientation; both start out null.
   */
  private static final AtomicReference<Orientation> lockedOrientation = new AtomicReference<Orientation>(
      null);
  private static final AtomicReference<Orientation> currentOrientation = new AtomicReference<Orientation>(
      null);
  /**
   * Holds the value passed to setSensorEvent, which trackers attach to gesture reports.
   */
  private static final AtomicReference<SensorEvent> lastSensorEvent = new AtomicReference<SensorEvent>(
      null);
  /**
   * Weak keys let a view be garbage collected without first being removed here.
   */
  private static final WeakHashMap<View, TrackedListener> viewTouchListeners = new WeakHashMap<View, TrackedListener>();
  private static final WeakHashMap<ViewGroup, TrackedListener> groupTouchListeners = new WeakHashMap<ViewGroup, TrackedListener>();
  final static Object lock = new Object();

  /**
   * Cache key made of a class and a member name.
   */
  private static class MethodKey {
    /**
     * Either part may be null; hashCode treats null as 0.
     */
    private final Class<?> keyClass;
    private final String keyName;

    public MethodKey(Class<?> keyClass, String keyName) {
      this.keyClass = keyClass;
      this.keyName = keyName;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!ObjectHelper.sameClass(this, o)) {
        return false;
      }
      final MethodKey that = (MethodKey) o;
      // Compare class
      if (!ObjectHelper.equal(keyClass, that.keyClass)) {
        return false;
      }
      // Compare name
      if (!ObjectHelper.equal(keyName, that.keyName)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Computes 217 + class hash, then multiplies by 31 and adds the name hash, so keys built
      // from the same class and name get the same hash.
      int result1 = 217 + (keyClass == null ? 0 : keyClass.hashCode());
      int result2 = (result1 * 31) + (keyName == null ? 0 : keyName.hashCode());
      return result2;
    }
  }

  /**
   * Walks from the runtime class up to, but not including, View; the first class that declares the
   * method decides, giving false if the integration service calls it a system class and true
   * otherwise. If no class declares it, the answer is false. The answer is cached by class and
   * name, so later calls skip the walk even with different parameter types.
   */
  static boolean declaresMethod(Object target, String name, Class<?>... params) {
    @SuppressWarnings("unchecked")
    Class objectClass = target.getClass();
    MethodKey key = new MethodKey(objectClass, name);
    Boolean has = methodOverrideCache.get(key);
    if (has != null) {
      return has.booleanValue();
    }
    Method method = null;
    while (objectClass != null && objectClass != View.class) {
      try {
        // getDeclaredMethod throws when this class does not declare the method, which sends
        // control to the catch below and then on to the superclass.
        method = objectClass.getDeclaredMethod(name, params);
        final String className = objectClass.getCanonicalName();
        final boolean isQuote = className != null ? CommonUtils
            .getIntegrationService().isSystemClass(className) : false;
        if (method == null || isQuote) {
          if (isQuote) {
            methodOverrideCache.put(key, Boolean.FALSE);
            return false;
          }
        }
        else {
          methodOverrideCache.put(key, Boolean.TRUE);
          return true;
        }
      }
      catch (Throwable t) {
        // Errors are passed to CommonUtils.rethrowIfThreadDeath; if it returns, the search
        // continues with the superclass.
        CommonUtils.rethrowIfThreadDeath(t);
      }

      objectClass = objectClass.getSuperclass();
    }
    methodOverrideCache.put(key, Boolean.FALSE);
    return false;
  }

  /**
   * Returns true only when the group's class name is in android.widget (other than the excluded
   * ones), the support design library or the material library, and the group's context is an
   * Activity whose own class declares the method. For example, android.widget.LinearLayout in an
   * Activity that declares onTouchEvent gives true, while android.widget.FrameLayout gives false.
   */
  static boolean hasActivityMethod(ViewGroup group, String name, Class<?>... params) {
    final Context context = group.getContext();
    final String className = group.getClass().getCanonicalName();
    // we are only interested in view classes made by client libs
    if (className == null
        || className.startsWith("com.android")
        || className.startsWith("android.view")
        || className.startsWith("android.widget.ActionMenuView")
        || className.startsWith("android.widget.FrameLayout")) {
      return false;
    }
    try {
      final boolean isClientLibClass = className.startsWith("android.widget")
          || className.startsWith("android.support.design")
          || className.startsWith("com.google.android.material");
      if (isClientLibClass) {
        // If the context is not an Activity, the cast throws and the catch below makes the result
        // false.
        final Activity activity = (Activity) context;
        final Class<?> activityClass = activity.getClass();
        // Inherited Activity methods are not found; an absent method makes getDeclaredMethod
        // throw, which also ends in false.
        final Method method = activityClass.getDeclaredMethod(name, params);
        if (method != null) {
          return true;
        }
      }
    }
    catch (Throwable t) {
      CommonUtils.rethrowIfThreadDeath(t);
    }
    return false;
  }

  static boolean overridesOnDrag(Object object) {
    // Each overrides helper asks declaresMethod about one framework method signature, and all of
    // them share the name-based cache.
    return declaresMethod(object, "onDragEvent", DragEvent.class);
  }

  static boolean overridesOnDraw(Object object) {
    return declaresMethod(object, "onDraw", Canvas.class);
  }

  static boolean overridesOnFocusChanged(Object object) {
    return declaresMethod(object, "onFocusChanged", Boolean.TYPE, Integer.TYPE, Rect.class);
  }

  static boolean overridesOnTouchEvent(Object object) {
    return declaresMethod(object, "onTouchEvent", MotionEvent.class);
  }

  /**
   * Unlike overridesOnTouchEvent, this checks the hosting Activity rather than the group's class
   * hierarchy.
   */
  static boolean groupOverridesOnTouchEvent(ViewGroup viewGroup) {
    return hasActivityMethod(viewGroup, "onTouchEvent", MotionEvent.class);
  }

  public static void removeViewTouchListener(View view) {
    viewTouchListeners.remove(view);
  }

  public static void setLockedOrientation(Orientation orientation) {
    lockedOrientation.set(orientation);
  }

  public static void setCurrentOrientation(Orientation orientation) {
    currentOrientation.set(orientation);
  }

  /**
   * Returns false without writing when the field cannot be found; reflection errors from set
   * propagate to the caller.
   */
  private static boolean setFieldValue(Class objectClass, Object object, String name, Object value)
      throws Throwable {
    final FieldResult result = getDeclaredFieldAccessor(objectClass, name);
    if (result.valid == false) {
      return false;
    }
    result.field.set(object, value);
    return true;
  }

  static void setHierarchyChangeListener(ViewGroup mViewGroup,
      ViewGroup.OnHierarchyChangeListener listener)
      throws Throwable {
    final Class<ViewGroup> clazz = ViewGroup.class;
    // The boolean result is dropped, so a missing field leaves the group unchanged and this method
    // still returns normally.
    setFieldValue(clazz, mViewGroup, "mOnHierarchyChangeListener", listener);
  }

  public static void setSensorEvent(SensorEvent sensorEvent) {
    lastSensorEvent.set(sensorEvent);
  }

  public static void registerViewTouchListener(View view, TrackedListener trackedListener) {
    /**
     * We only register listeners if a listener is not already in the WeakHashMap for the view.
     */
    if (viewTouchListeners.containsKey(view) == true) {
      return;
    }
    viewTouchListeners.put(view, trackedListener);
  }

  static int getSdkVersion() {
    return sdkVersion.get();
  }

  static UiEventListener getTracker() {
    // Looks the tracker up from CsaManager on every call and casts it to UiEventListener.
    return (UiEventListener) CsaManager.getActivityHooks();
  }

  public static Orientation getLockedOrientation() {
    return lockedOrientation.get();
  }

  /**
   * Combines display rotation with the configured orientation: rotations 0 and 1 map to PORTRAIT
   * or LANDSCAPE, and rotations 2 and 3 to the reverse forms. Any other configured value, or a
   * rotation outside 0 to 3, gives null. A missing window manager or display counts as rotation 0.
   */
  static Orientation getScreenOrientation(Context context) {
    final Resources resources = context.getResources();
    final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    final int currentorientation = resources.getConfiguration().orientation;
    final Display display = wm != null ? wm.getDefaultDisplay() : null;
    final int rotation = display != null ? display.getRotation() : 0;
    Orientation orientation = null;
    switch (rotation) {
      case 0: // Display.ROTATION_0
      case 1: // Display.ROTATION_90
        if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {
          orientation = Orientation.PORTRAIT;
        }
        else if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
          orientation = Orientation.LANDSCAPE;
        }
        break;
      case 2: // Display.ROTATION_180
      case 3: // Display.ROTATION_270
        if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {
          orientation = Orientation.PORTRAITREVERSE;
        }
        else if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
          orientation = Orientation.LANDSCAPEREVERSE;
        }
        break;
    }
    return orientation;
  }

  static TrackerContext getAppTracker(LegalBasis from) {
    final boolean isMarketing = from.isMarketing();
    // Marketing legal bases get the marketing CSA, and all others get the non-marketing one.
    return isMarketing ? (TrackerContext) CsaManager.getMarketingCsa()
        : (TrackerContext) CsaManager.getNonMarketingCsa();
  }

  public static Orientation getCurrentOrientation() {
    return currentOrientation.get();
  }

  /**
   * Builds the nested class name by appending $ListenerInfo to the outer class name, so for
   * View.class it loads View's ListenerInfo class.
   */
  private static FieldResult getListenerInfoField(Class objectClass, String name) {
    final MethodKey key = new MethodKey(objectClass, name);
    FieldResult result = listenerInfoFieldCache.get(key);
    if (result != null) {
      return result;
    }
    try {
      final Class<?> keyClass = Class.forName(objectClass.getName() + "$ListenerInfo");
      final Field field = keyClass.getDeclaredField(name);
      if (field.isAccessible() == false) {
        field.setAccessible(true);
      }
      result = new FieldResult(true, field);
      listenerInfoFieldCache.put(key, result);
      return result;
    }
    catch (Throwable t) {} // no op
    // Any failure, such as an absent class or field, is cached as INVALID so later calls return it
    // without another lookup.
    result = FieldResult.INVALID;
    listenerInfoFieldCache.put(key, result);
    return result;
  }

  static ViewGroup.OnHierarchyChangeListener getHierarchyChangeListener(
      ViewGroup mViewGroup) throws Throwable {
    final Class<ViewGroup> clazz = ViewGroup.class;
    final String name = "mOnHierarchyChangeListener";
    return (ViewGroup.OnHierarchyChangeListener) getFieldValue(clazz, mViewGroup, name);
  }

  /**
   * Only fields declared on objectClass itself are found, not inherited ones; a found field is
   * made accessible once and cached.
   */
  private static FieldResult getDeclaredFieldAccessor(Class objectClass, String name) {
    final MethodKey key = new MethodKey(objectClass, name);
    FieldResult result = fieldCache.get(key);
    if (result != null) {
      return result;
    }
    try {
      final Field field = objectClass.getDeclaredField(name);
      if (field.isAccessible() == false) {
        field.setAccessible(true);
      }
      result = new FieldResult(true, field);
      fieldCache.put(key, result);
      return result;
    }
    catch (Throwable t) {} // no op
    result = FieldResult.INVALID;
    fieldCache.put(key, result);
    return result;
  }

  /**
   * A missing field and a field holding null both give null.
   */
  protected static Object getFieldValue(Class objectClass, Object object, String name)
      throws Throwable {
    final FieldResult result = getDeclaredFieldAccessor(objectClass, name);
    if (result.valid == false) {
      return null;
    }
    return result.field.get(object);
  }

  /**
   * Reads the view's mListenerInfo object first, then the named field inside it. Returns null if
   * the holder field is missing, the holder is null, or the named field is missing.
   */
  protected static Object getListenerFieldValue(Class objectClass, Object object, String name)
      throws Throwable {
    final FieldResult listenerInfoResult = getListenerInfoAccessor(objectClass);
    if (listenerInfoResult.valid == false) {
      return null;
    }
    final Object listenerInfo = listenerInfoResult.field.get(object);
    if (listenerInfo == null) {
      return null;
    }
    final FieldResult fieldResult = getListenerInfoField(objectClass, name);
    if (fieldResult.valid == false) {
      return null;
    }
    return fieldResult.field.get(listenerInfo);
  }

  private static FieldResult getListenerInfoAccessor(Class objectClass) {
    FieldResult result = listenerInfoCache.get(objectClass);
    if (result != null) {
      return result;
    }
    try {
      final Field field = objectClass.getDeclaredField("mListenerInfo");
      if (field.isAccessible() == false) {
        field.setAccessible(true);
      }
      result = new FieldResult(true, field);
      listenerInfoCache.put(objectClass, result);
      return result;
    }
    catch (Throwable t) {} // no op
    result = FieldResult.INVALID;
    listenerInfoCache.put(objectClass, result);
    return result;
  }

  static View.OnClickListener getOnClickListener(View mView) throws Throwable {
    final String name = "mOnClickListener";
    if (isIcsOrLater()) { // ICE_CREAM_SANDWICH
      return (View.OnClickListener)getListenerFieldValue(View.class, mView, name);
    }
    return (View.OnClickListener)getFieldValue(View.class, mView, name);
  }

  static View.OnDragListener getOnDragListener(View mView) throws Throwable {
    final String name = "mOnDragListener";
    if (isIcsOrLater()) {
      return (View.OnDragListener)getListenerFieldValue(View.class, mView, name);
    }
    return (View.OnDragListener) getFieldValue(View.class, mView, name);
  }

  static View.OnLongClickListener getOnLongClickListener(
      View mView) throws Throwable {
    final String name = "mOnLongClickListener";
    if (isIcsOrLater()) {
      return (View.OnLongClickListener)getListenerFieldValue(View.class, mView, name);
    }
    return (View.OnLongClickListener)getFieldValue(View.class, mView, name);
  }

  static RatingBar.OnRatingBarChangeListener getOnRatingBarChangeListener(
      RatingBar mRatingBar) throws Throwable{
    final Class<RatingBar> clazz = RatingBar.class;
    final String name = "mOnRatingBarChangeListener";
    return (RatingBar.OnRatingBarChangeListener)getFieldValue(clazz, mRatingBar, name);
  }

  static SeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener(
      SeekBar mSeekBar) throws Throwable{
    final Class<SeekBar> clazz = SeekBar.class;
    final String name = "mOnSeekBarChangeListener";
    return (SeekBar.OnSeekBarChangeListener)getFieldValue(clazz, mSeekBar, name);
  }

  static View.OnTouchListener getOnTouchListener(View mView)
      throws Throwable {
    final String name = "mOnTouchListener";
    if (isIcsOrLater()) { // ICE_CREAM_SANDWICH
      return (View.OnTouchListener)getListenerFieldValue(View.class, mView, name);
    }
    return (View.OnTouchListener) getFieldValue(View.class, mView, name);
  }

  /**
   * Returns whatever setSensorEvent last stored, or null before the first call.
   */
  public static SensorEvent getLastSensorEvent() {
    if (lastSensorEvent.get() == null) {
      return null;
    }
    return lastSensorEvent.get();
  }

  public static int getActivityStatusBarHeight(Activity activity) {
    // Uses the application context's resources rather than the activity's own.
    final Context context = activity.getApplicationContext();
    final Resources resources = context.getResources();
    return getStatusBarHeight(resources);
  }

  public static int getStatusBarHeight(Resources resources) {
    int heightStatusBar = 0;
    try {
      final int resourceId = resources.getIdentifier("status_bar_height", "dimen","android");
      // getIdentifier returns 0 when the resource is absent, so the height stays 0 then, as it
      // also does when the lookup throws.
      if (resourceId > 0) {
        heightStatusBar = resources.getDimensionPixelSize(resourceId);
      }
    }
    catch (Throwable t) {
      CommonUtils.reportError(t);
    }
    return heightStatusBar;
  }

  /**
   * Returns the TextView's own list object, not a copy, or null if the field is missing.
   */
  static ArrayList<TextWatcher> getTextWatchers(TextView mTextView)
      throws Throwable {
    final String name = "mListeners";
    return (ArrayList<TextWatcher>) getFieldValue(TextView.class, mTextView, name);
  }

  public static TrackedListener getViewTouchListener(View view) {
    return viewTouchListeners.get(view);
  }

  /**
   * All four getters run even after one has found a listener, and a reflection error from any of
   * them propagates to the caller.
   */
  static boolean hasAnyTouchListener(View view) throws Throwable {
    final View.OnClickListener mOnClickListener = getOnClickListener(view);
    final View.OnLongClickListener mOnLongClickListener = getOnLongClickListener(view);
    final View.OnTouchListener mOnTouchListener = getOnTouchListener(view);
    final View.OnDragListener mOnDragListener = getOnDragListener(view);
    return mOnClickListener != null || mOnLongClickListener != null || mOnTouchListener != null
        || mOnDragListener != null;
  }

  /**
   * 14 is the Ice Cream Sandwich SDK level, where the listener getters switch to reading through
   * mListenerInfo.
   */
  static boolean isIcsOrLater() {
    return sdkVersion.get() >= 14;
  }
}
