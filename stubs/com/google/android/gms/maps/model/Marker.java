// Stand-in for play-services-maps' Marker (see ../MapView): a marker's state, shown by its icon view in
// the map view. Without an icon it shows a plain round pin. getAnchorU/V are the stand-in's own, for the
// map view's layout.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.dynamic.ObjectWrapper;

public class Marker {
    private final String id;
    private final ImageView icon;
    private final float anchorU;
    private final float anchorV;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean infoWindowShown;

    public Marker(String id, ImageView icon, MarkerOptions options) {
        this.id = id;
        this.icon = icon;
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.position = options.getPosition();
        icon.setTag(this);
        setTitle(options.getTitle());
        setSnippet(options.getSnippet());
        setIcon(options.getIcon());
        setVisible(options.isVisible());
        setZIndex(options.getZIndex());
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        icon.requestLayout();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        icon.setContentDescription(title);
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        if (descriptor != null) {
            icon.setImageBitmap((Bitmap) ObjectWrapper.unwrap(descriptor.zza()));
        } else {
            int size = Math.round(20 * icon.getResources().getDisplayMetrics().density);
            GradientDrawable pin = new GradientDrawable();
            pin.setShape(GradientDrawable.OVAL);
            pin.setColor(0xFFD93025);
            pin.setSize(size, size);
            icon.setImageDrawable(pin);
        }
    }

    public boolean isVisible() {
        return icon.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setZIndex(float zIndex) {
        icon.setZ(zIndex);
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        ViewGroup map = (ViewGroup) icon.getParent();
        if (map != null) map.removeView(icon);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
