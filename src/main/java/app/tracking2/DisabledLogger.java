/*
 * Logger whose isEnabled returns false while every logging method stays a no-op.
 */
package app.tracking2;

public final class DisabledLogger extends EventLogger {
	
	public DisabledLogger() {
	}
	
	@Override
	public boolean isEnabled() {
		return false;
	}
	
}
