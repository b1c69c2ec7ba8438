/*
 * Logger that writes events to the Android log under one fixed tag, picking warn, info, error,
 * verbose or debug per event type. Methods it does not override, such as logTrace and logMessage,
 * stay silent from the base class.
 */
package app.tracking2;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

public class LogcatLogger extends EventLogger {

	@Override
	public void logCsaNotInitialized(Method method) {
		Log.w("Caledonia", "logCsaNotInitialized/" + method.getName());
	}

	@Override
	public void logApiCallWithUseCase(LegalBasis useCase, String method, Object... args) {
		// Call text comes from CommonUtils.describeCall, prefixed by the use case.
		Log.i("Caledonia", "logApiCall/" + useCase + "/" + CommonUtils.describeCall(method, args));
	}
	
	@Override
	public void logApiCall(String method, Object... args) {
		Log.i("Caledonia", "logApiCall/" + CommonUtils.describeCall(method, args));
	}

	@Override
	public void logUnlicensedApp(String msg) {
		Log.e("Caledonia", "logUnlicensedApp/" + msg);
	}

	@Override
	public void logUnlicensedEventDropped() {
		Log.i("Caledonia", "logUnlicensedEventDropped");
	}

	@Override
	public void logInstrumentationWarning(String msg) {
		Log.w("Caledonia", "logInstrumentationWarning/" + msg);
	}

	@Override
	public void logError(Throwable e) {
		// The exception message becomes the log text and the stack trace is attached.
		Log.e("Caledonia", e.getMessage(), e);
	}

	@Override
	public void logVerbose(String msg) {
		Log.v("Caledonia", msg);
	}

	@Override
	public void logDataSent(String data, long time, long duration) {
		// Size is the byte count of the string in the platform default charset; a null request
		// counts as 0.
		int dl = data == null ? 0 : data.getBytes().length; 
		// The reported duration is the third argument minus the second, e.g. 1500 and 1820 give
		// 320 ms.
		Log.v("Caledonia", "logDatatSent " + dl + " bytes; request duration=" + (duration - time) + " ms");
	}

	@Override
	public void logDebug(String msg) {
		Log.d("Caledonia", msg);
	}

	@Override
	public void logInfo(String msg) {
		Log.i("Caledonia", msg);
	}

	@Override
	public void logEventQueued() {
		Log.v("Caledonia", "logEventQueued");
	}

	@Override
	public void logQueueFullDropped() {
		Log.e("Caledonia", "logQueueAtCapacityEventDropped");
	}

	@Override
	public void logException(Exception e) {
		Log.e("Caledonia", e.getMessage(), e);
	}

	@Override
	public void logInstrumenting(View target) {
		Log.v("Caledonia", "logInstrumenting/" + target.toString());
	}

	@Override
	public void logUseCaseEvent(LegalBasis useCase, String msg) {
		// Prefixes the enum constant name of the use case.
		Log.v("Caledonia", useCase.name() + "/" + msg);
	}
}
