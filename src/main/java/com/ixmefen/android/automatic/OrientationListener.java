/*
 * Turns gravity and orientation sensor readings into a device orientation and pairs it with the
 * screen rotation read through ListenerReflector. When either changes, it reports both with the
 * display size to the tracker. orientation and rotation hold the latest readings. sentOrientation
 * and sentRotation hold the last reported pair and suppress duplicate reports. lastUpdateTime
 * throttles reports to roughly one per second.
 */
package com.ixmefen.android.automatic;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Display;
import android.view.WindowManager;

import app.tracking2.CommonUtils;
import com.ixmefen.android.dependencies.Orientation;

public class OrientationListener implements SensorEventListener {

    private final Context context;
    private final WindowManager windowManager;
    private final Resources resources;

    private Orientation sentOrientation = null;
    private Orientation sentRotation = null;
    private Orientation orientation = null;
    private Orientation rotation = null;
    private long lastUpdateTime = -1;

    OrientationListener(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.resources = context.getResources();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stale means more than 1000 ms since the last report or the first event. Because of Math.abs,
     * a backward clock jump of over a second also counts as stale.
     */
    private boolean isStale() {
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) > 1000;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // -1 marks that no event has arrived yet. The timer starts at the first event, so the
        // first report waits at least one second.
        if(lastUpdateTime == -1) {
            lastUpdateTime = System.currentTimeMillis();
        }
        int accuracy = event.accuracy;

        try {
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                // values[2] is gravity along the axis through the screen, in m/s². A value of 9.8
                // gives FACEUP, and -9.8 gives FACEDOWN. Anything between -9 and 9 leaves the
                // orientation unchanged.
                float distance = event.values[2];
                if (distance >= 9) {
                    orientation = Orientation.FACEUP;
                } else if (distance <= -9) {
                    orientation = Orientation.FACEDOWN;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                ListenerReflector.setSensorEvent(event);

                // Pitch and roll are in degrees, and pitch is tested first. Pitch -90 gives
                // PORTRAIT. Pitch 10 with roll 60 gives LANDSCAPE. Pitch -60 with roll 60 still
                // gives PORTRAIT. Pitch 10 with roll 10 keeps the previous value.
                float pitch = event.values[1];
                float roll = event.values[2];

                if (pitch < -45 && pitch > -135) {
                    orientation = Orientation.PORTRAIT;
                } else if (pitch > 45 && pitch < 135) {
                    orientation = Orientation.PORTRAITREVERSE;
                } else if (roll > 45) {
                    orientation = Orientation.LANDSCAPE;
                } else if (roll < -45) {
                    orientation = Orientation.LANDSCAPEREVERSE;
                }
            }

            Orientation screenOrientation = ListenerReflector.getScreenOrientation(context);
            // A null screen orientation keeps the previous rotation rather than clearing it.
            if (screenOrientation != null) {
                rotation = screenOrientation;
            }

            if (!isStale()) return;

            if (orientation == null || rotation == null) return;

            // An unchanged pair does not reset lastUpdateTime, so the next change is reported at
            // once.
            if (sentOrientation == orientation && sentRotation == rotation) return;

            Display display = windowManager.getDefaultDisplay();
            int viewportWidth = display.getWidth();
            int viewportHeight = display.getHeight();

            int statusBarHeight = ListenerReflector.getStatusBarHeight(resources);
            // The status bar height is subtracted from the height only. The width is passed as
            // both viewport and available width.
            int availableHeight = viewportHeight - statusBarHeight;


            ListenerReflector.getTracker().onOrientationChanged(orientation, rotation, viewportWidth, viewportHeight, viewportWidth, availableHeight);
            sentOrientation = orientation;
            sentRotation = rotation;
            lastUpdateTime = System.currentTimeMillis();

            ListenerReflector.setLockedOrientation(sentRotation);
            ListenerReflector.setCurrentOrientation(sentOrientation);
        } catch(Throwable t) {
            CommonUtils.reportError(t);
        }
    }
}
