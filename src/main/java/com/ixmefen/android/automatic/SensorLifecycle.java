/*
 * Hooks into the Application's activity lifecycle to drive automatic tracking. Each started
 * activity has its view tree instrumented and is reported as a screen, and resumed activities
 * register sensor listeners and report a marked container view; paused activities unregister them.
 * All state is static, so initialize must run before any callback fires. The last screen
 * orientation and the sensors-enabled flag carry over from one activity to the next.
 */
package com.ixmefen.android.automatic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;

import app.tracking2.SessionMode;
import app.tracking2.CommonUtils;
import app.tracking2.CsaManager;
import com.ixmefen.android.dependencies.Orientation;

/**
 * Keeps track of what activity we're in and orientation.
 */
public class SensorLifecycle {

    /**
     * Orientation of the previously started activity, which stays null until the first
     * onActivityStarted.
     */
    private static Orientation activityKey;
    private static OrientationListener sensorListener;
    private static SensorManager sensorManager;
    private static Sensor orientationSensor;
    private static Sensor gravitySensor;
    private static boolean webViewSessionSharing;
    /**
     * Last value returned by areSensorsEnabled. It starts false, so the first activity with
     * sensors enabled counts as a change.
     */
    private static boolean sensorsEnabled;

    /**
     * Sensors from any earlier setup are unregistered first. Each call also registers one more
     * LifecycleCallbacks instance.
     */
    public static void initialize(Application application, ExemptionKind... exemptions) {
        unregisterSensors();
        // The listener and the sensor manager are created only when ORIENTATION is among the given
        // exemptions; otherwise both stay null and no sensors are used.
        boolean needListener = ExemptionKind.hasValue(ExemptionKind.ORIENTATION, exemptions);
        sensorListener = needListener
                ? new OrientationListener(application.getApplicationContext())
                : null;
        sensorManager = needListener
                ? (SensorManager) application.getApplicationContext().getSystemService(Context.SENSOR_SERVICE)
                : null;
        // Either sensor stays null when there is no manager or the device has no default sensor of
        // that type, and registerSensors then skips it.
        orientationSensor = (sensorManager != null) ? sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) : null;
        gravitySensor = (sensorManager != null) ? sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) : null;
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        webViewSessionSharing = ExemptionKind.hasValue(ExemptionKind.WEBVIEW_SESSION_SHARING, exemptions);
    }

    private static void registerSensors(ExemptionKind... exemptions) {
        try {
            if (sensorManager != null) {
                // Orientation is sampled at game rate and gravity at normal rate.
                if (orientationSensor != null)
                    sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
                if (gravitySensor != null)
                    sensorManager.registerListener(sensorListener, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    private static void unregisterSensors() {
        try {
            // Nothing is ever registered when the manager or the listener is null, so the
            // unregister calls are skipped in that case.
            if (sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener, orientationSensor);
                sensorManager.unregisterListener(sensorListener, gravitySensor);
            }
        } catch (Throwable ignored) {
            CommonUtils.reportError(ignored);
        }
    }

    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Depth-first search that returns the first ViewGroup the session factory recognises. A
         * group is checked before its children, and a non-group view ends its branch with null.
         */
        private Object findMarkedView(View current) {
            if (current instanceof ViewGroup) {
                ViewGroup grp = (ViewGroup) current;
                if (CommonUtils.getSessionFactory().isViewFromObject(grp)) {
                    return current;
                }
                for (int i = 0; i < grp.getChildCount(); i++) {
                    Object v = findMarkedView(grp.getChildAt(i));
                    if (v != null)
                        return v;
                }
            }
            return null;
        }

        private void reportMarkedView(Activity activity) {
            View view = activity.getWindow().getDecorView().getRootView();
            if (view instanceof ViewGroup) {
                Object markedView = findMarkedView(view);
                // getPageItem receives null when no container is found; a screen is only tracked if
                // its result is not null.
                markedView = CommonUtils.getSessionFactory().getPageItem(markedView);
                if (markedView != null) {
                    CsaManager.getActivityCallbacks().onLabelTapped(markedView, SessionMode.AUTOMATIC);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (!CommonUtils.isCookieSyncAvailable()) {
                CookieSyncManager.createInstance(activity.getApplicationContext());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            unregisterSensors();
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            // Paired with the unregister in onActivityPaused, so the sensors listen only while an
            // activity is in the foreground.
            registerSensors();
            if (CommonUtils.getIntegrationService().isCaptureEnabled()) {
                reportMarkedView(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {
            ViewTrackingManager.trackActivity(activity, SensorLifecycle.webViewSessionSharing);
            CsaManager.getActivityHooks().onActivityStarted(activity);
            Orientation key = ListenerReflector.getScreenOrientation(activity);
            // A screen is reported on the first start and whenever the orientation matches the
            // previous one. Portrait then portrait is reported; portrait then landscape is not.
            // The key is updated in both cases.
            if (activityKey == null || activityKey == key)
                CsaManager.getActivityCallbacks().onLabelTapped(activity, SessionMode.AUTOMATIC);
            activityKey = key;
            CsaManager.getActivityCallbacks().captureDisplayMetrics(activity);
            boolean areSensorsEnabled = CommonUtils.getIntegrationService().areSensorsEnabled(activity);
            // The upload interval is reset to the current time only when the flag flips, for
            // example from the initial false to true on the first activity with sensors enabled.
            if(SensorLifecycle.sensorsEnabled != areSensorsEnabled){
                CsaManager.getActivityCallbacks().setUploadInterval(System.currentTimeMillis());
                SensorLifecycle.sensorsEnabled = areSensorsEnabled;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            CsaManager.getActivityHooks().onActivityStopped(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
