// Stand-in for play-services-maps' GoogleMap (see MapView): the camera, the markers and the listeners of
// one map view. Info windows, shapes and overlays are not drawn, and markers are not dragged, so their
// listeners are kept by no one.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

public class GoogleMap {
    public static final int MAP_TYPE_TERRAIN = 3;
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private int markerCount;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public final Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        Marker marker = new Marker("m" + markerCount++, icon, options);
        view.addMarker(marker, icon);
        return marker;
    }

    public final void clear() {
        view.removeAllViews();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, view.getWidth(), view.getHeight(), density());
        // Zoom is clamped to a fixed range here. GoogleMap clamps to its minimum and maximum zoom
        // levels, and the maximum varies with map type and location.
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        view.cameraMoved();
    }

    /** The camera gets where it goes at once; the callback then hears that the move is finished. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        // The duration is ignored and onCancel is never called, since no move can interrupt
        // another here. GoogleMap calls onCancel when stopAnimation or a later camera change cuts
        // the animation short.
        if (callback != null) callback.onFinish();
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {}

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {}

    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {}

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {}

    public final void setOnCircleClickListener(OnCircleClickListener listener) {}

    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {}

    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {}

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {}

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    void cameraIdle() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    void mapTapped(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    /** Unless the listener takes the tap, the map centres on the marker and shows its info window. */
    void markerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }
}
