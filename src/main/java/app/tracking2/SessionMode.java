/*
 * Two-value session mode, manual or automatic, with a predicate for each.
 */
package app.tracking2;

public enum SessionMode {
	MANUAL,
	AUTOMATIC;
	
	public boolean isAutomatic() {
		return (this == AUTOMATIC);
	}
	
	public boolean isManual() {
		return (this == MANUAL);
	}
}
