/*
 * An inspector whose capture check always returns false, given to CommonUtils.
 */
package app.analytics4

import app.tracking2.AndroidViewInspector

public class NoBackgroundTracking : AndroidViewInspector() {
  override fun isCaptureEnabled(): Boolean = false
}
