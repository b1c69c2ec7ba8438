/*
 * Base of the view-inspection contract the capture code uses for Android views. Its abstract hooks
 * cover paths, ids, labels, values, field types, cookies, the session dialog and main-thread
 * posting. Overridable defaults keep capture on and skip no item or value. They treat a TextView
 * as a password field from its input type, detect multi-window mode by reflection, and build a
 * user agent from the http.agent property and CsaManager's app info.
 */
package app.tracking2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmefen.android.dependencies.FieldType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewInspector {
    public abstract CharSequence getViewPath(final View view);

    public abstract CharSequence getViewTextPath(final View view);

    public abstract CharSequence getViewId(final View view);

    public abstract CharSequence getViewLabel(final View view);

    public abstract CharSequence getParentId(final View view);

    public abstract CharSequence getViewValue(final View view);

    public abstract CharSequence getObjectText(final Object object);

    /**
     * A null item at the position gives "" rather than null.
     */
    public String getItemText(AdapterView parent, View view, int position, long id) {
      Object o = parent.getItemAtPosition(position);
      return o == null ? "" : o.toString();
    }

    public boolean isIgnored(final Object object) {
        return false;
    }

    public boolean shouldSkipItem(Object o) {
        return false;
    }

    public boolean shouldSkipValue(Object o) {
        return false;
    }

  public boolean isCaptureEnabled() {
    return true;
  }

    public abstract View findViewByName(final Activity activity, final String name);

    abstract void setCookies(String[] hosts, String sessionId) throws Throwable;

    /**
     * Get the type of the field represented by the given @{link android.view.View};
     * @return type of field or null if the view is not a valid field for data capture
     */
    public abstract FieldType getFieldType(final View view);

    @Deprecated
    public ScopeLevel getMaskLevel(final View view) {
        return ScopeLevel.ALL;
    }

    /**
     * Delegates to the deprecated getMaskLevel, so a subclass that overrides only that still sets
     * privacy; the default is ALL.
     */
    public ScopeLevel getPrivacy(final View view) { return getMaskLevel(view); }

    public boolean isMultiWindow(final Activity activity) {
        // isInMultiWindowMode exists from API 24, so older devices always count as single-window.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }

        try {
            // Looked up by reflection; any reflection failure is reported and treated as not
            // multi-window.
            final Method isInMultiWindowMode = CommonUtils.getMethodSafely(activity.getClass(), "isInMultiWindowMode");
            if (isInMultiWindowMode != null) {
                return (boolean) isInMultiWindowMode.invoke(activity);
            }
        } catch (IllegalAccessException e) {
            CommonUtils.reportError(e);
        } catch (IllegalArgumentException e) {
            CommonUtils.reportError(e);
        } catch (InvocationTargetException e) {
            CommonUtils.reportError(e);
        }

        return false;
    }

    public abstract boolean isSystemClass(final String className);

    public abstract boolean isButton(final View view);

    public boolean isEditText(final View view) {
        return view instanceof EditText;
    }

    /**
     * Non-text views are never passwords.
     */
    public boolean isPasswordInput(final View view) {
        if (!(view instanceof TextView)) {
            return false;
        }

        final int inputType = ((TextView) view).getInputType();
        return isPasswordInputType(inputType);
    }

    protected boolean isPasswordInputType(int inputType) {
      // Example: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81; masking gives class 0x1
      // and variation 0x80, which matches below.
      final int input_class = inputType & EditorInfo.TYPE_MASK_CLASS;
      final int input_variation = inputType & EditorInfo.TYPE_MASK_VARIATION;
      if (input_variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) {
        return true;
      }
      if (input_variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
        return true;
      }
      if (input_variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
        return true;
      }

      // The number-password variation shares the value 0x10 with the text URI variation, so the
      // class must also be number.
      if (input_class == EditorInfo.TYPE_CLASS_NUMBER && input_variation == EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD) {
        return true;
      }

      return false;
    }

    abstract void showSessionDialog(final Activity activity, final String number, final String key);

    public abstract void runOnUiThread(final Runnable runnable);

    public boolean isFieldTrackingEnabled() {
        return false;
    }

    /**
     * Simple title mode names screens only by activity title or fragment tag; off by default, so
     * navigation destinations and paged fragments get their fuller names.
     */
    public boolean isSimpleTitleMode() {
        return false;
    }

    /**
     * Whether device sensors are listened to while the activity is shown; on unless an integration
     * turns them off.
     */
    public boolean areSensorsEnabled(final Activity activity) {
        // True for any non-null activity.
        return activity != null;
    }

    public boolean isChecked2(final View view) {
        // Only radio buttons and checkboxes report their state; other checkables such as switches
        // give false.
        if (view instanceof RadioButton) {
            return ((RadioButton) view).isChecked();
        } else if (view instanceof CheckBox) {
            return ((CheckBox) view).isChecked();
        }

        return false;
    }

    public String getUserAgent() {
        // Null when the property is unset, and then returned as is.
        String ua = System.getProperty("http.agent");
        if (ua != null) {
            String name = CsaManager.peekMarketingCsa().getAppInfo().getName();
            String ver = CsaManager.peekMarketingCsa().getAppInfo().getVersion();
            String build = CsaManager.peekMarketingCsa().getAppInfo().getBuild();
            // Prefix the app name and version to the user agent
            if (name != null && ver != null && !name.isEmpty() && !ver.isEmpty()) {
                // Example: name "App", build "42" and version "1.0" put "App/42.1.0 " before the
                // original agent. The build is not checked, so a null build appears as "null".
                ua = name + "/" + build + "." + ver + " " + ua;
            }
        }
        return ua;
    }
}
