// Stand-in for securedpreferencestore's SecuredPreferenceStore (devliving.online:securedpreferencestore
// is not served): one shared store, set up by init(), read and written as SharedPreferences. This
// stand-in keeps the values in the app's plain SharedPreferences file of the given name, unencrypted.
package devliving.online.securedpreferencestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SecuredPreferenceStore implements SharedPreferences {

    private static SecuredPreferenceStore sharedInstance;

    private final SharedPreferences preferences;

    private SecuredPreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * keyPrefix, bitShiftingKey and recoveryHandler are ignored and nothing is thrown; the
     * library's init builds its keys with them and declares key-store exceptions.
     */
    public static synchronized void init(Context context, String storeName, String keyPrefix,
                                         byte[] bitShiftingKey, RecoveryHandler recoveryHandler) {
        sharedInstance = new SecuredPreferenceStore(
                context.getApplicationContext().getSharedPreferences(storeName, Context.MODE_PRIVATE));
    }

    public static synchronized SecuredPreferenceStore getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("SecuredPreferenceStore.init() must be called first");
        }
        return sharedInstance;
    }

    @Override public Map<String, ?> getAll() { return preferences.getAll(); }
    @Override public String getString(String key, String defValue) { return preferences.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return preferences.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return preferences.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return preferences.contains(key); }
    /**
     * Returns the plain Editor; the library's own editor encrypts values before writing them.
     */
    @Override public Editor edit() { return preferences.edit(); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { preferences.registerOnSharedPreferenceChangeListener(listener); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { preferences.unregisterOnSharedPreferenceChangeListener(listener); }
}
