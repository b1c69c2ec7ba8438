/*
 * Reports what the Android environment offers the tracking code: which optional AndroidX and
 * Material classes exist at runtime, which runtime permissions the app holds, and a display title
 * for activities, fragments and tabs. Library classes are found by name through
 * CommonUtils.findClass, and the factory methods create helper objects by class name only when
 * their library was found, returning null otherwise. Each permission check and title lookup
 * catches any Throwable, reports it through CommonUtils.reportError and falls back to false or
 * null, so callers never see an exception from them.
 */
package app.tracking2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class AndroidViewSupport implements ViewAdapter {

    @Override
    public Object createItem() {
        // Returns null when the ViewPager class cannot be found, so callers must handle a missing
        // helper.
        if (CommonUtils.findClass("androidx.viewpager.widget.ViewPager") != null) {
            return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.ViewPagerPagerAdapterAutoinstrumentationImpl");
        }
        return null;
    }

    @Override
    public CharSequence getTitle2(final Object candidate) {
        // The two branches differ only in fragment tags: simple mode accepts any non-empty tag,
        // while the other mode also rejects tags that begin with "android:switcher:" and falls
        // back to the fragment class's simple name.
        final boolean webview = CommonUtils.getIntegrationService().isSimpleTitleMode();
        if (webview) {
            try {
                if (candidate instanceof Activity) {
                    return ((Activity) candidate).getTitle();
                }
                if (candidate instanceof Fragment) {
                    final String tag = ((Fragment) candidate).getTag();
                    if (tag != null && !tag.isEmpty()) {
                        return tag;
                    }
                    return ((Fragment) candidate).getClass().getSimpleName();
                }
                if (candidate instanceof TabLayout.Tab) {
                    return ((TabLayout.Tab) candidate).getText();
                }
            } catch (Throwable t) {
                CommonUtils.reportError(t);
            }
        } else {
            try {
                if (candidate instanceof Activity) {
                    return ((Activity) candidate).getTitle();
                }
                if (candidate instanceof Fragment) {
                    final String tag = ((Fragment) candidate).getTag();
                    // Example: a fragment tagged "android:switcher:7:0" whose class is
                    // HomeFragment yields "HomeFragment" here, but yields the tag itself in simple
                    // mode.
                    if (tag != null && !tag.isEmpty() && !tag.startsWith("android:switcher:")) {
                        return tag;
                    }
                    return ((Fragment) candidate).getClass().getSimpleName();
                }
                if (candidate instanceof TabLayout.Tab) {
                    return ((TabLayout.Tab) candidate).getText();
                }
            } catch (Throwable t) {
                CommonUtils.reportError(t);
            }
        }
        // Reached for any other candidate type, for a null candidate, and after a reported
        // failure.
        return null;
    }

    @Override
    public boolean canShowFirst(Context context) {
        try {
            final int fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            final int coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Fine and coarse location must both be granted; if either is missing the result is
            // false.
            return fine == PackageManager.PERMISSION_GRANTED && coarse == PackageManager.PERMISSION_GRANTED;
        } catch (final Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
        return false;
    }

    @Override
    public boolean isViewFromObject(ViewGroup view) {
        // If TabLayout cannot be found by name, every view is rejected.
        final Class<?> matcher = CommonUtils.findClass("com.google.android.material.tabs.TabLayout");
        if (matcher != null) {
            // isAssignableFrom also matches subclasses of TabLayout.
            return matcher.isAssignableFrom(view.getClass());
        }
        return false;
    }

    @Override
    public Object createPageList() {
        if (CommonUtils.findClass("androidx.recyclerview.widget.RecyclerView") != null) {
            return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.RecyclerViewItemTouchAutoinstrumentationImpl");
        }
        return null;
    }

    @Override
    public Object getPageItem(Object layout) {
        final Class<?> target = CommonUtils.findClass("com.google.android.material.tabs.TabLayout");
        if (target != null && layout instanceof ViewGroup) {
            if (isViewFromObject((ViewGroup)layout)) {
                // The selected tab is read from a declared field by reflection, trying
                // "selectedTab" first and then "mSelectedTab"; if neither field is found, null is
                // returned.
                Field selectedTab = CommonUtils.getDeclaredFieldSafely(target, "selectedTab");
                if (selectedTab == null) {
                    selectedTab = CommonUtils.getDeclaredFieldSafely(target, "mSelectedTab");
                }
                if (selectedTab != null) {
                    try {
                        // A null field value also falls through to null, and a failed read is
                        // reported rather than thrown.
                        final Object key = selectedTab.get(layout);
                        if (key != null) {
                            return key;
                        }
                    } catch (Throwable t) {
                        CommonUtils.reportError(t);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean canScroll(ViewGroup pager) {
        final Class<?> matcher = CommonUtils.findClass("androidx.recyclerview.widget.RecyclerView");
        if (matcher != null) {
            // Matches RecyclerView and its subclasses; false when the class cannot be found.
            return matcher.isAssignableFrom(pager.getClass());
        }
        return false;
    }

    @Override
    public boolean canSwipe(ViewGroup pager) {
        final Class<?> matcher = CommonUtils.findClass("androidx.viewpager.widget.ViewPager");
        if (matcher != null) {
            // Matches ViewPager and its subclasses; false when the class cannot be found.
            return matcher.isAssignableFrom(pager.getClass());
        }
        return false;
    }

    @Override
    public boolean canRestore(Context context) {
        try {
            // Only READ_CONTACTS is checked.
            return
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        } catch (final Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
        return false;
    }

    @Override
    public boolean canSave(Context context) {
        try {
            // Only READ_PHONE_STATE is checked.
            return
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } catch (final Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
        return false;
    }

    @Override
    public Object createState() {
        // Creates the tab-selection helper by class name only when TabLayout is present; otherwise
        // null.
        if (CommonUtils.findClass("com.google.android.material.tabs.TabLayout") != null) {
            return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.TabSelectedAutoinstrumentationImpl");
        }
        return null;
    }

    @Override
    public boolean canStart(Context context) {
        try {
            // Only ACCESS_NETWORK_STATE is checked.
            return
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
        } catch (final Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
        return false;
    }

    @Override
    public Object getRestoreState() {
        // The lifecycle callbacks helper is created only when FragmentActivity can be found.
        if (CommonUtils.findClass("androidx.fragment.app.FragmentActivity") != null) {
            return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.FragmentLifecycleCallbacksImpl");
        }
        return null;
    }
}
