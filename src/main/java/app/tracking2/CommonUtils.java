/*
 * Static helpers shared across the tracking code: reflection lookups that return null instead of
 * throwing, null-tolerant string, UUID, URL and cookie parsing, stream closing, and call
 * descriptions for logging. It also holds four replaceable service singletons in atomic
 * references, which the static initializer fills with defaults. Most view accessors forward to the
 * ViewInspector held in integration and convert its CharSequence answers to String. Because
 * integration starts non-null and its setter rejects null, callers dereference
 * getIntegrationService without checking.
 */
package app.tracking2;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;

import com.ixmefen.android.dependencies.FieldType;
import com.ixmefen.android.dependencies.ObjectHelper;
import com.ixmefen.android.dependencies.PrivacyPreference;
import com.ixmefen.android.dependencies.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class CommonUtils {
    /**
     * Defaults to a ViewNameResolver when the AndroidX probe in the static initializer succeeds,
     * and to an AndroidViewSupport otherwise.
     */
    private static final AtomicReference<ViewAdapter> sessionFactory = new AtomicReference<ViewAdapter>();
    private static final AtomicReference<HttpClient> httpClient = new AtomicReference<HttpClient>();
    private static final AtomicReference<SessionListener> businessLogic = new AtomicReference<SessionListener>();
    /**
     * Assigned in the static initializer and replaced only through setIntegrationService, so it
     * never holds null.
     */
    private static final AtomicReference<ViewInspector> integration;

    /**
     * Returns null when the class is absent or fails to link, so callers can probe optional
     * libraries without catching anything.
     */
    public static Class findClass(String className) {
        Class found;
        try {
            found = Class.forName(className);
        } catch (ClassNotFoundException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            found = null;
        } catch (NoClassDefFoundError e) {
            CommonUtils.rethrowIfThreadDeath(new Exception(e));
            found = null;
        }

        return found;
    }

    /**
     * Close failures are swallowed, so this can run in cleanup code without an IOException
     * replacing an earlier outcome.
     */
    static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                CommonUtils.rethrowIfThreadDeath(e);
            }
        }

        return;
    }

    static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                CommonUtils.rethrowIfThreadDeath(e);
            }
        }

        return;
    }

    /**
     * Example: " a, b ,c" gives ["a", "b", "c"]. Split drops trailing empty parts, so "a,b," gives
     * two items. Null or empty input returns null, not an empty array.
     */
    static String[] splitCommaSeparated(String value) {
        String[] result;
        if ((value != null) && (!value.isEmpty())) {
            String[] parts = value.split(",");
            int i = 0;
            while (i < parts.length) {
                parts[i] = parts[i].trim();
                i++;
            }

            result = parts;
        } else {
            result = null;
        }

        return result;
    }

    static String booleanToString(boolean value) {
        return String.valueOf(value);
    }

    static void callSessionInfo(Activity activity, String first, String second) {
        CommonUtils.getIntegrationService().showSessionDialog(activity, first, second);
        return;
    }

    /**
     * Builds text like name(args) only when the logger is enabled; otherwise it returns an empty
     * string, so the work is skipped. Strings get double quotes and chars single quotes, and
     * arrays, including nested ones, are expanded. Example: ("track", "a", 'b', 3, new int[]{1,
     * 2}) gives track("a", 'b', 3, [1, 2]).
     */
    static String describeCall(String methodName, Object... args) {
        String description;
        if (CsaManager.getLogger().isEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append(methodName);
            builder.append("(");
            if (args != null) {
                int i = 0;
                int length = args.length;
                while (i < length) {
                    if (i > 0) {
                        builder.append(", ");
                    }

                    Object arg = args[i];
                    String quote = CommonUtils.getQuoteFor(arg);
                    builder.append(quote);
                    if ((arg == null) || (!arg.getClass().isArray())) {
                        builder.append(String.valueOf(arg));
                    } else {
                        // Wrapping the array in an Object[] lets deepToString handle primitive
                        // arrays too. The outer brackets that this adds are cut off on the next
                        // line.
                        String text = Arrays.deepToString(new Object[]{arg});
                        builder.append(text, 1, text.length() - 1);
                    }

                    builder.append(quote);
                    i++;
                }
            }

            builder.append(")");
            description = builder.toString();
        } else {
            description = "";
        }

        return description;
    }

    /**
     * Drops the hyphens, giving 32 hex digits; parseUuid reverses this.
     */
    public static String formatUuid(UUID uuid) {
        String formatted;
        if (uuid == null) {
            formatted = null;
        } else {
            formatted = uuid.toString().replace("-", "");
        }

        return formatted;
    }

    private static String getQuoteFor(Object value) {
        String quote = "";
        if ((value instanceof String)) {
            quote = "\"";
        } else {
            if ((value instanceof Character)) {
                quote = "\'";
            }
        }

        return quote;
    }

    public static HttpClient getHttpClient() {
        return CommonUtils.httpClient.get();
    }

    public static ViewInspector getIntegrationService() {
        return CommonUtils.integration.get();
    }

    public static SessionListener getDefaultService() {
        return CommonUtils.businessLogic.get();
    }

    public static ViewAdapter getSessionFactory() {
        return CommonUtils.sessionFactory.get();
    }

    public static FieldType getViewInfo(View view) {
        return CommonUtils.getIntegrationService().getFieldType(view);
    }

    /**
     * This accessor and the String accessors below forward to the integration service. They turn a
     * null CharSequence into null and any other into its String.
     */
    public static String getAdapterItemName(AdapterView adapterView, View view, int position, long id) {
        return CommonUtils.toStringOrNull(CommonUtils.getIntegrationService().getItemText(adapterView, view, position, id));
    }

    public static String getViewLabel(View view) {
        return CommonUtils.toStringOrNull(CommonUtils.getIntegrationService().getViewPath(view));
    }

    public static String getViewPath(View view) {
        return CommonUtils.toStringOrNull(CommonUtils.getIntegrationService().getViewLabel(view));
    }

    public static String getViewTitle(View view) {
        return CommonUtils.toStringOrNull(CommonUtils.getIntegrationService().getViewTextPath(view));
    }

    public static String getViewType(View view) {
        return CommonUtils.toStringOrNull(CommonUtils.getIntegrationService().getParentId(view));
    }

    public static String getViewValue(View view) {
        return CommonUtils.toStringOrNull(CommonUtils.getIntegrationService().getViewId(view));
    }

    public static ScopeLevel getViewMetadata(View view) {
        return CommonUtils.getIntegrationService().getPrivacy(view);
    }

    public static String getViewName(View view) {
        return CommonUtils.toStringOrNull(CommonUtils.getIntegrationService().getViewValue(view));
    }

    public static String getVersion() {
        return "9.9.2.344";
    }

    public static boolean isCaptured(Object value) {
        return CommonUtils.getIntegrationService().shouldSkipValue(value);
    }

    /**
     * CookieSyncManager.getInstance throws IllegalStateException until createInstance has run, so
     * this reports whether that has happened.
     */
    public static boolean isCookieSyncAvailable() {
        boolean available;
        try {
            CookieSyncManager.getInstance();
            available = true;
        } catch (IllegalStateException e) {
            available = false;
        }

        return available;
    }

    /**
     * Looks the Material RangeSlider class up by name on each call, so a missing library gives
     * false rather than a link error. A subclass of it also matches.
     */
    public static boolean isRangeSlider(View view) {
        boolean matches = false;
        Class sliderClass = CommonUtils.findClass("com.google.android.material.slider.RangeSlider");
        if (sliderClass != null) {
            matches = sliderClass.isAssignableFrom(view.getClass());
        }

        return matches;
    }

    /**
     * Same lookup for Slider; a null view throws only when the class is present.
     */
    public static boolean isSlider(View view) {
        boolean matches = false;
        Class sliderClass = CommonUtils.findClass("com.google.android.material.slider.Slider");
        if (sliderClass != null) {
            matches = sliderClass.isAssignableFrom(view.getClass());
        }

        return matches;
    }

    public static void logVersion() {
        CsaManager.getLogger().logMessage("Vantage version=9.9.2.344; build date: 21:18:06 on 11-05-2024");
        return;
    }

    /**
     * Reads one byte at a time until end of stream. Each byte becomes one char of the same value,
     * so multi-byte characters are not combined. The stream is left open.
     */
    static String readStream(InputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        while(true) {
            int read = stream.read();
            if (read == -1) {
                break;
            }

            builder.append(((char) read));
        }

        return builder.toString();
    }

    /**
     * Null-safe equality: two nulls are equal and one null is not; otherwise equals decides.
     * areEqual below gives the same results.
     */
    static boolean isSameOrEqual(Object first, Object second) {
        boolean equal;
        if (first == second) {
            equal = true;
        } else {
            if ((first != null) && (second != null)) {
                equal = first.equals(second);
            } else {
                equal = false;
            }
        }

        return equal;
    }

    /**
     * The call is logged before the null check, so a rejected null still shows in the log.
     */
    public static void setIntegrationService(ViewInspector service) {
        CsaManager.getLogger().logApiCall("setIntegrationService", service);
        if (service == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("Cannot set null ");
            builder.append(ViewInspector.class.getName());
            throw new IllegalArgumentException(builder.toString());
        } else {
            CommonUtils.integration.set(service);
            return;
        }
    }

    /**
     * Throws whatever the integration service throws; the service's class is logged first.
     */
    static void setCookies(String[] cookies, String url) throws Throwable {
        ViewInspector service = CommonUtils.getIntegrationService();
        CsaManager.getLogger().logDebug(new StringBuilder().append("getIntegrationService()=").append(String.valueOf(service.getClass())).toString());
        service.setCookies(cookies, url);
        return;
    }

    public static boolean shouldTrackView(View view) {
        return CommonUtils.getIntegrationService().isEditText(view);
    }

    private static String stripQuery(String url) {
        int index = url.indexOf(63);
        if (index != -1) {
            url = url.substring(0, index);
        }

        index = url.indexOf('#');
        if (index != -1) {
            url = url.substring(0, index);
        }

        return url;
    }

    static String toStringOrNull(CharSequence sequence) {
        String result;
        if (sequence == null) {
            result = null;
        } else {
            result = String.valueOf(sequence);
        }

        return result;
    }

    /**
     * Reinserts hyphens into the 32-digit form, e.g. 0123456789abcdef0123456789abcdef becomes
     * 01234567-89ab-cdef-0123-456789abcdef. A hyphenated value has no run of 21 hex digits, so it
     * passes through unchanged. Anything UUID.fromString rejects throws IllegalArgumentException.
     */
    public static UUID parseUuid(String value) {
        UUID uuid;
        if ((value == null) || (value.isEmpty())) {
            uuid = null;
        } else {
            uuid = UUID.fromString(value.replaceFirst("([0-9a-fA-F]{8})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]+)", "$1-$2-$3-$4-$5"));
        }

        return uuid;
    }

    /**
     * Rethrows only ThreadDeath; any other throwable returns normally, letting the caller continue
     * with its fallback.
     */
    public static void rethrowIfThreadDeath(Throwable throwable) {
        if ((throwable instanceof ThreadDeath)) {
            throw ((ThreadDeath) throwable);
        } else {
            return;
        }
    }

    static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }

        return;
    }

    /**
     * Example: prefix "t", cookies "a=1" and a config give "a=1; tP3P=" followed by the config's
     * value. Blank cookies drop the first part and the separator. With no config as well, the
     * result is null, never an empty string.
     */
    static String buildCookieValue(String prefix, String cookies, PrivacyPreference p3pConfig) {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isBlank(cookies)) {
            builder.append(cookies);
        }

        if (p3pConfig != null) {
            if (builder.length() > 0) {
                builder.append("; ");
            }

            builder.append(new StringBuilder().append(prefix).append("P3P=").toString());
            builder.append(p3pConfig.getP3pCookieValue());
        }

        return builder.length() == 0 ? null : builder.toString();
    }

    /**
     * Splits on "; " and then on "=", and returns the value of the first exact name match. Entries
     * that do not split into exactly two parts are skipped, e.g. "a=b=c", or "a=" because split
     * drops the trailing empty part. Null cookies give null.
     */
    static String findCookieValue(String name, String cookies) {
        String result = null;
        if (cookies != null) {
            String[] entries = cookies.split("; ");
            int i = 0;
            while (i < entries.length) {
                String entry = entries[i];
                String[] pair = entry.split("=");
                if ((pair.length == 2) && (ObjectHelper.equal(name, pair[0]))) {
                    result = pair[1];
                    break;
                } else {
                    i++;
                }
            }
        }

        return result;
    }

    /**
     * Strips the tail through stripQuery and drops everything up to and including "://". It then
     * cuts at the first character code 47 and at the first backslash, keeps only what follows the
     * last '@', and drops everything from the first ':'. A null url throws NullPointerException.
     */
    static String extractHost(String url) {
        String withoutQuery = CommonUtils.stripQuery(url);
        int index = withoutQuery.indexOf("://");
        if (index != -1) {
            url = withoutQuery.substring((index + 3));
        } else {
            url = withoutQuery;
        }

        index = url.indexOf(47);
        if (index != -1) {
            url = url.substring(0, index);
        }

        index = url.indexOf('\\');
        if (index != -1) {
            url = url.substring(0, index);
        }

        index = url.lastIndexOf('@');
        if (index != -1) {
            url = url.substring(index + 1);
        }

        index = url.indexOf(":");
        if (index > -1) {
            url = url.substring(0, index);
        }

        return url;
    }

    public static boolean areEqual(Object first, Object second) {
        boolean equal;
        if (first != second) {
            if ((first == null) || (second == null)) {
                equal = false;
            } else {
                equal = first.equals(second);
            }
        } else {
            equal = true;
        }

        return equal;
    }

    /**
     * Returns null unless the Material RangeSlider class loads and the implementation class can be
     * created reflectively.
     */
    public static Object createRangeSliderImpl() {
        Object instance = null;
        if (CommonUtils.findClass("com.google.android.material.slider.RangeSlider") != null) {
            instance = CommonUtils.newInstanceOf("com.ixmefen.android.automatic.RangeSliderAutoinstrumentationImpl");
        }

        return instance;
    }

    public static Object createSliderImpl() {
        Object instance = null;
        if (CommonUtils.findClass("com.google.android.material.slider.Slider") != null) {
            instance = CommonUtils.newInstanceOf("com.ixmefen.android.automatic.SliderAutoinstrumentationImpl");
        }

        return instance;
    }

    /**
     * Returns the field made accessible, or null when it is missing, access is refused, or type or
     * name is null. Only fields declared on type itself are found, not inherited ones.
     */
    public static Field getDeclaredFieldSafely(Class type, String name) {
        Field field;
        try {
            field = type.getDeclaredField(name);
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            field = null;
        } catch (NullPointerException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            field = null;
        } catch (SecurityException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            field = null;
        }

        return field;
    }

    /**
     * Finds only a public method with no parameters, inherited ones included. Returns null when it
     * is absent or when type or name is null.
     */
    public static Method getMethodSafely(Class type, String name) {
        Method method;
        try {
            method = type.getMethod(name, new Class[0]);
        } catch (NullPointerException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            method = null;
        } catch (SecurityException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            method = null;
        } catch (NoSuchMethodException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            method = null;
        }

        return method;
    }

    /**
     * Needs an accessible no-argument constructor; a missing class, refused access or failed
     * instantiation returns null.
     */
    public static Object newInstanceOf(String className) {
        Object instance;
        try {
            instance = Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            instance = null;
        } catch (IllegalAccessException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            instance = null;
        } catch (InstantiationException e) {
            CommonUtils.rethrowIfThreadDeath(e);
            instance = null;
        } catch (NoClassDefFoundError e) {
            CommonUtils.rethrowIfThreadDeath(new Exception(e));
            instance = null;
        }

        return instance;
    }

    public static String getSessionId() {
        return CommonUtils.getIntegrationService().getUserAgent();
    }

    static {
        try {
            // Reading an AndroidX field fails when that library is missing, so the fallback is used
            int supportLibraryProbe = androidx.core.content.ContextCompat.RECEIVER_EXPORTED;
            CommonUtils.sessionFactory.set(ViewNameResolver.class.newInstance());
        } catch (Throwable e) {
            CommonUtils.sessionFactory.set(new AndroidViewSupport());
        }
        // Defaults are installed at class load. The other holders are created empty in their
        // declarations and filled here.
        CommonUtils.httpClient.set(new UrlConnectionHttpClient());
        CommonUtils.businessLogic.set(new NoOpCallbacks());
        integration = new AtomicReference<ViewInspector>(new AndroidViewInspector());
    }

    /**
     * Logging comes first, so even a ThreadDeath is recorded before it is rethrown.
     */
    public static void reportError(Throwable throwable) {
        CsaManager.getLogger().logError(throwable);
        CommonUtils.rethrowIfThreadDeath(throwable);
        return;
    }
}
