/*
 * Base logger whose methods all do nothing and whose isEnabled returns true; subclasses override
 * only the events they want to record, and CsaManager hands out one instance through getLogger.
 */
package app.tracking2;

import android.view.View;

import java.lang.reflect.Method;

public class EventLogger {
	
	public void logTrace(String msg) {
	}

	public void logMessage(String msg) {
	}

	public void logDataSent(String request, long time, long duration){}

	public void logDebug(String msg) {
	}
	
	public void logInfo(String msg) {
	}
	
	public void logEventQueued(){}
	
	public void logQueueFullDropped(){}
	
	public void logException(Exception e){}
	
	/**
	 * For instrumentation to notify that an instrumented View has been found
	 * @param v
	 */
	public void logInstrumenting(View v){}
	
	public void logError(Throwable t){}
	
	public void logCsaNotInitialized(Method method) {
	}

	public void logApiCallWithUseCase(LegalBasis useCase, String method, Object... args) {
	}
	
	public void logApiCall(String method, Object... args) {
	}
	
	public void logUnlicensedApp(String msg){}
	
	public void logUnlicensedEventDropped(){}
	
	public void logInstrumentationWarning(String msg){}
	
	/**
	 * ReentrantGuardProxy checks this before building a call description, so returning false (as
	 * DisabledLogger does) skips that work.
	 */
	public boolean isEnabled() {
		return true;
	}

	public void logUseCaseEvent(LegalBasis useCase, String msg) {
	}

	public void logVerbose(String msg) {
	}
	
}
