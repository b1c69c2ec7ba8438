package com.ixmefen.android.automatic;

/**
 * Marker interface that Automatic Instrumentation uses to track which listeners it has wrapped itself.
 */
public interface TrackedListener {

}
