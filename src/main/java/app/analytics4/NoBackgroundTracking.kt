package app.analytics4

import app.tracking2.AndroidViewInspector

public class NoBackgroundTracking : AndroidViewInspector() {
  /**
   * Capture is turned off for this inspector.
   */
  override val isCaptureEnabled: Boolean = false
}
