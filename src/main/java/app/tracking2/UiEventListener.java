/*
 * Callback contract for widget, gesture, orientation, call and wifi events, implemented by
 * EventTracker and proxied by VoidCallDispatcher. Every method must return void, since the
 * dispatcher throws IllegalArgumentException for any other return type.
 */
package app.tracking2;

import android.app.Activity;
import android.hardware.SensorEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.ixmefen.android.dependencies.GestureType;
import com.ixmefen.android.dependencies.Orientation;

public interface UiEventListener extends ActivityHooks {

    void onItemSelected(AdapterView<?> parent, View view, int position, long id,
                               MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode);

    void onSeekBarChanged(SeekBar seekBar, MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode);

    void onViewClicked(View v, SessionMode sessionMode);

    /**
     * Gesture callbacks take no SessionMode; EventTracker queues them as AUTOMATIC.
     */
    void onSwipe(GestureType type, float startX,
                                       float startY, float endX, float endY, float expectedX, float expectedY,
                                       MotionEvent motionEvent, SensorEvent sensorEvent);

    /**
     * EventTracker receives phoneNumber as callerId and sends it under nh unchanged.
     */
    void onCallStatus(boolean set, boolean held, boolean conference, String phoneNumber);

    void onPinch(GestureType type, float gapX, float gapY,
                                        float eventX, float eventY, float targetX, float targetY,
                                        MotionEvent motionEvent, SensorEvent sensorEvent);

    void onWifiStatus(String scanResult, boolean controlMessage, String messageCode, SessionMode sessionMode);

    /**
     * EventTracker hands the interval to the event queue rather than storing it.
     */
    void setUploadInterval(long interval);

    void onPan(GestureType type,
                                  float startX, float startY, float endX, float endY,
                                  float expectedX, float expectedY, float expectedEndX,
                                  float expectedEndY, MotionEvent motionEvent, SensorEvent sensorEvent);

    /**
     * EventTracker picks radio, checkbox, button, spinner or generic tracking from the view's
     * class.
     */
    void onViewInteraction(View view, MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode);

    void onOrientationChanged(Orientation lockedOrientation, Orientation currentOrientation,
                                                int physicalWidth, int physicalHeight, int reportedWidth, int reportedHeight);

    /**
     * Stores device and app pixel sizes in preferences; a null activity stores zeros.
     */
    void captureDisplayMetrics(Activity activity);

    void onRatingChanged(RatingBar ratingBar, MotionEvent motionEvent, SensorEvent sensorEvent, SessionMode sessionMode);

    /**
     * target need not be a View; its text comes from the integration service, and empty text is
     * ignored.
     */
    void onLabelTapped(Object target, SessionMode sessionMode);
}
