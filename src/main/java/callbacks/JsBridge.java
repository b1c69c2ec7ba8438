/*
 * Adds a preference store setter to the callback lookup methods.
 */
package callbacks;

import app.tracking2.PreferenceStore;

public interface JsBridge extends JsBridgeHolder {
  public void setListener(final PreferenceStore preferenceStore);
}
