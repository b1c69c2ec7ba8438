// Stand-in for play-services-maps' MapView, with GoogleMap, Projection, UiSettings, CameraUpdate(Factory),
// model/Marker and model/BitmapDescriptorFactory beside it. The map renderer is Google Play services, a host
// that is not rebuilt: this view is the map itself, a plain background without tiles on which each marker
// shows as its icon at its place (Web Mercator, a 256 dp world at zoom 0). Tapping a marker or the map
// reaches the map's listeners; the camera moves at once and the map then reports it idle. The library's
// model classes (LatLng, LatLngBounds, CameraPosition, MarkerOptions, BitmapDescriptor...) are the served
// ones: tools/AarTool leaves out of the merged classes each library class that a Java file here replaces.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private final GoogleMap map;
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        CameraPosition camera = options != null ? options.getCamera() : null;
        map = new GoogleMap(this, camera != null ? camera : new CameraPosition(new LatLng(0, 0), 0, 0, 0));
        setBackgroundColor(0xFFE8E4DA);
    }

    /** The map is ready once the view is created; callbacks asked for before then wait for it. */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        main.post(this::ready);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        if (created) main.post(this::ready);
    }

    private void ready() {
        List<OnMapReadyCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (OnMapReadyCallback callback : waiting) callback.onMapReady(map);
        cameraMoved();
    }

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {
        created = false;
        callbacks.clear();
    }

    /** Lays the markers out again and, once the map is ready and has a size, reports the camera idle. */
    void cameraMoved() {
        requestLayout();
        if (created && getWidth() > 0 && getHeight() > 0) main.post(map::cameraIdle);
    }

    void addMarker(Marker marker, View icon) {
        icon.setOnClickListener(v -> map.markerTapped(marker));
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cameraMoved();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View icon = getChildAt(i);
            Marker marker = (Marker) icon.getTag();
            Point at = projection.toScreenLocation(marker.getPosition());
            int x = Math.round(at.x - marker.getAnchorU() * icon.getMeasuredWidth());
            int y = Math.round(at.y - marker.getAnchorV() * icon.getMeasuredHeight());
            icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
        }
    }

    /** A tap on the map outside the markers reaches the map click listener with the place tapped. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.mapTapped(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }
}
