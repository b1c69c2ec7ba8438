/*
 * Declares activity lifecycle callbacks and a hook that receives session configuration JSON with a
 * data-sensitivity level.
 */
package app.tracking2;

import android.app.Activity;

import org.json.JSONObject;

public interface ActivityHooks extends EnableCheck {
	
	public void onActivityCreated(Activity activity);
	
	public void onActivityStarted(Activity activity);
	
	public void onActivityStopped(Activity activity);
	
	public void onSessionConfig(JSONObject config, DataSensitivity dataSensitivity);
	
}
