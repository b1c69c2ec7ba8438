/*
 * Android view adapter that names screens for activities, fragments and tabs, recognizes container
 * widgets by class, and creates instrumentation helpers. Each widget check looks up the relevant
 * androidx or material class by name at run time and returns false or null when that lookup yields
 * null. Permission checks report whether the app holds specific runtime permissions and return
 * false on any error. getTitle2 has two naming modes chosen by the integration service.
 */
package app.tracking2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewNameResolver implements ViewAdapter {
	
	/**
	 * Walks parent fragment, NavController, current destination and destination id by reflection,
	 * then turns that id into its resource entry name through the parent's activity; any failure,
	 * including an id with no resource, is reported and gives null.
	 */
	private String getNavDestinationName(Object fragment) {
		Class<?> NavHostFragmentClass = CommonUtils.findClass("androidx.navigation.fragment.NavHostFragment"); 
		Class<?> NavControllerClass = CommonUtils.findClass("androidx.navigation.NavController");
		Class<?> NavDestinationClass = CommonUtils.findClass("androidx.navigation.NavDestination");
		Method getNavController = CommonUtils.getMethodSafely(NavHostFragmentClass, "getNavController"); 
		Method getCurrentDestination = CommonUtils.getMethodSafely(NavControllerClass, "getCurrentDestination");
		Method getId = CommonUtils.getMethodSafely(NavDestinationClass, "getId");
		Fragment f = (Fragment) fragment;
		// Only a fragment hosted in a parent fragment can reach a nav controller here; top-level
		// fragments return null.
		Fragment parent = f.getParentFragment();
		if(parent != null) {
			try {
				Object navController = getNavController.invoke(parent);
				if(navController != null) {
					Object destination = getCurrentDestination.invoke(navController);
					if(destination != null) {
						Object menuId = getId.invoke(destination);
						if(menuId != null) {
							Activity activity = parent.getActivity();
							if(activity != null) {
								// The id comes back boxed, so the cast unboxes it; a non-Integer
								// result throws and lands in the catch.
								return activity.getResources().getResourceEntryName((int)menuId);
							}
						}
					}	
				}
			} catch (Throwable e) {
				CommonUtils.reportError(e);
			}
		}
		return null;
	}
	
	/**
	 * Recursive walk up the ViewParent chain; true as soon as any ancestor is a ViewPager2, false
	 * at the root.
	 */
	private boolean isInsideViewPager2(Object v) {
		if(v == null) {
			return false;
		}
		if(this.isViewPager2(v)) {
			return true;
		}
		// Callers pass a parent of a view, so the cast holds for the first step and every
		// getParent result after it.
		ViewParent parent = ((ViewParent)v).getParent();
		if(parent == null) {
			return false;
		}
		return this.isInsideViewPager2(parent);
	}
	
	@Override
	public Object createItem() {
		// Each factory method like this returns a helper only when its androidx class is found,
		// else null.
		Class<?> androidxViewPager = CommonUtils.findClass("androidx.viewpager.widget.ViewPager");
		if(androidxViewPager != null) {
			return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.ViewPagerPagerAdapterAndroidXAutoinstrumentationImpl");
		}
		else {
			return null;
		}
	}
	
	@Override
	public CharSequence getTitle2(Object view) {
		// When the integration service selects simple mode: activity title, fragment tag (or class
		// name when blank), or tab text.
		if(CommonUtils.getIntegrationService().isSimpleTitleMode()) {
			try {
				if (view instanceof Activity) {
					return ((Activity)view).getTitle();
				}
				else if (view instanceof Fragment) {
					String tag = ((Fragment)view).getTag();
					// Empty and null tags fall back to the class's simple name, e.g. HomeFragment.
					if(tag == null || tag.isEmpty()) {
						return ((Fragment)view).getClass().getSimpleName();
					}
					else {
						return tag;
					}
				}
				if (view instanceof TabLayout.Tab) {
					return ((TabLayout.Tab)view).getText();
				}
			}
			catch(Throwable e) {
				CommonUtils.reportError(e);
			}
		}
		else {
			try {
				if (view instanceof Activity) {
					return ((Activity)view).getTitle();
				}
				else if (view instanceof Fragment) {
					// A nav-hosted fragment with no resolvable destination gets no name: it skips
					// the tag logic and falls through to null.
					if(this.isInNavHost(view)) {
						String navDestinationName = this.getNavDestinationName(view);
						if(navDestinationName != null) {
							return navDestinationName;
						}
					}
					else {
						// fragments shown inside a ViewPager2 are named by their class
						if(this.isTopLevelFragment(view)) {
							return ((Fragment)view).getClass().getSimpleName();
						}
						String tag = ((Fragment)view).getTag();
						// Tags starting with android:switcher: are treated like missing tags; e.g.
						// a HomeFragment tagged android:switcher:7:0 is named HomeFragment.
						if(		tag == null 
								|| tag.isEmpty()
								|| tag.startsWith("android:switcher:")) {
							return ((Fragment)view).getClass().getSimpleName();
						}
						else {
							return tag;
						}
					}
				}
				if (view instanceof TabLayout.Tab) {
					return ((TabLayout.Tab)view).getText();
				}
			}
			catch(Throwable e) {
				CommonUtils.reportError(e);
			}
		}
		// Null covers unhandled types, nav misses and caught errors.
		return null;
	}
	
	@Override
	public boolean canShowFirst(Context context) {
		try {
			// Requires both fine and coarse location; a failure in the check returns false.
			if(androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
					== android.content.pm.PackageManager.PERMISSION_GRANTED
					&& androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
					== android.content.pm.PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		catch(Throwable e) {
			CommonUtils.reportError(e);
		}
		return false;
	}
	
	@Override
	public boolean isViewFromObject(ViewGroup v) {
		Class<?> androidxTabLayout = CommonUtils.findClass("com.google.android.material.tabs.TabLayout");
		if(androidxTabLayout != null) {
			// True for TabLayout and its subclasses.
			return androidxTabLayout.isAssignableFrom(v.getClass());
		}
		else {
			return false;
		}
	}
	
	@Override
	public Object createPageList() {
		Class<?> androidxRecyclerView = CommonUtils.findClass("androidx.recyclerview.widget.RecyclerView");
		if(androidxRecyclerView != null) {
			return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.RecyclerViewItemTouchAndroidXAutoinstrumentationImpl");
		}
		else {
			return null;
		}
	}
	
	@Override
	public Object getPageItem(Object sender) {
		Class<?> androidxTabLayout = CommonUtils.findClass("com.google.android.material.tabs.TabLayout");
		if(androidxTabLayout != null) {
			if(sender instanceof ViewGroup) {
				if(this.isViewFromObject((ViewGroup) sender)) {
					// Reads TabLayout's declared selectedTab field; returns null for non-tab
					// senders, a missing field, no selection or a read error.
					Field m = CommonUtils.getDeclaredFieldSafely(androidxTabLayout, "selectedTab");
					if(m != null) {
						try {
							Object result = m.get(sender);
							if(result != null) {
								return result;
							}
						}
						catch(Throwable e) {
							CommonUtils.reportError(e);
						}
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public boolean canScroll(ViewGroup v) {
		Class<?> androidxRecyclerView = CommonUtils.findClass("androidx.recyclerview.widget.RecyclerView");
		if(androidxRecyclerView != null) {
			return androidxRecyclerView.isAssignableFrom(v.getClass());
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean canSwipe(ViewGroup v) {
		Class<?> androidxViewPager = CommonUtils.findClass("androidx.viewpager.widget.ViewPager");
		if(androidxViewPager != null) {
			// Targets the original ViewPager, not ViewPager2.
			return androidxViewPager.isAssignableFrom(v.getClass());
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean canRestore(Context context) {
		try {
			// True only when contacts read access is granted.
			if(androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) 
					== android.content.pm.PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		catch(Throwable e) {
			CommonUtils.reportError(e);
		}
		return false;
	}
	
	@Override
	public boolean canSave(Context context) {
		try {
			// True only when phone-state read access is granted.
			if(androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) 
					== android.content.pm.PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		catch(Throwable e) {
			CommonUtils.reportError(e);
		}
		return false;
	}
	
	@Override
	public Object createState() {
		Class<?> androidxTabLayout = CommonUtils.findClass("com.google.android.material.tabs.TabLayout");
		if(androidxTabLayout != null) {
			return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.TabSelectedAndroidXAutoinstrumentationImpl");
		}
		else {
			return null;
		}
	}
	
	@Override
	public boolean canStart(Context context) {
		try {
			// True only when network-state access is granted.
			if(androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) 
					== android.content.pm.PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		catch(Throwable e) {
			CommonUtils.reportError(e);
		}
		return false;
	}
	
	@Override
	public Object getRestoreState() {
		Class<?> androidxFragmentActivity = CommonUtils.findClass("androidx.fragment.app.FragmentActivity");
		if(androidxFragmentActivity != null) {
			return CommonUtils.newInstanceOf("com.ixmefen.android.automatic.FragmentLifecycleCallbacksAndroidXImpl");
		}
		else {
			return null;
		}
	}
	
	public boolean isInNavHost(Object fragment) {
		// Assumes a Fragment argument; other types throw ClassCastException.
		Fragment f = (Fragment) fragment;
		Fragment parent = f.getParentFragment();
		Class<?> NavHostFragmentClass = CommonUtils.findClass("androidx.navigation.fragment.NavHostFragment"); 
		// False when the NavHostFragment class isn't found or the fragment has no parent.
		if(NavHostFragmentClass != null && parent != null) {
			return NavHostFragmentClass.isAssignableFrom(parent.getClass());
		}
		else {
			return false;
		}
	}

	public boolean isTopLevelFragment(Object v) {
		if(v instanceof Fragment) {
			Fragment f = (Fragment)v;
			Fragment parent = f.getParentFragment();
			if(parent != null) {
				return false;
			}
			else {
				// Starts the search at the parent of the fragment's view, which must already
				// exist.
				return this.isInsideViewPager2(f.getView().getParent());
			}
		}
		return false;
	}
	
	public boolean isViewPager2(Object v) {
		// Looked up by name on each call; false when the class isn't found.
		Class<?> viewPager2Class = CommonUtils.findClass("androidx.viewpager2.widget.ViewPager2");
		if(viewPager2Class != null) {
			return viewPager2Class.isAssignableFrom(v.getClass());
		}
		else {
			return false;
		}
	}
	
}
