/*
 * Answers the capture code's questions about Android views. getFieldType sorts each view into a
 * field type, and getViewValue and getViewLabel read its contents, with password input shown only
 * as "***". The path builders join the ids or names of a view's ancestors with slashes. The rest
 * writes a session cookie for a list of domains, shows the session number and key in a dialog, and
 * posts work to the main looper. The only state is a handler created lazily and shared by every
 * runOnUiThread call.
 */
package app.tracking2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixmefen.android.dependencies.FieldType;

import java.util.Calendar;

public class AndroidViewInspector extends ViewInspector {

    /**
     * Main-thread handler, built on first use by getHandler and reused afterwards.
     */
    private Handler handler;

    public AndroidViewInspector() {
    }

    /**
     * Synchronized so two threads racing on the first call cannot each build a handler; the
     * handler is bound to the main looper whichever thread calls.
     */
    private synchronized Handler getHandler() {
        if (handler == null) {
            Looper uiLooper = Looper.getMainLooper();
            handler = new Handler(uiLooper);
        }

        return handler;
    }

    @Override
    public boolean isSystemClass(final String className) {
        // Prefix match, so any class under these packages counts, e.g. "android.widget.EditText"
        // or "com.google.android.material.button.MaterialButton".
        return className.startsWith("com.android") ||
          className.startsWith("android.view") ||
          className.startsWith("android.widget") ||
          className.startsWith("android.support.design") ||
          className.startsWith("com.google.android.material") ||
          className.startsWith("androidx.appcompat.widget.SwitchCompat") ||
          className.startsWith("androidx.appcompat.widget.SwitchCompat");
    }

    @Override
    public boolean isButton(final View view) {
        return view instanceof Button || view instanceof ImageButton;
    }

    @Override
    void setCookies(final String[] domains, final String sessionId) throws Throwable {
        // Nothing is written without a session id or without at least one domain to attach it to.
        if (sessionId == null || sessionId.isEmpty() || domains == null || domains.length <= 0) {
            return;
        }
        final CookieManager manager = CookieManager.getInstance();
        if (manager == null) {
            return;
        }

        /* Make sure cookies are enabled for the session */
        manager.setAcceptCookie(true);

        // Expiry is 30 days after the current moment, shared by all domains in this call.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 30);
        // Set the cookie for each domain
        for (String domain : domains) {
          // Each cookie is "<sessionId>;expires=<date>;path=/", so it covers every path on that
          // domain.
          manager.setCookie(domain, sessionId + ";expires=" + cal.getTime() + ";path=/");
        }
    }

    @Override
    void showSessionDialog(final Activity activity, final String number, final String key) {
        if (activity == null) {
            return;
        }
        if (number == null || key == null) {
            return;
        }

        // Selectable text lets the user copy the number and key out of the dialog.
        TextView message = new TextView(activity);
        message.setText("Session Number: " + number + "\n\nSession Key:\n" + key);
        message.setTextIsSelectable(true);

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("Current Session Identifier");
        dialog.setView(message);
        dialog.setButton(
            "OK",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        dialog.show();
    }

    @Override
    public FieldType getFieldType(final View view) {
        // Order matters. The password check comes first so masked inputs are never reported as
        // TEXT. CompoundButton is tested before Button, and ImageButton before ImageView, because
        // each first class extends the second. A view matching nothing gives null, meaning it is
        // not a capturable field.
        if (isPasswordInput(view)) {
            return FieldType.PASSWORD;
        } else if (view instanceof RatingBar) {
            // RatingBar is also a ProgressBar; both branches give SELECT.
            return FieldType.SELECT;
        } else if (view instanceof AdapterView ||
          view instanceof ProgressBar ||
          view instanceof DatePicker ||
          view instanceof TimePicker)
        {
            return FieldType.SELECT;
        } else if (view instanceof CompoundButton) {
            if (view instanceof CheckBox) {
                return FieldType.CHECKBOX;
            } else if (view instanceof RadioButton) {
                return FieldType.RADIO;
            }
            return FieldType.BUTTON;
        } else if (view instanceof Button) {
            return FieldType.BUTTON;
        } else if (view instanceof TextView) {
            return FieldType.TEXT;
        } else if (view instanceof ImageButton) {
            return FieldType.BUTTON;
        } else if (view instanceof ImageView) {
            return FieldType.IMAGE;
        }

        return null;
    }

    /**
     * The view's own id is not in the path; it starts at the parent.
     */
    public static String getIdPath(final View view) {
        return buildIdPath(view.getParent());
    }

    /**
     * Walks upward, appending "/" and then each View ancestor's value from
     * CommonUtils.getViewValue; a non-View parent or a null value adds only the slash. The nearest
     * ancestor comes first: a parent "a", under a View "b", under a non-View root gives "/a/b/". A
     * null parent gives "".
     */
    public static String buildIdPath(final ViewParent parent) {
        final StringBuilder builder = new StringBuilder();
        ViewParent next = parent;
        while (next != null) {
            builder.append("/");
            if (next instanceof View) {
                final String id = CommonUtils.getViewValue((View) next);
                if (id != null)
                builder.append(id);
            }
            next = next.getParent();
        }
        return builder.toString();
    }

    public static String getTextPath(final View view) {
        return buildTextPath(view.getParent());
    }

    /**
     * Same walk as buildIdPath but using CommonUtils.getViewName, so ancestors contribute names
     * instead of ids.
     */
    public static String buildTextPath(final ViewParent parent) {
        final StringBuilder builder = new StringBuilder();
        ViewParent next = parent;
        while (next != null) {
            builder.append("/");
            if (next instanceof View) {
                final String textValue = CommonUtils.getViewName((View) next);
                if (textValue != null)
                    builder.append(textValue);
            }
            next = next.getParent();
        }
        return builder.toString();
    }

    @Override
    public CharSequence getViewPath(final View view) {
        return getIdPath(view);
    }

    @Override
    public CharSequence getViewTextPath(final View view) {
        return getTextPath(view);
    }

    @Override
    public CharSequence getViewId(final View view) {
        final int id = view.getId();
        // A view with no id gives null rather than a number.
        if (id == View.NO_ID) {
            return null;
        }

        // Resource ids give their entry name, e.g. "submit" for R.id.submit; ids with no resource
        // entry fall back to the decimal id.
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException nfe) {
            return Integer.toString(id);
        }
    }

    @Override
    public CharSequence getViewLabel(final View view) {
        // CompoundButton extends TextView, so it is tested first: checkboxes and radios use their
        // visible text, and other text views use their hint.
        if (view instanceof CompoundButton) {
            return CommonUtils.toStringOrNull(((CompoundButton)view).getText());
        } else if (view instanceof TextView) {
            return CommonUtils.toStringOrNull(((TextView) view).getHint());
        }

        return null;
    }

    @Override
    public CharSequence getParentId(final View view) {
        // The parent is cast to View, so it must be one.
        return getViewId((View) view.getParent());
    }

    @Override
    public CharSequence getObjectText(final Object object) {
        return CommonUtils.getSessionFactory().getTitle2(object);
    }

    @Override
    public CharSequence getViewValue(final View view) {
        // Password fields never expose their text.
        if (isPasswordInput(view)) {
            return "***";
        }
        // Spinner is an AdapterView rather than a TextView, so it needs its own branch to read the
        // selected item.
        if (view instanceof Spinner) {
            // getSelectedItem returns null with no selection, which gives null here.
            final Object selectedItem = ((Spinner) view).getSelectedItem();
            return selectedItem == null ? null : CommonUtils.toStringOrNull(selectedItem.toString());
        }
        // CompoundButton precedes Button, and Button precedes TextView, because each extends the
        // next. Checkables give their checked state and plain buttons their pressed state.
        if (view instanceof CompoundButton) {
            return CommonUtils.booleanToString(((CompoundButton) view).isChecked());
        }
        if (view instanceof Button) {
            return CommonUtils.booleanToString(((Button) view).isPressed());
        }
        if (view instanceof TextView) {
            return CommonUtils.toStringOrNull(((TextView)view).getText());
        }
        // RatingBar extends ProgressBar, so it must come first to report its float rating (e.g.
        // "3.5") rather than integer progress.
        if (view instanceof RatingBar) {
            return String.valueOf(((RatingBar)view).getRating());
        }
        if (view instanceof ProgressBar) {
            return String.valueOf(((ProgressBar)view).getProgress());
        }

        // Any other class is logged and yields null.
        CsaManager.getLogger().logInstrumentationWarning("Unhandled View class [" + view.getClass() + "]");

        return null;
    }

    @Override
    public View findViewByName(Activity activity, String name) {
        // getIdentifier resolves the name as an "id" resource in the app's own package and returns
        // 0 when no such name exists.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Override
    public void runOnUiThread(final Runnable runnable) {
        // post always queues the runnable on the main looper, even when called from the main
        // thread, so it runs later rather than inline.
        getHandler().post(runnable);
    }
}
