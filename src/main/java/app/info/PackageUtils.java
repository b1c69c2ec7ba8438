/*
 * Returns the application's package name and keeps it in a static field. Once a non-null name is
 * cached, later calls return it without any lookup.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageUtils {

    protected static String packageName;
    /**
     * This package-private constructor always throws, so the class is used only through its static
     * method.
     */
    PackageUtils() {
        throw new UnsupportedOperationException();
    }
    /**
     * Method used to get the application package name.
     */
    public static String getApplicationPackage(Context context) {

        // A null context with nothing cached returns null. Once the field is set, it is returned
        // even when context is null.
        if (packageName == null && context != null) {
            packageName = context.getApplicationContext().getPackageName();
            if (packageName != null) {
                try {
                    // Replaces the first value with the package manager's answer. If that call
                    // throws, the error is logged and the name from the application context is
                    // kept.
                    packageName = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).packageName;
                } catch (Exception e) {
                    Log.e(PackageUtils.class.getSimpleName(), "getApplicationPackage", e);
                }
            }
        }

        return packageName;
    }

}
